/*
 * Loads a question list from the server, lets the user mark answer options, and posts the chosen
 * option texts back before moving on to ByyingyangTest. onCreate binds the views, attaches the
 * adapter and starts getchooseNet, whose response QuestionListHandler turns into the shared
 * arrayList that the adapter displays. Selection changes arrive as Messages on handler, which
 * rebuilds one question's option list and hands the whole list to the adapter again. Tapping next
 * calls getJsonArray, which returns an empty list while any question is unanswered, and otherwise
 * bychooseNet submits the answers.
 */
package com.ralrirel.app.backup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.ralrirel.app.R;
import com.ralrirel.app.adapter.SingleQuestionAdapter_YY;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodChoose extends Activity {
    /**
     * Set to the running instance in onCreate, so this activity and its public handler can be
     * reached without a reference being passed in.
     */
    public static FoodChoose singleQuestion;
    private TextView title;
    private MyListView listView;
    private SingleQuestionAdapter_YY singleQuestionAdapter;

    /**
     * Walks every question in order and collects the text of each option whose flag is "1". If a
     * question reaches its last option with nothing flagged, a separate empty list is returned at
     * once, so an empty result means "incomplete" to onClick. For example, flags [1,0,1] and [0,1]
     * give the texts of options 0, 2 and then 1; flags [1,0] and [0,0] give an empty list.
     */
    private ArrayList<String> getJsonArray() {
        ArrayList<String> array = new ArrayList<>();
        ArrayList<String> arrayList_null = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            ArrayList<HashMap<String, Object>> arrayList_back = new ArrayList<>();
            arrayList_back = (ArrayList<HashMap<String, Object>>) arrayList.get(i).get("an");
            // isChoose is a field shared across questions, so it must be reset here or a flag from
            // an earlier question would hide an unanswered one.
            isChoose = false;
            for (int j = 0; j < arrayList_back.size(); j++) {
                HashMap<String, Object> params1 = new HashMap<>();
                params1 = (HashMap<String, Object>) arrayList_back.get(j);
                if (params1.get("flag").equals("1")) {
                    array.add("" + params1.get("text"));
                    isChoose = true;
                }
                // The unanswered check runs only on the final option, after all of this question's
                // flags have been seen.
                if (j == arrayList_back.size() - 1) {
                    if (!isChoose) {
                        Log.d("TAG", "------------有的没有选择---------");
                        return arrayList_null;
                    }
                }
            }
        }
        return array;
    }

    /**
     * One map per question with "title", "type" and "an"; "an" holds option maps with flag
     * "0"/"1", text, letter "i" and "position", the question's index. Replaced wholesale by
     * getchooseNet and edited one question at a time by handler.
     */
    private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foodchoose);
        // Assigned before any request starts, so the static reference is set by the time a
        // response arrives.
        singleQuestion = this;
        initView();
        initData();
        // The question request starts only after initData has created the adapter, because its
        // success callback calls setmLists on it.
        getchooseNet();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        listView = (MyListView) findViewById(R.id.listView);
        button = (Button) findViewById(R.id.next);
        button = (Button) findViewById(R.id.next);
        // Swaps background and text colour while pressed. Returning false leaves the event
        // unconsumed, so the button's normal click handling still runs.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setBackgroundResource(R.drawable.yjround_focus);
                    button.setTextColor(getResources().getColor(R.color.titlebg));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    button.setBackgroundResource(R.drawable.round_focuse);
                    button.setTextColor(getResources().getColor(R.color.white));
                }
                return false;
            }
        });

    }

    private void initData() {
        title.setText("备孕营养师");
        singleQuestionAdapter = new SingleQuestionAdapter_YY(FoodChoose.this);
        listView.setAdapter(singleQuestionAdapter);
    }

    private String session;
    private String token;


    /**
     * Dispatches on the view id: back plays a sound and closes the activity, next validates and
     * submits the answers.
     */
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.back:
                MediaTools.play(FoodChoose.this, R.raw.btn);
                finish();
                break;
            case R.id.next:
                // An empty result means at least one question has no selected option, so a toast
                // is shown and nothing is sent.
                if(getJsonArray().size()==0){
                    Toast.makeText(this,"有题目漏选啦",0).show();
                }else {
                    Log.d("TAG","："+getJsonArray());
                    bychooseNet(getJsonArray());
                }



                break;
            default:
                break;
        }
    }

    /**
     * Converts the server's question array into the map structure used by arrayList. A
     * JSONException stops the loop, and the questions finished before it are still returned.
     */
    public static ArrayList<HashMap<String, Object>> QuestionListHandler(JSONArray jsonArray) {
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
        try {
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsoObject = jsonArray.getJSONObject(j);
                HashMap<String, Object> hashMap = new HashMap<>();
                // Only the question at index 1 is labelled single choice and typed "sin"; every
                // other index is multiple choice, "dou".
                if (j == 1) {
                    hashMap.put("title", jsoObject.getString("title") + "(单选)");
                } else {
                    hashMap.put("title", jsoObject.getString("title") + "(多选)");
                }

                //开始转换答案
                JSONArray jsonArray2 = jsoObject.getJSONArray("choice");
                ArrayList<HashMap<String, Object>> arrayList2 = new ArrayList<>();

                for (int i = 0; i < jsonArray2.length(); i++) {
                    HashMap<String, Object> hashMap2 = new HashMap<>();
                    hashMap2.put("flag", "0");
                    hashMap2.put("text", jsonArray2.get(i));
                    // Option letters come from ASCII offsets: 0 gives 'A', 1 gives 'B', and so on.
                    hashMap2.put("i", (char) (i + 65));
                    // Storing the question index on each option lets handler recognise the
                    // single-choice question (index 1) from the option maps alone.
                    hashMap2.put("position", j);
                    arrayList2.add(hashMap2);

                }
                if (j == 1) {
                    hashMap.put("type", "sin");
                } else {
                    hashMap.put("type", "dou");
                }
                hashMap.put("an", arrayList2);

                arrayList.add(hashMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "-------arrayList:" + arrayList);
        return arrayList;
    }

    private  void getchooseNet() {
        Log.d("TAG", "网络请求----");
        session = HttpData.Session;
        Log.d("TAG", "id：" + HttpData.getMemberID());
        // The token is the MD5 of the common key, the member id and the session, concatenated in
        // that order.
        token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", "301");
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("ref", "details");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "routine",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                        Log.d("TAG", "链接中...:" + Config.DOMAIN + "lucky");

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                        Log.d("TAG", "加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            // This reads "choice" before the result code is checked, so a response
                            // without "choice" throws here and ends in the catch, with only the
                            // stack trace printed.
                            Log.d("TAG", "转换后：" + new JSONObject(responseInfo.result).getString("choice"));

                            if (new JSONObject(responseInfo.result).getString("result")
                                    .equals("200")) {
                                // The "choice" string is rewritten into parseable JSON by swapping
                                // the wrapping brackets: ("yes":[...]) becomes {"yes":[...]},
                                // whose "yes" array holds the questions.
                                JSONObject jsonall = new JSONObject(new JSONObject(responseInfo.result)
                                        .getString("choice").replace("(\"yes", "{\"yes").replace("])", "]}"));
                                Log.d("TAG", "转换后的数组：" + jsonall.getJSONArray("yes"));
                                arrayList = QuestionListHandler(jsonall.getJSONArray("yes"));
                                singleQuestionAdapter.setmLists(arrayList);
                                // The next button is shown only after a successful load, once
                                // there are questions to answer.
                                button.setVisibility(View.VISIBLE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.d("TAG", "加载失败...");

                    }
                });
    }

    private  void bychooseNet(ArrayList<String> arrayList) {
        Log.d("TAG", "网络请求----");
        session = HttpData.Session;
        Log.d("TAG", "id：" + HttpData.getMemberID());
        // Unlike getchooseNet, this token hashes only the common key and the session, with no
        // member id.
        token = MD5.getMd5(Config.COMKEY + session);
        JSONArray jsonArray2 = new JSONArray();
            for (int i = 0; i <arrayList.size(); i++) {
                jsonArray2.put(arrayList.get(i));
            }
        JSONObject jsonObject = new JSONObject();
        try {
            // The selected texts are wrapped as {"yes":[...]} and sent as a string in the nt_cnt
            // parameter.
            jsonObject.put("yes",jsonArray2);
            Log.d("TAG", "瓶装：" + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("not_id", "301");
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("ntype", "task");
        params.addBodyParameter("nt_cnt", jsonObject+"");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "notice",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                        Log.d("TAG", "链接中...:" + Config.DOMAIN + "lucky");

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                        Log.d("TAG", "加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            if (new JSONObject(responseInfo.result).getString("result")
                                    .equals("200")) {
                                // Only a "200" result moves on to ByyingyangTest and closes this
                                // screen; any other result, a parse error or a failed request
                                // leaves the user here.
                                startActivity(new Intent(FoodChoose.this,ByyingyangTest.class));
                                finish();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.d("TAG", "加载失败...");

                    }
                });
    }


    private Button button;

    /**
     * Applies one selection change. arg1 picks the mode (1 selects an option, 0 clears one), arg2
     * is the question index in arrayList and obj is the option index, read by parsing its string
     * form. Created when the activity is constructed, so messages run on the main thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
                //单选的处理
                case 1: {
                    // Select mode. The question's map is rebuilt with only "title" and "an", so
                    // its "type" entry is not carried over.
                    Log.d("TAG", "选中接受-----外层的哪个位置：" + msg.arg2 + "---第二层的哪个位置：" + msg.obj + "----发出的指令：" + msg.arg1);
                    ArrayList<HashMap<String, Object>> arrayList_back = new ArrayList<>();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("title", arrayList.get(msg.arg2).get("title"));
                    ArrayList<HashMap<String, Object>> arrayList_item = new ArrayList<>();
                    arrayList_item = new ArrayList<>();
                    arrayList_back = (ArrayList<HashMap<String, Object>>) arrayList.get(msg.arg2).get("an");
                    Log.d("TAG", "打印出来：" + msg.obj + "----:" + Integer.parseInt(msg.obj + "") + "---全部值：" + arrayList_back);

                    for (int i = 0; i < arrayList_back.size(); i++) {
                        HashMap<String, Object> hashMap2 = new HashMap<>();

                        // Options of question 1 carry position 1, so that question is handled as
                        // single choice: the tapped option becomes "1" and every other option "0".
                        if (1 == Integer.parseInt(arrayList_back.get(i).get("position") + "")) {
                            Log.d("TAG", "运行的中间的------");

                            if (i == Integer.parseInt(msg.obj + "")) {
                                Log.d("TAG", "遇到相同情况-------");
                                hashMap2.put("flag", "1");
                            } else {
                                Log.d("TAG", "条件不成立-------");
                                hashMap2.put("flag", "0");
                            }
                        } else if (Integer.parseInt(msg.obj + "") == arrayList_back.size() - 1) {
                            // For any other question, tapping its last option is exclusive. Every
                            // option is rebuilt with only the last set to "1", for example
                            // [1,0,1,0] becomes [0,0,0,1], and the method returns without using
                            // the loop's partial list.
                            arrayList_item = new ArrayList<>();

                            for (int j = 0; j < arrayList_back.size(); j++) {
                                HashMap<String, Object> hashMap3 = new HashMap<>();
                                if (j == Integer.parseInt(msg.obj + "")) {
                                    Log.d("TAG", "遇到相同情况---最后一个----");
                                    hashMap3.put("flag", "1");
                                } else {
                                    Log.d("TAG", "遇到相同情况---不是不是不是一个----");
                                    hashMap3.put("flag", "0");
                                }

                                Log.d("TAG", "打印1111111："+String.valueOf(arrayList_back.get(j)));
                                hashMap3.put("text", arrayList_back.get(j).get("text"));
                                hashMap3.put("position", arrayList_back.get(j).get("position"));
                                hashMap3.put("i", arrayList_back.get(j).get("i"));
                                Log.d("TAG", "");
                                arrayList_item.add(hashMap3);
                            }
                            Log.d("TAG", "重新获取出来的："+arrayList_item);
                            hashMap.put("an", arrayList_item);
                            // The edited question is written back into arrayList before the
                            // adapter is refreshed, so getJsonArray later sees the same flags.
                            arrayList.set(msg.arg2, hashMap);
                            singleQuestionAdapter.setmLists(arrayList);
                            return;
                        } else {
                            Log.d("TAG", "运行的中间的---不是不是不是---");
                            // Tapping any other option of a multiple-choice question sets it to
                            // "1", clears the last option and keeps the rest: [0,1,0,1] with
                            // option 2 tapped becomes [0,1,1,0].
                            if (i == Integer.parseInt(msg.obj + "")) {
                                Log.d("TAG", "遇到相同情况-------");
                                hashMap2.put("flag", "1");
                            } else if (i == arrayList_back.size() - 1) {
                                hashMap2.put("flag", "0");
                            } else {
                                hashMap2.put("flag", arrayList_back.get(i).get("flag"));
                            }

                        }
                        hashMap2.put("text", arrayList_back.get(i).get("text"));
                        hashMap2.put("position", arrayList_back.get(i).get("position"));
                        hashMap2.put("i", arrayList_back.get(i).get("i"));
                        arrayList_item.add(hashMap2);

                    }
                    Log.d("TAG", "里面的打印出来：" + arrayList_item);
                    // The rebuilt options replace the question's entry and the full list is handed
                    // back to the adapter.
                    hashMap.put("an", arrayList_item);
                    arrayList.set(msg.arg2, hashMap);
                    singleQuestionAdapter.setmLists(arrayList);
                    break;
                }
                //多选的处理
                case 0: {

                    // Clear mode. The tapped option's flag becomes "0" and all other flags are
                    // copied unchanged, with the map rebuilt as in select mode.
                    Log.d("TAG", "选中接受-----外层的哪个位置：" + msg.arg2 + "---第二层的哪个位置：" + msg.obj + "----发出的指令：" + msg.arg1);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("title", arrayList.get(msg.arg2).get("title"));
                    ArrayList<HashMap<String, Object>> arrayList_item = new ArrayList<>();
                    arrayList_item = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> arrayList_back = new ArrayList<>();
                    arrayList_back = (ArrayList<HashMap<String, Object>>) arrayList.get(msg.arg2).get("an");

                    for (int i = 0; i < arrayList_back.size(); i++) {
                        HashMap<String, Object> hashMap2 = new HashMap<>();
                        if (i == Integer.parseInt(msg.obj + "")) {
                            Log.d("TAG", "遇到相同情况-------");
                            hashMap2.put("flag", "0");
                        } else {
                            Log.d("TAG", "条件不成立-------");
                            hashMap2.put("flag", arrayList_back.get(i).get("flag"));
                        }
                        hashMap2.put("text", arrayList_back.get(i).get("text"));
                        hashMap2.put("position", arrayList_back.get(i).get("position"));
                        hashMap2.put("i", arrayList_back.get(i).get("i"));
                        arrayList_item.add(hashMap2);

                    }
                    hashMap.put("an", arrayList_item);
                    arrayList.set(msg.arg2, hashMap);
                    singleQuestionAdapter.setmLists(arrayList);
                    break;
                }
            }
        }

        ;
    };
    /**
     * Scratch flag used only by getJsonArray while scanning a single question.
     */
    private boolean isChoose = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPause, using the local class name as the page name for
        // both start and end.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
