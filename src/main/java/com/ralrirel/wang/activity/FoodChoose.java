/*
 * Runs a pre-pregnancy diet questionnaire. getchooseNet fetches question set 301, parses it into
 * one map per question, and passes the list to the adapter. Selection changes arrive as Handler
 * messages: arg1 is the action, arg2 the question index and obj the option index. Each message
 * rebuilds that question's option list and resets the adapter with the whole list. On "next",
 * getJsonArray collects every selected option text and refuses when any question has none chosen.
 * bychooseNet then posts the texts and, on "200", opens ByyingyangTest and closes this screen.
 */
package com.ralrirel.wang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.http.HttpData;
import com.ralrirel.wang.adapter.SingleQuestionAdapter_YY;
import com.ralrirel.wang.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备孕饮食对话界面
 */
public class FoodChoose extends Activity {
	private SingleQuestionAdapter_YY singleQuestionAdapter;
	/**
	 * Assigned in onCreate, so it holds the most recently created instance and gives access to its
	 * handler.
	 */
	public static FoodChoose singleQuestion;
	/**
	 * Each question map holds "title", "type" and "an". "an" is a list of option maps with "flag"
	 * ("1" selected, "0" not), "text", letter "i" and "position", the question's index.
	 */
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	private String session;
	private String token;
	private TextView title;
	private MyListView listView;
	/**
	 * Mode 0 clears option obj. Mode 1 selects option obj using the rules of the question's kind.
	 * Both build new option maps and replace the whole question entry before resetting the
	 * adapter.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 0:
				Log.d("TAG", "选中接受-----外层的哪个位置：" + msg.arg2 + "---第二层的哪个位置："
						+ msg.obj + "----发出的指令：" + msg.arg1);
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("title", arrayList.get(msg.arg2).get("title"));
				ArrayList<HashMap<String, Object>> arrayList_item = new ArrayList<HashMap<String, Object>>();
				HashMap<String, Object> hash = new HashMap<String, Object>();
				ArrayList<HashMap<String, Object>> arrayList_back = (ArrayList<HashMap<String, Object>>) arrayList
						.get(msg.arg2).get("an");
				for (int i = 0; i < arrayList_back.size(); i++) {
					hash = new HashMap<String, Object>();
					// Example: flags [1,0,1] with obj=2 become [1,0,0]. Other options keep their
					// flags.
					if (i == Integer.parseInt(msg.obj + "")) {
						Log.d("TAG", "遇到相同情况-------");
						hash.put("flag", "0");
					}else{
						Log.d("TAG", "条件不成立-------");
						hash.put("flag",arrayList_back.get(i).get("flag"));
					}
					hash.put("text", arrayList_back.get(i).get("text"));
					hash.put("position", arrayList_back.get(i).get("position"));
					hash.put("i",arrayList_back.get(i).get("i"));
					arrayList_item.add(hash);
				}
				hashMap.put("an", arrayList_item);
				arrayList.set(msg.arg2, hashMap);
				singleQuestionAdapter.setmLists(arrayList);
				break;
			case 1:
				Log.d("TAG", "选中接受-----外层的哪个位置：" + msg.arg2 + "---第二层的哪个位置："
						+ msg.obj + "----发出的指令：" + msg.arg1);
				HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
				hashMap1.put("title", arrayList.get(msg.arg2).get("title"));
				ArrayList<HashMap<String, Object>> arrayList_item1 = new ArrayList<HashMap<String, Object>>();
				HashMap<String, Object> hash1 = new HashMap<String, Object>();
				ArrayList<HashMap<String, Object>> arrayList_back1 = (ArrayList<HashMap<String, Object>>) arrayList
						.get(msg.arg2).get("an");
				Log.d("TAG", "打印出来：" + msg.obj + "----:"+ Integer.parseInt(msg.obj + "")+"---全部值："+arrayList_back1);
				for (int i = 0; i < arrayList_back1.size(); i++) {
					hash1 = new HashMap<String, Object>();
					// Options of question index 1 carry position 1 and act as a single choice. The
					// chosen option gets "1" and every other option gets "0".
					if (1 == Integer.parseInt(arrayList_back1.get(i).get("position") + "")) {
						Log.d("TAG", "运行的中间的------");
						if(i == Integer.parseInt(msg.obj + "")){
							Log.d("TAG", "遇到相同情况-------");
							hash1.put("flag", "1");
						}else{
							Log.d("TAG", "条件不成立-------");
							hash1.put("flag","0");
						}
					}else{
						// For the other questions, choosing the last option makes it exclusive.
						// With four options and flags [1,0,1,0], obj=3 yields [0,0,0,1] and the
						// handler returns early. The check runs on the first option because every
						// option in a question shares the same position.
						if (Integer.parseInt(msg.obj + "") == arrayList_back1.size() - 1) {
							ArrayList<HashMap<String, Object>> arrayList_item2 = new ArrayList<HashMap<String, Object>>();
							HashMap<String, Object> hash2 = new HashMap<String, Object>();
							for (int j = 0; j < arrayList_back1.size(); j++) {
								hash2 = new HashMap<String, Object>();
								if(j == Integer.parseInt(msg.obj + "")){
									Log.d("TAG", "遇到相同情况---最后一个----");
									hash2.put("flag", "1");
								}else{
									Log.d("TAG", "遇到相同情况---不是不是不是一个----");
									hash2.put("flag","0");
								}
								Log.d("TAG", "打印1111111："+arrayList_back1.get(j));
								hash2.put("text", arrayList_back1.get(j).get("text"));
								hash2.put("position", arrayList_back1.get(j).get("position"));
								hash2.put("i", arrayList_back1.get(j).get("i"));
								Log.d("TAG", "");
								arrayList_item2.add(hash2);
							}
							Log.d("TAG", "重新获取出来的："+arrayList_item2);
							hashMap1.put("an", arrayList_item2);
							arrayList.set(msg.arg2, hashMap1);
							singleQuestionAdapter.setmLists(arrayList);
							return;
						}
						Log.d("TAG", "运行的中间的---不是不是不是---");
						// Any non-last option is added to the selection: [1,0,0,0] with obj=2
						// becomes [1,0,1,0].
						if(i == Integer.parseInt(msg.obj + "")){
							Log.d("TAG", "遇到相同情况-------");
							hash1.put("flag", "1");
						}else{
							hash1.put("flag",arrayList_back1.get(i).get("flag"));
						}
					}
					hash1.put("text", arrayList_back1.get(i).get("text"));
					hash1.put("position", arrayList_back1.get(i).get("position"));
					hash1.put("i",arrayList_back1.get(i).get("i"));
					arrayList_item1.add(hash1);
				}
				Log.d("TAG", "里面的打印出来："+arrayList_item1);
				hashMap1.put("an", arrayList_item1);
				arrayList.set(msg.arg2, hashMap1);
				singleQuestionAdapter.setmLists(arrayList);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Reset at the start of each question. It records whether any option of that question is
	 * selected.
	 */
	private boolean isChoose = false;
	
	/**
	 * Returns the selected texts of all questions in order. It returns an empty list as soon as a
	 * question reaches its last option with nothing chosen. A question with no options is skipped,
	 * and an empty question list also yields an empty result.
	 */
	private ArrayList<String> getJsonArray() {
		ArrayList<String> array = new ArrayList<String>();
		ArrayList<String> returnValue = new ArrayList<String>();
		for (int i = 0; i < arrayList.size(); i++) {
			ArrayList<HashMap<String, Object>> arrayList1 = new ArrayList<HashMap<String, Object>>();
			arrayList1 = (ArrayList<HashMap<String, Object>>) arrayList.get(i).get("an");
			isChoose = false;
			for (int j = 0; j < arrayList1.size(); j++) {
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap = arrayList1.get(j);
				if (hashMap.get("flag").equals("1")) {
					array.add(hashMap.get("text")+"");
					isChoose = true;
				}
				if(j == arrayList1.size()-1 && !isChoose){
					Log.d("TAG","------------有的没有选择---------");
					return returnValue;
				}
			}
		}
		return array;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodchoose);
		singleQuestion = this;
		initView();
		initData();
		getchooseNet();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		listView = (MyListView) findViewById(R.id.listView);
	}

	private void initData() {
		title.setText("备孕营养师");
		singleQuestionAdapter = new SingleQuestionAdapter_YY(this);
        listView.setAdapter(singleQuestionAdapter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MediaTools.play(R.raw.btn);
			this.finish();
			break;
		case R.id.next:
			// An empty result means either an unanswered question or no questions loaded; both
			// show the same toast. getJsonArray is recomputed on each call.
			if(getJsonArray().size() == 0){
				Toast.makeText(this, "有题目漏选啦", Toast.LENGTH_SHORT).show();
				return;
			}
			Log.d("TAG", "："+getJsonArray());
			bychooseNet(getJsonArray());
			break;
		default:
			break;
		}
	}

	/**
	 * JSONArray解析
	 * 
	 * @return 返回需要存在list集合的数据
	 */
	public static ArrayList<HashMap<String, Object>> QuestionListHandler(
			JSONArray jsonArray) {
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject jsoObject = jsonArray.getJSONObject(j);
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				// Only question index 1 is marked single choice ("(单选)", type "sin"); all others
				// are multiple choice ("(多选)", type "dou").
				if(j == 1){
					hashMap.put("title", jsoObject.getString("title") + "(单选)");
				}else{
					hashMap.put("title", jsoObject.getString("title") + "(多选)");
				}

				JSONArray jsonArray2 = jsoObject.getJSONArray("choice");
				// 装选项的集合
				ArrayList<HashMap<String, Object>> arrayList2 = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < jsonArray2.length(); i++) {
					HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
					// Every option starts unselected.
					hashMap2.put("flag", "0");
					hashMap2.put("text", jsonArray2.get(i));
					// Option letters start at 65, so index 0 gives 'A' and index 1 gives 'B'.
					hashMap2.put("i", (char)(i+65));
					hashMap2.put("position", j);
					arrayList2.add(hashMap2);
				}
				if(j == 1){
					hashMap.put("type", "sin");
				}else{
					hashMap.put("type", "dou");
				}
				hashMap.put("an", arrayList2);
				arrayList.add(hashMap);
			}
		} catch (JSONException e) {
			// On a parse error the loop stops, and the questions built so far are still returned.
			e.printStackTrace();
		}
		Log.d("TAG","-------arrayList:"+arrayList);
		return arrayList;
	}
	
	/**
	 * 网络请求
	 */
	private void getchooseNet() {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		// This token hashes the prefix, the member id and the session, while bychooseNet hashes
		// only the prefix and the session.
		token = MD5.getMd5("TOKEN_SALT_PLACEHOLDER" + HttpData.getMemberID() + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("id", "301");
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "details");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://api.example/routine", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.d("TAG", "链接中..."
								+ ":http://api.example/lucky");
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
							Log.d("TAG",
									"转换后："
											+ new JSONObject(responseInfo.result).getString("choice").replace("(", "{").replace(")", "}"));
							// "choice" arrives as a string. After each "(" becomes "{" and each
							// ")" becomes "}", it is parsed as an object whose "yes" array holds
							// the questions.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								JSONObject jsonall = new JSONObject(new JSONObject(responseInfo.result).getString("choice").replace("(", "{").replace(")", "}"));
								Log.d("TAG",
										"转换后的数组："
												+jsonall.getJSONArray("yes"));
								// Replaces the field wholesale, discarding any earlier selections.
								arrayList = QuestionListHandler(jsonall.getJSONArray("yes"));
								singleQuestionAdapter.setmLists(arrayList);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Failure is only logged, so the list stays empty and "next" shows the
						// missed-question toast.
						Log.d("TAG", "加载失败...");
					}
				});
	}
	
	/**
	 * 提交选择的选项
	 */
	private void bychooseNet(ArrayList<String>arrayList) {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		token = MD5.getMd5("TOKEN_SALT_PLACEHOLDER" +session);
		JSONArray jsonArray = new JSONArray();
		for(int i = 0;i<arrayList.size();i++){
			jsonArray.put(arrayList.get(i));
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// Two selections "x" and "y" are sent as {"yes":["x","y"]} in the nt_cnt field.
			jsonObject.put("yes", jsonArray);//多选
			Log.d("TAG","瓶装："+jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("not_id", "301");
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ntype", "task");
		params.addBodyParameter("nt_cnt", jsonObject+"");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://api.example/notice", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.d("TAG", "链接中..."
								+ ":http://api.example/lucky");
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
							// Only a "200" result moves on. Other results keep this screen open
							// with the selections intact.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								startActivity(new Intent(FoodChoose.this,ByyingyangTest.class));
								FoodChoose.this.finish();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d("TAG", "加载失败...");
					}
				});
	}

}
