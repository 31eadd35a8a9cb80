/*
 * Shows a multiple-choice question for a Routine as a list of maps, where a row counts as selected
 * when its "flag" value is "1". onCreate sizes the window, builds the views and the adapter, then
 * parses the routine's choice text into arrayList and hands it to the adapter. Selection changes
 * arrive as messages on the public handler, which edits arrayList and passes it back to the
 * adapter. The entry titled "无" is kept exclusive of every other entry, and the next button
 * gathers the selected titles through getArrayList.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.DoubleQuestionAdapter;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.net.bean.Routine;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class DoubleQuestion extends NewBaseDialog{

    private MyListView listView;
    private DoubleQuestionAdapter singleQuestionAdapter;
    private ArrayList<HashMap<String,Object>> arrayList=new ArrayList<HashMap<String,Object>>();
    public MenuClick dialogClick;
    private Context mcontext;
    private Routine task;
    private boolean taskCompleted=false;
    public Button button;
    private TextView name,title;
    /**
     * Static reference to the most recently created instance; it is assigned in onCreate and
     * overwritten by each new one.
     */
    public static DoubleQuestion singleQuestion;
    /**
     * Returns the index of the first entry titled "无", or 0 when there is none, so the handler's
     * deselect step then acts on the first entry. For titles [A, 无, B] it returns 1.
     */
    private int nullId(){
        int cc=0;
        for(int i=0;i<arrayList.size();i++){
            if(arrayList.get(i).get("title").equals("无")){
                cc=i;
                break;
            }
        }
        return cc;
    }
    /**
     * Builds a fresh list of the titles whose flag is the string "1", in list order; an empty
     * result means nothing is selected.
     */
    private ArrayList<String> getArrayList(){
        ArrayList<String> result=new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            HashMap<String, Object> map=new HashMap<String, Object>();
            map=arrayList.get(i);
            if (map.get("flag").equals("1")) {
                result.add(""+map.get("title"));
            }
        }
        Log.d("TAG", "-----:" + result);
        return result;
    }
    public DoubleQuestion(Context context,Routine task,MenuClick dialogClick) {
        super(context, R.style.taskDialogStyle);
        this.mcontext=context;
        this.dialogClick=dialogClick;
        this.task=task;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doublequestion);
        singleQuestion=this;
        initWindow();
        initView();
        // Turns a payload wrapped as "([...])" into "[...]" so it parses as a JSON array. initView
        // must run before this, because initData uses the title view and the adapter that initView
        // creates.
        initData(task.getChoice().replace("([","[").replace("])","]"));
        Log.d("TAG","数据："+task.getChoice());
    }


    private void initData(String data) {
    	//返回
    	findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				MediaTools.play(mcontext, R.raw.btn);
				dismiss();
			}

		});
    	
        title.setText(task.getTitle());
        try {
            // On a parse failure the exception is only printed, and arrayList keeps its earlier
            // contents, which are empty on first creation.
            arrayList=JsonParse.DoubleQuestionListHandler(new JSONArray(data));
            singleQuestionAdapter.setmLists(arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
	/** 收集选中的答案，未选择时提示*/
    private void submitResult(){
    	HashMap<String, Object> resultMap=new HashMap<String, Object>();
        // The selected titles go under "yes" in a map local to this method; when none is selected,
        // a toast asks the user to choose an answer.
        if(getArrayList().size()>0){
            resultMap.put("yes", getArrayList());
        }else{
            Toast.makeText(mcontext,"请选择答案",Toast.LENGTH_SHORT).show();
        }
	}
    
    private void initView() {
        name=(TextView)findViewById(R.id.name);
        title=(TextView)findViewById(R.id.title);
        listView=(MyListView)findViewById(R.id.listView);
        button=(Button)findViewById(R.id.next);
        singleQuestionAdapter=new DoubleQuestionAdapter(mcontext);
        listView.setAdapter(singleQuestionAdapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "获取到的数据：" + getArrayList());
                submitResult();
            }
        });
        title.setText(task.getTitle());
        // Routine ids 306, 307 and 308 each pick a question prompt; any other id keeps the prompt
        // text from the layout.
        if(task.getId()==306){
            name.setText("选择你家族有的遗传病史？(可多选或不选)");
        }else if(task.getId()==307){
            name.setText("选择你患的疾病，测孕产期健康风险？(可多选或不选)");
        }else if(task.getId()==308){
            name.setText("选择你患的疾病，测宝宝缺陷风险？(可多选或不选)");
        }
    }

    /**
     * Handle 数据更新
     * */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the action (0 to deselect, 1 to select), arg2 carries the row index in
            // arrayList, and obj is only logged.
            switch (msg.arg1){
                case 0://选中拒绝
                    Log.d("TAG","选中接受-----外层的哪个位置："+msg.arg2+"---第二层的哪个位置："+msg.obj+"----发出的指令："+msg.arg1);
                    HashMap<String, Object> hashMap=new HashMap<String, Object>();
                    // The map fetched here is the list's own entry, so the puts change it in place
                    // and set stores the same object back.
                    hashMap=arrayList.get(msg.arg2);
                    hashMap.put("title",hashMap.get("title"));
                    hashMap.put("i",hashMap.get("i"));
                    hashMap.put("flag","0");
                    arrayList.set(msg.arg2,hashMap);
                    singleQuestionAdapter.setmLists(arrayList);
                    break;
                case 1://选中接受
                    Log.d("TAG","选中接受-----外层的哪个位置："+msg.arg2+"---第二层的哪个位置："+msg.obj+"----发出的指令："+msg.arg1);
                    // Selecting the "无" entry clears every other flag. With titles [A, B, 无] all
                    // flagged, arg2 of 2 leaves the flags as 0, 0, 1.
                    if(arrayList.get(msg.arg2).get("title").equals("无")){
                        for(int i=0;i<arrayList.size();i++){
                            if(i==msg.arg2){
                                hashMap=new HashMap<String, Object>();
                                hashMap=arrayList.get(msg.arg2);
                                hashMap.put("title",hashMap.get("title"));
                                hashMap.put("i",hashMap.get("i"));
                                hashMap.put("flag", "1");
                                arrayList.set(msg.arg2, hashMap);
                            }else{
                                hashMap=new HashMap<String, Object>();
                                hashMap=arrayList.get(i);
                                hashMap.put("title",hashMap.get("title"));
                                hashMap.put("i",hashMap.get("i"));
                                hashMap.put("flag","0");
                                arrayList.set(i,hashMap);
                            }
                        }
                        singleQuestionAdapter.setmLists(arrayList);
                    }else{
                        // Selecting any other entry first clears the "无" entry found by nullId,
                        // then flags the chosen row. From [A:0, B:0, 无:1], arg2 of 0 gives 1, 0,
                        // 0.
                        hashMap=new HashMap<String, Object>();
                        hashMap=arrayList.get(nullId());
                        hashMap.put("title",hashMap.get("title"));
                        hashMap.put("i",hashMap.get("i"));
                        hashMap.put("flag","0");
                        arrayList.set(nullId(),hashMap);//取消选中“无”条目
                        hashMap=new HashMap<String, Object>();
                        hashMap=arrayList.get(msg.arg2);
                        hashMap.put("title",hashMap.get("title"));
                        hashMap.put("i",hashMap.get("i"));
                        hashMap.put("flag","1");
                        arrayList.set(msg.arg2,hashMap);
                        singleQuestionAdapter.setmLists(arrayList);
                    }


                    break;
            }
        }
    };
	private Window mWindow;


    /**
     * Makes the window fill the screen on a transparent background; onCreate calls this first.
     */
    public void initWindow() {
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(!taskCompleted){
        }
    }
}
