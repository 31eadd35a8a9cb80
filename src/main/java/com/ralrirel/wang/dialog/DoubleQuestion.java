/*
 * Runs a multiple-choice question dialog for a Routine task: the task's choice string is parsed
 * into a list of option maps, shown through DoubleQuestionAdapter, and toggled by Messages sent to
 * the public handler. Each option map keeps a "title", an "i" and a "flag" where "1" means
 * selected. The option titled "无" is exclusive: picking it clears every other option, and picking
 * any other option clears it. Submitting sends the selected titles to TaskManager; closing the
 * dialog any other way cancels the task through Main_Home, and the taskCompleted field is what
 * tells the two cases apart.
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
import android.view.ViewGroup;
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
import com.ralrirel.app.adapter.DoubleQuestionAdapter;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class DoubleQuestion extends Dialog {
	private Window mWindow;
	private Context mcontext;
	public MenuClick dialogClick;

	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * Set to the dialog in onCreate, so it refers to the most recently created instance.
	 */
	public static DoubleQuestion singleQuestion;
	private Routine task;
	
	private TextView name;
	private TextView title;
	private MyListView listView;
	private DoubleQuestionAdapter singleQuestionAdapter;
	public Button button;
	
	/**
	 * Stays false until the server confirms completion; dismiss reads it to decide whether to
	 * cancel the task.
	 */
	private boolean taskCompleted;

	public DoubleQuestion(Context context, Routine task, MenuClick dialogClick) {
		super(context,R.style.taskDialogStyle);
		this.taskCompleted=false;
		this.mcontext = context;
		this.dialogClick = dialogClick;
		this.task=task;
		
		setCanceledOnTouchOutside(true);
		

	}
	/**
	 * Gives the index of the first option titled "无"; when no title matches it returns 0.
	 */
	private int nullId(){
		int i2 = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			if(arrayList.get(i).get("title").equals("无")){
				i2=i;
				break;
			}
		}
		return i2;
	}
	/**
	 * Builds the submitted answer from the titles of options whose flag is "1", in list order,
	 * e.g. flags 1,0,1 over A,B,C give [A, C].
	 */
	private ArrayList<String> getArrayList(){
		ArrayList<String> array=new ArrayList<String>();
		for (int i = 0; i < arrayList.size(); i++) {
			HashMap<String, Object> hashMap=new HashMap<String, Object>();
			hashMap=arrayList.get(i);
			if (hashMap.get("flag").equals("1")) {
				array.add(""+hashMap.get("title"));
			}
		}
		Log.d("TAG", "-----:"+array);
		return array;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doublequestion);
		singleQuestion=this;
		initWindow();
		initView();
		// The choice text is turned into a JSON array by replacing "([" and "])" with plain
		// brackets; if it still fails to parse, the list stays empty.
		String choice=task.getChoice().replace("([", "[");
		choice=choice.replace("])", "]");
		initData(choice);
		Log.d("TAG", "数据："+task.getChoice());
	}
	
	private void initData(String choice) {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MediaTools.play(R.raw.btn);
				dismiss();
			}
		});
		
		title.setText(task.getTitle());
		try {
			JSONArray jsonArray=new JSONArray(choice);
			 arrayList=JsonParse.DoubleQuestionListHandler(jsonArray);
			 singleQuestionAdapter.setmLists(arrayList);
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	private void submitResult(){
		HashMap<String, Object> param = new HashMap<String, Object>();// 附加信息
		// With no option selected nothing is sent and the user is asked to choose.
		if(getArrayList().size()>0){
			param.put("yes", getArrayList());
			TaskManager.instance.completeTask(task, param, new Callback1<Boolean>() {
				@Override
				public void onCallback(Boolean t) {
					if (t) {
						Main_Home.instance.onCompletedTaskAndFinishUI(task, 100L);
						// taskCompleted must be true before dismiss runs, otherwise the overridden
						// dismiss would cancel the task that was just completed.
						taskCompleted=true;
						dismiss();
					}
				}
			});
		}else {
			Toast.makeText(mcontext, "请选择答案", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initView() {
		name=(TextView) findViewById(R.id.name);
		title=(TextView) findViewById(R.id.title);
		listView=(MyListView) findViewById(R.id.listView);
		button=(Button) findViewById(R.id.next);
		
		singleQuestionAdapter=new DoubleQuestionAdapter(mcontext);
		listView.setAdapter(singleQuestionAdapter);
		
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("TAG", "获取到的数据："+getArrayList());
				submitResult();
				
			}
		});

		
		title.setText(task.getTitle());
		// The task id selects the prompt line for three known tasks; any other id leaves the
		// prompt as the layout sets it.
		if (task.getId()==306) {
			name.setText("选择你家族有的遗传病史？(可多选或不选)");
		}else if (task.getId()==307) {
			name.setText("选择你患的疾病，测孕产期健康风险？(可多选或不选)");
		}else if (task.getId()==308) {
			name.setText("选择你患的疾病，测宝宝缺陷风险？(可多选或不选)");
		}
	}
	
	
	public void initWindow() {
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Matching the parent on both axes makes the dialog fill the screen; it runs after
		// setContentView in onCreate.
		mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	@Override
	public void dismiss() {
		super.dismiss();
		if (!taskCompleted) {
			Main_Home.instance.onCancelTask(task);
		}
	}
	
	
	/**
	 * arg1 is the command and arg2 the option's index in arrayList. Command 1 selects, command 0
	 * deselects; after each change the whole list is passed back to the adapter. Only the flag
	 * actually changes, since the title and i puts write back the values already there.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:			
				Log.d("TAG", "选中接受-----外层的哪个位置："+msg.arg2+"---第二层的哪个位置："+msg.obj+"----发出的指令："+msg.arg1);
				// Selecting "无" sets its flag to "1" and every other flag to "0", e.g. flags 1,1,0
				// over A,B,无 become 0,0,1.
				if (arrayList.get(msg.arg2).get("title").equals("无")) {
					for (int i = 0; i < arrayList.size(); i++) {
						if (i==msg.arg2) {
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap=arrayList.get(msg.arg2);
							hashMap.put("title", hashMap.get("title"));
							hashMap.put("i", hashMap.get("i"));
							hashMap.put("flag", "1");
							arrayList.set(msg.arg2, hashMap);
						}else {
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap=arrayList.get(i);
							hashMap.put("title", hashMap.get("title"));
							hashMap.put("i", hashMap.get("i"));
							hashMap.put("flag", "0");
							arrayList.set(i, hashMap);
						}
					}
					singleQuestionAdapter.setmLists(arrayList);
				}else {
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					// Selecting a normal option first clears the "无" entry found by nullId and
					// then marks the chosen one, e.g. flags 0,0,1 over A,B,无 with B chosen become
					// 0,1,0.
					hashMap=arrayList.get(nullId());
					hashMap.put("title", hashMap.get("title"));
					hashMap.put("i", hashMap.get("i"));
					hashMap.put("flag", "0");
					arrayList.set(nullId(), hashMap);
					
					HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
					hashMap1=arrayList.get(msg.arg2);
					hashMap1.put("title", hashMap1.get("title"));
					hashMap1.put("i", hashMap1.get("i"));
					hashMap1.put("flag", "1");
					arrayList.set(msg.arg2, hashMap1);
					singleQuestionAdapter.setmLists(arrayList);
				}
				break;
			case 0:
				Log.d("TAG", "选中接受-----外层的哪个位置："+msg.arg2+"---第二层的哪个位置："+msg.obj+"----发出的指令："+msg.arg1);
				HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
				hashMap2=arrayList.get(msg.arg2);
				hashMap2.put("title", hashMap2.get("title"));
				hashMap2.put("i", hashMap2.get("i"));
				hashMap2.put("flag", "0");
				arrayList.set(msg.arg2, hashMap2);
				singleQuestionAdapter.setmLists(arrayList);
				
				break;
			default:
				break;
			}
		};
	};

}
