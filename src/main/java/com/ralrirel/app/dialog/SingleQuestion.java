/*
 * Shows a full-screen dialog that lists questions parsed from the task's choice text, lets the
 * user mark one option per question, and checks on the next button that every question has a
 * marked option. onCreate binds the views in initView, then initData turns the choice text into a
 * JSON object and parses its "yes" array into arrayList, which it hands to the adapter. Messages
 * sent to handler rewrite one question's entry in arrayList and push the list back to the adapter.
 * getArrayList and submitResult then read the "flag" values from that same shared list.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.SingleQuestionAdapter;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.net.bean.Routine;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleQuestion extends NewBaseDialog {

    private Context mcontext;
    public MenuClick dialogClick;
    /**
     * Each entry holds "title" and "an"; "an" is a list of option maps with "flag" ("1" marked,
     * "0" not), "text", "position" and "i".
     */
    private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
    private TextView title;
    private MyListView listView;
    private SingleQuestionAdapter singleQuestionAdapter;
    /**
     * Set in onCreate to the most recently created instance, so it holds whichever dialog was
     * shown last.
     */
    public static SingleQuestion singleQuestion;

    private Window mWindow;
    public Button button;

    private Routine task;

    public SingleQuestion(Context context, Routine task, MenuClick listener) {
        super(context, R.style.taskDialogStyle);
        mcontext = context;
        dialogClick = listener;
        this.task = task;
        setCanceledOnTouchOutside(true);
    }

    /**
     * @return :ArrayList<String> {"yes":["n1","n2"]}
     */
    private ArrayList<String> getArrayList() {
        // Collects the "text" of every option flagged "1" across all questions, in order. If any
        // question has no flagged option, it returns the separate empty list instead, so an empty
        // result means an unanswered question or no questions at all. Example: question A has "n1"
        // flagged and question B has nothing flagged. After A, array is ["n1"]; at B's last option
        // isChoose is still false, so the method returns an empty list.
        ArrayList<String> array = new ArrayList<>();
        ArrayList<String> array_null = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            ArrayList<HashMap<String, Object>> arrayList_get = new ArrayList<>();
            arrayList_get = (ArrayList<HashMap<String, Object>>) arrayList.get(i).get("an");
            // isChoose is a shared field, so it is reset for each question; otherwise an earlier
            // question's answer would count for this one. A question whose "an" list is empty
            // never reaches the last-option check and is not treated as unanswered.
            isChoose = false;
            for (int j = 0; j < arrayList_get.size(); j++) {
                HashMap<String, Object> sssss = new HashMap<>();
                sssss = arrayList_get.get(j);

                if (sssss.get("flag").equals("1")){
                    //[n1,n2, n5]说明题答了
                    array.add("" + sssss.get("text"));
                    isChoose = true;
                }
                // The unanswered test runs only at the last option, after every flag of this
                // question has been seen.
                if (j == arrayList_get.size() - 1) {
                    if (isChoose == false) {
                        //想让答案必须全部选择
                        Log.d("TAG","------------有的没有选择---------");
                        return array_null;
                    }
                }
            }

        }
        return array;
    }

    /**
     * arg1 picks the action and arg2 is the question index. Action 0 clears every mark of that
     * question, and action 1 marks only the option whose list index equals m.obj. The no-argument
     * Handler binds to the looper of the thread that creates the dialog.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            switch (m.arg1) {
                case 0://点击题目
                    Log.d("TAG", "选中接受-----外层的哪个位置：" + m.arg2 + "---第二层的哪个位置：" + m.obj + "----发出的指令：" + m.arg1);
                    //先把之前选择的清空
                    HashMap<String, Object> sk = new HashMap<>();
                    // A fresh map is built instead of editing the old one; only "title" and "an"
                    // are carried over, so any other keys of the entry are dropped.
                    sk.put("title", arrayList.get(m.arg2).get("title"));
                    ArrayList<HashMap<String, Object>> arrayList_item = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> arrayList_back = new ArrayList<>();
                    arrayList_back = (ArrayList<HashMap<String, Object>>) arrayList.get(m.arg2).get("an");
                    for (int i = 0; i < arrayList_back.size(); i++) {
                        HashMap<String, Object> sssss = new HashMap<>();
                        sssss.put("flag", "0");
                        sssss.put("text", arrayList_back.get(i).get("text"));
                        sssss.put("position", arrayList_back.get(i).get("position"));
                        sssss.put("i", arrayList_back.get(i).get("i"));
                        arrayList_item.add(sssss);
                    }
                    sk.put("an", arrayList_item);
                    // Replacing the entry at the same index keeps the question order the adapter
                    // relies on.
                    arrayList.set(m.arg2, sk);
                    singleQuestionAdapter.setmLists(arrayList);
                    break;
                case 1://点击实选择
                    Log.d("TAG", "选中接受-----外层的哪个位置：" + m.arg2 + "---第二层的哪个位置：" + m.obj + "----发出的指令：" + m.arg1);
                    HashMap<String, Object> sk_1 = new HashMap<>();
                    sk_1.put("title", arrayList.get(m.arg2).get("title"));
                    ArrayList<HashMap<String, Object>> arrayList_item_1 = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> arrayList_back_1 = new ArrayList<>();
                    arrayList_back_1 = (ArrayList<HashMap<String, Object>>) arrayList.get(m.arg2).get("an");
                    //arrayList_back 全部的值
                    //m.obj被选中的值
                    Log.d("TAG", "打印出来：" + m.obj + "----:" + Integer.parseInt("" + m.obj) + "---全部值：" + arrayList_back_1);
                    // m.obj is parsed from its string form, so it must be numeric or parseInt
                    // throws NumberFormatException. Example: obj "2" with four options gives flags
                    // 0,0,1,0. An index outside the list leaves every flag "0", and matching uses
                    // the list index, not the stored "position" or "i".
                    for (int i = 0; i < arrayList_back_1.size(); i++) {
                        HashMap<String, Object> sssss = new HashMap<>();
                        if (i == Integer.parseInt("" + m.obj)) {
                            Log.d("TAG", "遇到相同情况-------");
                            sssss.put("flag", "1");
                        } else {
                            Log.d("TAG", "条件不成立-------");
                            sssss.put("flag", "0");
                        }
                        sssss.put("text", arrayList_back_1.get(i).get("text"));
                        sssss.put("position", arrayList_back_1.get(i).get("position"));
                        sssss.put("i", arrayList_back_1.get(i).get("i"));
                        arrayList_item_1.add(sssss);
                    }
                    Log.d("TAG", "里面的打印出来：" + arrayList_item_1);
                    sk_1.put("an", arrayList_item_1);
                    //这个按照顺序来可以，如果扰乱了顺序的话，就需要在设置一次position
                    arrayList.set(m.arg2, sk_1);
                    //跟新数据
                    singleQuestionAdapter.setmLists(arrayList);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlequestion);
        singleQuestion = this;
        initWindow();
        initView();
        //把 ("yes ... ]) 包装改成 JSON 对象 {"yes ... ]}
        initData(task.getChoice().replace("(\"yes", "{\"yes").replace("])", "]}"));
        Log.d("TAG", "数据转换：" + task.getChoice().replace("(\"yes", "{\"yes").replace("])", "]}"));

        Log.d("TAG", "数据：" + task.getChoice());
    }

    /**
     * Must run after initView, because it uses title and singleQuestionAdapter. On a
     * JSONException, arrayList keeps its earlier value (empty at first) and the adapter is not
     * updated.
     */
    private void initData(String jsonArray) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaTools.play(mcontext, R.raw.btn);
                dismiss();
            }
        });
        title.setText(task.getTitle());
        try {//HashMap<String, Object> 把一个字符串数据分成对应
            JSONObject jsonObject = new JSONObject(jsonArray);
            arrayList = JsonParse.QuestionListHandler(jsonObject.getJSONArray("yes"));
            singleQuestionAdapter.setmLists(arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交结果
     */
    private void submitResult() {
        // getArrayList rescans the whole list on each call. An empty result, meaning a question
        // was skipped, only shows a toast.
        if (getArrayList().size() == 0) {
            Toast.makeText(mcontext, "有题目漏选啦", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, Object> param = new HashMap<>();
            if (getArrayList().size() > 0) {
                // With at least one marked answer, the marked texts are stored under "yes".
                param.put("yes", getArrayList());
            } else {
                param.put("no", new String[]{"no"});
            }
        }

    }

    /**
     * Binds the views and the adapter. The next button logs the current answers and then submits.
     */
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
        this.mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT for both width and height, and ColorDrawable(0) makes the window
        // background transparent.
        mWindow.setLayout(-1, -1);
    }

    private boolean taskCompleted = false;
    /**
     * Scratch flag used only inside getArrayList, to track whether the current question has a
     * mark.
     */
    private boolean isChoose = false;

    @Override
    public void dismiss() {
        super.dismiss();
        if (!taskCompleted) {
        }
    }

}
