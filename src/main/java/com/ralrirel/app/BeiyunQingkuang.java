/*
 * Loads the questions for the task id passed in the intent, shows them in a ListView and submits
 * the chosen answers. The adapter and dialogs report taps by posting messages to the handler,
 * which updates the flag on each answer item in subjects and pushes the list back to the adapter.
 * On confirm, justNull checks that every question has an answer, then submitTask turns the flagged
 * items into JSON for the submit request. onCreate also records a click for the same id and shows
 * an intro dialog until a preference is set.
 */
package com.ralrirel.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.adapter.BeiyunqingkuangListAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.BeiyunqingkuangDialog;
import com.ralrirel.app.dialog.Beiyunqingkuang_Double_Dialog;
import com.ralrirel.app.interfaces.BeiyunqingkuangClick;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.BeiyunqingkuangItem;
import com.ralrirel.app.net.result.BeiyunqingkuangResult;
import com.ralrirel.app.tools.AppUtils;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.utils.BeiyunqingkuangToast;
import com.ralrirel.app.utils.CustomProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeiyunQingkuang extends BaseActivity {
    private ListView listView;
    private BeiyunqingkuangListAdapter bListAdapter;
    private RelativeLayout sureLayout;
    private TextView txt;
    private TextView time;
    private String id;
    private Beiyunqingkuang_Double_Dialog beiyunqingkuang_Double_Dialog;
    private int position;
    /**
     * Index of the question the cached multi-select dialog was built for; -1 means no dialog has
     * been built yet.
     */
    private int doubleDialogOrder = -1;
    private ImageButton back;
    /**
     * Scratch flag used only inside justNull to note whether the current question has a selected
     * item.
     */
    private boolean isLoad;
    /**
     * Set to the running activity in onCreate so other code can reach it statically.
     */
    public static BeiyunQingkuang beiyunQingkuang;
    private CustomProgressDialog customProgressDialog;

    /**
     * Replaced wholesale by the list from the server in beiyunList, so the handler's indexes refer
     * to that response's order.
     */
    public ArrayList<BeiyunqingkuangItem> subjects = new ArrayList<BeiyunqingkuangItem>();

    /**
     * arg1 picks the action, arg2 is the question index, and obj holds the answer index, read by
     * turning it into a string and parsing it.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Log.d("TAG", "消息接收：" + msg.arg1);
            switch (msg.arg1) {
                case 0://某题取消选中
                    Log.d("TAG", "取消选中----");
                    // Deselecting clears only this answer's flag; the other answers keep theirs.
                    subjects.get(msg.arg2).getItems().get(Integer.parseInt("" + msg.obj)).setFlag(0);
                    bListAdapter.setmLists(subjects);
                    break;
                case 1://某题选中
                    // hcg is shown as it is when it already contains a minus sign, otherwise with
                    // a "+" prefix. For example, "5" is shown as "+5", while "-3" stays "-3".
                    if (subjects.get(msg.arg2).getItems().get(Integer.parseInt("" + msg.obj)).getHcg().contains("-")) {
                        BeiyunqingkuangToast.showShortToast(BeiyunQingkuang.this, "+" + subjects.get(msg.arg2).getItems().get(Integer.parseInt("" + msg.obj)).getFlowers(), "" + subjects.get(msg.arg2).getItems().get(Integer.parseInt("" + msg.obj)).getHcg());
                    } else {
                        BeiyunqingkuangToast.showShortToast(BeiyunQingkuang.this, "+" + subjects.get(msg.arg2).getItems().get(Integer.parseInt("" + msg.obj)).getFlowers(), "+" + subjects.get(msg.arg2).getItems().get(Integer.parseInt("" + msg.obj)).getHcg());
                    }
                    Log.d("TAG", "选中--选中--");
                    // Single choice: the tapped answer gets flag 1 and every other answer in the
                    // same question gets 0.
                    for (int i = 0; i < subjects.get(msg.arg2).getItems().size(); i++) {
                        if (i == Integer.parseInt("" + msg.obj)) {
                            subjects.get(msg.arg2).getItems().get(i).setFlag(1);
                        } else {
                            subjects.get(msg.arg2).getItems().get(i).setFlag(0);
                        }
                    }
                    bListAdapter.setmLists(subjects);
                    break;
                case 100://多选
                    Log.d("TAG", "弹窗出现=====");
                    // The dialog is reused only when it is requested again for the same question.
                    // A different question builds a new dialog holding that question's title and
                    // items.
                    if (beiyunqingkuang_Double_Dialog == null || doubleDialogOrder != msg.arg2) {
                        doubleDialogOrder = msg.arg2;
                        beiyunqingkuang_Double_Dialog = new Beiyunqingkuang_Double_Dialog(BeiyunQingkuang.this, new BeiyunqingkuangClick() {
                            @Override
                            public void menuClick(String txt, int order, ArrayList<Integer> selectPositionList) {
                                // Marks the chosen items first, then stores the dialog's summary
                                // text, which justNull checks for checkbox questions.
                                doubleSelect(order, selectPositionList);
                                subjects.get(order).setTxt(txt);
                                bListAdapter.setmLists(subjects);
                            }
                        }, "" + subjects.get(msg.arg2).getTitle(), subjects.get(msg.arg2).getItems(), msg.arg2);
                    }
                    beiyunqingkuang_Double_Dialog.show();
                    break;
            }
        }
    };

    /**
     * name is the question index. Every item whose id equals one of the selected ids gets flag 1.
     * This method only sets flags to 1 and never clears them.
     */
    private void doubleSelect(int name, ArrayList<Integer> selectPositionList) {
        Log.d("TAG", "第几个：" + name);

        // Compares item ids, not list positions, against selectPositionList. For example, ids [4,
        // 7] flag the items whose getId() is 4 or 7.
        for (int i = 0; i < subjects.get(name).getItems().size(); i++) {
            for (int j = 0; j < selectPositionList.size(); j++) {
                if (subjects.get(name).getItems().get(i).getId() == selectPositionList.get(j)) {
                    subjects.get(name).getItems().get(i).setFlag(1);
                }
            }
        }
    }

    /**
     * Left empty because onCreate sets the layout itself.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beiyunQingkuang = this;
        setContentView(R.layout.beiyunqingkuanglayout);
        // Views must exist before initData, since the list request's callback uses listView and
        // sureLayout. initData must also run before clickResponse, which builds its URL from id.
        initView();
        initData();
        initListener();
        clickResponse();
        // The intro dialog appears whenever the "showbeiyunqingkuang" preference has no stored
        // value.
        if(AppSettings.getPrefString(this,"showbeiyunqingkuang",null)==null) {
            new BeiyunqingkuangDialog(this).show();
        }
    }

    private void initView() {
        time = (TextView) findViewById(R.id.time);
        time.setText("（" + AppUtils.getTime() + "）");
        customProgressDialog = new CustomProgressDialog(this, "数据加载中...", R.anim.progressload);
        back = (ImageButton) findViewById(R.id.back);
        txt = (TextView) findViewById(R.id.txt);
        sureLayout = (RelativeLayout) findViewById(R.id.ensure);
        listView = (ListView) findViewById(R.id.listView);
        bListAdapter = new BeiyunqingkuangListAdapter(this);
        listView.setAdapter(bListAdapter);
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        // Falls back to 0 when the intent has no "position" extra.
        position = getIntent().getIntExtra("position", 0);
        //备孕调查问卷列表
        beiyunList();
    }

    private void initListener() {
        // Swaps the background and text colour on press and release. Returning false lets the
        // click listener still receive the tap.
        sureLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sureLayout.setBackgroundResource(R.drawable.yjround_focus);
                    txt.setTextColor(BeiyunQingkuang.this.getResources().getColor(R.color.titlebg));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    sureLayout.setBackgroundResource(R.drawable.round_focuse);
                    txt.setTextColor(BeiyunQingkuang.this.getResources().getColor(R.color.white));
                }
                return false;
            }
        });
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops before the progress dialog opens, so an incomplete form never sends a
                // request.
                if (justNull()) {
                    Toast.makeText(BeiyunQingkuang.this, "有题目漏选择了", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The progress dialog is closed in beiyunSubmit's callback, whatever the result.
                customProgressDialog.show();
                //提交问卷
                beiyunSubmit();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaTools.play(BeiyunQingkuang.this, R.raw.btn);
                finish();
            }
        });
    }

    //检查是否有题目漏选
    private boolean justNull() {
        // Returns true at the first question with no item flagged 1. For example, flags 0,0,1 set
        // isLoad at j=2 and the question passes, while 0,0,0 returns true. A question with no
        // items skips the inner loop and is not caught by this check.
        for (int i = 0; i < subjects.size(); i++) {
            isLoad = false;
            for (int j = 0; j < subjects.get(i).getItems().size(); j++) {
                Log.d("TAG","最外层第几个："+i+"======标示："+subjects.get(i).getItems().get(j).getFlag());
                if (subjects.get(i).getItems().get(j).getFlag() == 1) {
                    isLoad = true;
                }
                // The missing-answer test runs only once the last item has been checked.
                if (j == subjects.get(i).getItems().size() - 1) {
                    if (!isLoad) {
                        Log.d("TAG", "有些情况漏选了---单选单选单选单选单选单选-");
                        return true;
                    }
                }
            }
            Log.d("TAG", "执行到外面-----");
            // Checkbox questions also need non-empty text, which is set only from the multi-select
            // dialog callback.
            if(subjects.get(i).getChoice_type().equals("checkbox")){
                if(subjects.get(i).getTxt().length()==0){
                    Log.d("TAG", "有些情况漏选了--多选-多选多选多选多选多选-");
                    return true;
                }
            }
        }
        return false;
    }

    //提交的组装
    private JSONArray submitTask() {
        // Produces one object per question, in list order, shaped like {"task_id": id, "item_ids":
        // [flagged ids]}. A question whose put fails is left out.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < subjects.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("task_id", subjects.get(i).getId());
                jsonObject.put("item_ids", getItemid(i));
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TAG", "最终的json数组：" + jsonArray);
        return jsonArray;
    }

    //获取选中的条目id
    private JSONArray getItemid(int i) {
        // Collects the ids of items with flag 1 in this question. Returns an empty array when
        // nothing is flagged.
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < subjects.get(i).getItems().size(); j++) {
            if (subjects.get(i).getItems().get(j).getFlag() == 1) {
                jsonArray.put(subjects.get(i).getItems().get(j).getId());
            }
        }
        return jsonArray;
    }


    /**
     * 备孕调查问卷列表
     */
    public void beiyunList() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        new HttpClient(HttpData.Patient + "v2/preg_task/" + id + "/list", requestParams, BeiyunqingkuangResult.class, new IHttpResponse<BeiyunqingkuangResult>() {

            @Override
            public void onHttpResponse(BeiyunqingkuangResult httpResponse) {
                if (httpResponse.isSuccess()) {
                    // On failure the old list and the hidden confirm button stay as they were.
                    subjects = httpResponse.subjects;
                    refreshList(subjects);
                    sureLayout.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * 备孕调查问卷提交
     */
    public void beiyunSubmit() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("data", "" + submitTask());
        // The data parameter carries the JSON array from submitTask as a string.
        new HttpClient(HttpData.Patient + "v2/preg_task/submit", requestParams, HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult httpResult) {
                // A successful response triggers no further action here.
                customProgressDialog.dismiss();
                if (httpResult.isSuccess()) {
                }
            }
        });
    }

    /**
     * 记录点击
     */
    public void clickResponse() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        // Reports the menu click for the same id read from the intent.
        new HttpClient(HttpData.Patient + "v2/menu/" + id + "/click", requestParams, HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    Log.d("TAG", "备孕情况告知成功");
                }
            }
        });
    }

    /**
     * Builds a fresh adapter on each load instead of reusing the one made in initView.
     */
    private void refreshList(ArrayList<BeiyunqingkuangItem> subjects) {
        bListAdapter = new BeiyunqingkuangListAdapter(this);
        listView.setAdapter(bListAdapter);
        bListAdapter.setmLists(subjects);
    }
}
