/*
 * Shows a full-screen dialog listing the questions of a Routine task, each with options, and
 * submits the chosen option texts to complete the task. onCreate sets up the window and views,
 * then parses the task's choice string into arrayList, a list of question maps that each hold a
 * "title" and an "an" list of option maps. Messages posted to handler rewrite one question's
 * option flags and push the whole list back to the adapter. The next button collects every option
 * flagged "1" through getArrayList and, if each question has one, hands them to TaskManager;
 * dismiss cancels the task unless completion was confirmed first.
 */
package com.ralrirel.wang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.task.TaskManager;
import com.ralrirel.app.adapter.SingleQuestionAdapter;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleQuestion extends Dialog {

    private Context mcontext;
    private TextView title;
    private MyListView listView;
    public Button button;
    /**
     * Shared state of the dialog: one map per question with "title" and "an". initData replaces it
     * wholesale, the handler replaces single entries, and getArrayList reads it.
     */
    private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
    private SingleQuestionAdapter singleQuestionAdapter;
    /**
     * Scratch flag used only inside getArrayList and reset at the start of each question, so it
     * carries no meaning between calls.
     */
    private boolean isChoose = false;
    /**
     * Set only after TaskManager reports success, so dismiss can tell a finished task from an
     * abandoned one.
     */
    private boolean taskCompleted = false;
    private Routine task;

    /**
     * Assigned in onCreate, so it refers to the most recently created dialog of this class and
     * stays null until one is created.
     */
    public static SingleQuestion singleQuestion;
    public MenuClick dialogClick;
    private Window mWindow;

    public SingleQuestion(Context context, Routine task, MenuClick dialogClick) {
        super(context, R.style.taskDialogStyle);
        this.mcontext = context;
        this.dialogClick = dialogClick;
        this.task = task;

        // Touching outside cancels the dialog, and Dialog.cancel ends in dismiss, so this path
        // also reports the task as cancelled.
        this.setCanceledOnTouchOutside(true);
    }


    /**
     * Runs on the looper that was current when the dialog was constructed. arg1 picks the command,
     * arg2 the question index and obj the option index. Each case builds a fresh question map
     * rather than editing the old one, then hands the whole list to the adapter.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // Command 0 clears the question's choice: every option is copied with flag "0",
                // keeping its text, position and i.
                case 0:
                    Log.d("TAG", "选中接受-----外层的哪个位置：" + msg.arg2 + "---第二层的哪个位置：" + msg.obj + "----发出的指令：" + msg.arg1);
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("title", arrayList.get(msg.arg2).get("title"));
                    ArrayList<HashMap<String, Object>> arrayList_item = new ArrayList<HashMap<String, Object>>();
                    ArrayList<HashMap<String, Object>> arrayList_back = new ArrayList<HashMap<String, Object>>();
                    arrayList_back = (ArrayList<HashMap<String, Object>>) arrayList.get(msg.arg2).get("an");
                    for (int i = 0; i < arrayList_back.size(); i++) {
                        HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                        hashMap2.put("flag", "0");
                        hashMap2.put("text", arrayList_back.get(i).get("text"));
                        hashMap2.put("position", arrayList_back.get(i).get("position"));
                        hashMap2.put("i", arrayList_back.get(i).get("i"));
                        arrayList_item.add(hashMap2);
                    }
                    hashMap.put("an", arrayList_item);
                    arrayList.set(msg.arg2, hashMap);

                    singleQuestionAdapter.setmLists(arrayList);
                    break;
                // Command 1 selects exactly one option: the option whose index equals obj gets "1"
                // and all others get "0". Example: arg2 = 1 and obj = "2" on a three-option
                // question give flags 0, 0, 1 for question 1.
                case 1:
                    Log.d("TAG", "选中接受-----外层的哪个位置：" + msg.arg2 + "---第二层的哪个位置：" + msg.obj + "----发出的指令：" + msg.arg1);

                    HashMap<String, Object> hashMap_1 = new HashMap<String, Object>();
                    hashMap_1.put("title", arrayList.get(msg.arg2).get("title"));
                    ArrayList<HashMap<String, Object>> arrayList_item_1 = new ArrayList<HashMap<String, Object>>();
                    ArrayList<HashMap<String, Object>> arrayList_back_1 = new ArrayList<HashMap<String, Object>>();
                    arrayList_back_1 = (ArrayList<HashMap<String, Object>>) arrayList.get(msg.arg2).get("an");
                    Log.d("TAG", "打印出来：" + msg.obj + "----:" + Integer.parseInt("" + msg.obj) + "---全部值：" + arrayList_back_1);
                    for (int i = 0; i < arrayList_back_1.size(); i++) {
                        HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                        // obj is turned into a string and then parsed, so it may be an Integer or
                        // a numeric String; anything else throws NumberFormatException. An index
                        // outside the option range leaves every flag at "0".
                        if (i == Integer.parseInt("" + msg.obj)) {
                            Log.d("TAG", "遇到相同情况-------");
                            hashMap2.put("flag", "1");

                        } else {
                            Log.d("TAG", "条件不成立-------");

                            hashMap2.put("flag", "0");
                        }
                        hashMap2.put("text", arrayList_back_1.get(i).get("text"));
                        hashMap2.put("position", arrayList_back_1.get(i).get("position"));
                        hashMap2.put("i", arrayList_back_1.get(i).get("i"));
                        arrayList_item_1.add(hashMap2);
                    }
                    Log.d("TAG", "里面的打印出来：" + arrayList_item_1);

                    hashMap_1.put("an", arrayList_item_1);
                    arrayList.set(msg.arg2, hashMap_1);

                    singleQuestionAdapter.setmLists(arrayList);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the text of every option flagged "1", in question order, or an empty list as soon as
     * some question has no flagged option. Example: if question 0 has "A" flagged and question 1
     * has nothing flagged, the result is empty even though "A" was collected. A question with an
     * empty option list is never checked, because the inner loop does not run.
     */
    private ArrayList<String> getArrayList() {
        ArrayList<String> array = new ArrayList<String>();
        ArrayList<String> arrayList_null = new ArrayList<String>();
        for (int i = 0; i < arrayList.size(); i++) {
            ArrayList<HashMap<String, Object>> arrayList_get = new ArrayList<HashMap<String, Object>>();
            arrayList_get = (ArrayList<HashMap<String, Object>>) arrayList.get(i).get("an");
            isChoose = false;
            for (int j = 0; j < arrayList_get.size(); j++) {
                HashMap<String, Object> hashMap2 = new HashMap<String, Object>();

                hashMap2 = arrayList_get.get(j);
                // Each option must carry a "flag" value; a missing key makes this call throw
                // NullPointerException.
                if (hashMap2.get("flag").equals("1")) {
                    array.add("" + hashMap2.get("text"));
                    isChoose = true;
                }

                // an empty result means at least one question has no answer
                if (j == arrayList_get.size() - 1 && !isChoose) {
                    Log.d("TAG", "------------有的没有选择---------");
                    return arrayList_null;
                }

            }
        }
        return array;
    }

    ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlequestion);
        singleQuestion = this;

        initWindow();
        // initView must run before initData, because initData writes to title and
        // singleQuestionAdapter, which initView creates.
        initView();
        // the choice string uses parentheses in place of JSON braces
        initData(task.getChoice().replace("(", "{").replace(")", "}"));
        Log.d("TAG", "数据：" + task.getChoice());
    }

    private void initData(String choice) {
        // The back button plays a click sound and goes through the overridden dismiss, which
        // cancels the task.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MediaTools.play(R.raw.btn);
                dismiss();
            }
        });

        title.setText(task.getTitle());
        JSONArray jsonArray = null;
        try {
            // Only the "yes" array of the rebuilt object is used. If parsing fails, the stack
            // trace is printed and arrayList and the adapter keep their earlier contents.
            jsonArray = new JSONObject(choice).getJSONArray("yes");
            arrayList = JsonParse.QuestionListHandler(jsonArray);
            singleQuestionAdapter.setmLists(arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submitResult() {
        // Each getArrayList call recomputes the answers from arrayList. An empty result means an
        // unanswered question, so nothing is sent.
        if (getArrayList().size() == 0) {
            Toast.makeText(mcontext, "有题目漏选啦", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> param = new HashMap<>();
        if (getArrayList().size() > 0) {
            param.put("yes", getArrayList());
        } else {
            param.put("no", new String[]{"no"});
        }
        // On success the home screen is told first, then taskCompleted is set before dismiss so
        // that the overridden dismiss does not also cancel the task. A false result leaves the
        // dialog open for another try.
        TaskManager.instance.completeTask(task, param, new Callback1<Boolean>() {
            @Override
            public void onCallback(Boolean t) {
                if (t) {
                    Main_Home.instance.onCompletedTaskAndFinishUI(task, 100L);
                    taskCompleted = true;
                    dismiss();
                }
            }
        });
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        listView = (MyListView) findViewById(R.id.listView);
        button = (Button) findViewById(R.id.next);

        singleQuestionAdapter = new SingleQuestionAdapter(mcontext);
        listView.setAdapter(singleQuestionAdapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "获取到的数据：" + getArrayList());
                submitResult();
            }
        });
    }

    public void initWindow() {
        mWindow = getWindow();
        // A colour of 0 is fully transparent, so only the layout's own background shows, and the
        // window fills the screen.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // super.dismiss runs first; any close other than a confirmed completion reports the task
        // as cancelled.
        if (!taskCompleted) {
            Main_Home.instance.onCancelTask(task);
        }
    }
}
