/*
 * Runs a branching questionnaire that the server supplies, showing one question at a time and then
 * opening a result screen chosen by the answers. onCreate builds the views and waits for the first
 * layout pass so the container size is known. It then posts message 3, which loads the question
 * list once. AddView inflates one child view per question into allLayout, and stores each adapter
 * in fAdapters at the same index the question has in arrayList. Taps set the flag of options on
 * the question at toFlag; submitting reads the selected option id, and switchNextTask either
 * slides to another question (found by task id) or sets goFlag, shows the report dialog and posts
 * every selection. The report dialog's callback then starts the screen that goFlag picks and
 * finishes this one.
 */
package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.adapter.FengxianAdapter_New;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.NewReportloadDialog;
import com.ralrirel.app.dialog.Ok_Dialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.FengxiantaskItem;
import com.ralrirel.app.net.bean.FengxiantaskItem_Item;
import com.ralrirel.app.net.result.BizuoResult;
import com.ralrirel.app.net.result.FengxianResult;
import com.ralrirel.app.onclicklistener.TaskSubmitonTouch;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.app.utils.CustomProgressDialog;
import com.ralrirel.app.utils.FullDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizuoJianchaActivity extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy, so other classes can reach the live screen; it is
	 * null before creation and after destruction.
	 */
	public static BizuoJianchaActivity instance;
	
	private ImageButton backButton;
	private Button aheadButton;
	private Button fengxianButton;
	private TextView title;
	private String titleName;
	
	private  NewReportloadDialog reportloadDialog;
	
	private CustomProgressDialog customProgressDialog;
    private FullDialog fullDialog;
    
    private Ok_Dialog ok_Dialog;

	/**
	 * Replaced by the server's subject list in fengxianTask. An entry's index matches its child
	 * index in allLayout and its slot in fAdapters, and every position lookup here depends on that
	 * match.
	 */
	public ArrayList<FengxiantaskItem> arrayList = new ArrayList<FengxiantaskItem>();
	/**
	 * 是否加载
	 */
	private boolean isLoad;
	/**
	 * Number of loaded questions, used only to size fAdapters.
	 */
	private int allTask;
	/**
	 * 当前任务位置
	 */
	private int toFlag;
	/**
	 * 0：来自432，1：来自433
	 */
	private int flag = 0;
	private boolean isback = false;
	
	/**
	 * One adapter per question, written by the initView_ builders at the question's index.
	 * backRefresh uses it to redraw a question after clearing its answers.
	 */
	public FengxianAdapter_New[] fAdapters;
	
	private RelativeLayout allLayout;
	
	
	/**
	 * Filled from the submit response together with yunqian. Both are passed as the "target" extra
	 * when goFlag is 4 (this one) or 1 (yunqian).
	 */
	private String buyunbuyu;
	private String yunqian;
	

	/**
	 * 名称与分数拼接，分别着色
	 * @param name 名称
	 * @param score 分数
	 * @return 返回分数+内容的样式
	 */
	private SpannableString getSpannableDetail(String name, String score) {

		// The text is name followed by score, with one colour span per part. For example, name
		// "ab" and score "12" give "ab12", with blacktext over 0..2 and home over 2..4.
		SpannableString sp = new SpannableString(name + score);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.blacktext)), 0, name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.home)), name.length(), (name + score).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/**
	 * The card that every transition animates; it is hidden between the close and open halves of a
	 * transition.
	 */
	private LinearLayout fengxianLayout;
	/**
	 * all_w and all_h hold the measured size of allLayout and are passed to each adapter. goFlag
	 * picks the destination in fengxianReport's callback and stays 0 unless an answer sets it.
	 */
	private int all_w, all_h, goFlag = 0;
	/**
	 * Grows the card from nothing to full size around its centre over 400 ms, with an overshoot,
	 * and marks it visible when the animation ends.
	 */
	private void first_animation_open(){
		ScaleAnimation animationOpen = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animationOpen.setDuration(400);
		animationOpen.setInterpolator(new OvershootInterpolator(2.0f));
		animationOpen.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fengxianLayout.setVisibility(View.VISIBLE);
			}
		});
		fengxianLayout.startAnimation(animationOpen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bizuojianchalayout);
		instance = this;
		// initView must run before first_animation_open and customProgressDialog.show, because it
		// looks up fengxianLayout and, through initLoad, creates the progress dialog.
		initView();
		first_animation_open();
		customProgressDialog.show();
		initData();
		initListener();
		// The question views need the container's width and height, so loading waits for a global
		// layout callback. The listener is never removed and fires on every layout pass, sending
		// message 3 each time; isLoad makes every message after the first do nothing.
		ViewTreeObserver vto_all = allLayout.getViewTreeObserver();
		vto_all.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				all_w = allLayout.getWidth();
				all_h = allLayout.getHeight();
				Log.d("TAG", "宽度：" + all_w+"=====高度："+all_h);
				handler.sendEmptyMessage(3);
			}
		});
	}

    /**
     * Created on the UI thread during field initialisation, so messages run on the main looper.
     * Only what == 3 (start loading) is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    Log.d("TAG","消息在这里============================================");
                    // isLoad is set only after the request is issued, so the question list is
                    // requested once per activity, however many layout passes occur.
                    if (!isLoad) {
                        Log.d("TAG","数据加载============================================");
                        fengxianTask();
                        isLoad = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };
	
	/**
	 * 两个以内选项的题目
	 * @param fengxiantaskItem
	 *            结果集
	 * @param taskID
	 *            task的id
	 * @param type
	 *            单选还是多选
	 * @param flag
	 *            底标
	 */
	private View initView_1(final FengxiantaskItem fengxiantaskItem,
			final int taskID, String type, final int flag) {
		// Builds the view for a question with at most two options, using adapter mode 1. The click
		// rules below are the same in all four builders; only the layout, the view ids and the
		// adapter mode differ.
		View view = LayoutInflater.from(this).inflate(R.layout.fengxianlayout_item_new_one, null);
		TextView tag = (TextView) view.findViewById(R.id.tag_one);
		tag.setText("(测"+fengxiantaskItem.getRisk_tag()+")");
		TextView question = (TextView) view.findViewById(R.id.question_one);
		
		// A choice_type of "radio" shows the bare title. Any other value adds the multi-select
		// marker and uses the multi-select rules in the click handler.
		if(fengxiantaskItem.getChoice_type().equals("radio")){
			question.setText(""+fengxiantaskItem.getTitle());
		}else{
			question.setText(fengxiantaskItem.getTitle()+"(多选)");
		}
		final GridView gridView_one = (GridView) view.findViewById(R.id.gridView_one);
		final FengxianAdapter_New fengxianAdapter = new FengxianAdapter_New(
				BizuoJianchaActivity.this, 1, all_w, all_h,taskID);
		gridView_one.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		// Registering the adapter at the question's own index lets backRefresh redraw it by
		// position later.
		fAdapters[flag] = fengxianAdapter;
		
		// Only the current question starts visible; the others are INVISIBLE until a transition
		// shows them.
		if(flag == toFlag){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
		
		gridView_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long rowId) {
				MediaTools.play(BizuoJianchaActivity.this, R.raw.btn);
				// The handler edits the items of arrayList at toFlag, the question whose view is
				// showing. These are the same objects as fengxiantaskItem, because both come from
				// result.subjects.
				if(fengxiantaskItem.getChoice_type().equals("radio")){
					//单选
					Log.d("TAG", "触发了单选按钮-----");
					// Single choice: the tapped option toggles and every other option is cleared,
					// so at most one flag is 1. For example, flags [0,1,0] become [0,0,0] after a
					// tap on 1 and [0,0,1] after a tap on 2.
					for(int i = 0;i<arrayList.get(toFlag).getItems().size();i++){
						Log.d("TAG", "出来---："+i+"-----position:"+position);
						if(i == position){
							Log.d("TAG", "出来---："+i+"-----position:"+position+"----得到的："+arrayList.get(toFlag).getItems().get(position).getFlag());
							if(arrayList.get(toFlag).getItems().get(position).getFlag() == 1){
								arrayList.get(toFlag).getItems().get(position).setFlag(0);
							}else{
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}
						}else{
							Log.d("TAG", "没被选中---："+i+"-----position:"+position);
							arrayList.get(toFlag).getItems().get(i).setFlag(0);
						}
					}
					// Passes the updated list back so the grid redraws with the new flags.
					fengxianAdapter.setmLists(arrayList.get(toFlag).getItems());
				}else{
					//多选，最后一项与其他项互斥
					Log.d("TAG", "触发了多选按钮-----");
					// Multi-select with an exclusive last option. A tap on the last option sets it
					// to 1 and clears the rest, and a second tap keeps it at 1. A tap on any other
					// option clears the last one and toggles the tapped one. For example, with
					// four options, [1,0,0,0] becomes [0,0,0,1] after a tap on 3, then [0,1,0,0]
					// after a tap on 1.
					if(position == arrayList.get(toFlag).getItems().size() - 1){
						for(int i = 0;i<arrayList.get(toFlag).getItems().size();i++){
							Log.d("TAG", i+"："+position);
							if(i == position){
								Log.d("TAG", "点击了最后一个："+position);
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}else{
								arrayList.get(toFlag).getItems().get(i).setFlag(0);
							}
						}
					}else{
							arrayList.get(toFlag).getItems().get(arrayList.get(toFlag).getItems().size() - 1).setFlag(0);
							if(arrayList.get(toFlag).getItems().get(position).getFlag() == 1){
								arrayList.get(toFlag).getItems().get(position).setFlag(0);
							}else{
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}
						}
					
					fengxianAdapter.setmLists(arrayList.get(toFlag).getItems());
				}
			}
		});
		return view;
	}
	
	/**
	 * 三到四个选项的题目
	 * @param fengxiantaskItem
	 *            结果集
	 * @param taskID
	 *            task的id
	 * @param type
	 *            单选还是多选
	 * @param flag
	 *            底标
	 */
	private View initView_2(final FengxiantaskItem fengxiantaskItem,
			final int taskID, String type, final int flag) {
		// Same as initView_1, for three or four options, with its own layout and adapter mode 2.
		View view = LayoutInflater.from(this).inflate(R.layout.fengxianlayout_item_new_two, null);
		TextView tag = (TextView) view.findViewById(R.id.tag_two);
		tag.setText("(测"+fengxiantaskItem.getRisk_tag()+")");
		TextView question = (TextView) view.findViewById(R.id.question_two);
		if(fengxiantaskItem.getChoice_type().equals("radio")){
			question.setText(""+fengxiantaskItem.getTitle());
		}else{
			question.setText(fengxiantaskItem.getTitle()+"(多选)");
		}
		final GridView gridView_two = (GridView) view.findViewById(R.id.gridView_two);
		// Adapter mode 2 matches this layout; the mode and the measured container size decide how
		// the adapter draws the options.
		final FengxianAdapter_New fengxianAdapter = new FengxianAdapter_New(BizuoJianchaActivity.this, 2, all_w, all_h,taskID);
		gridView_two.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		fAdapters[flag] = fengxianAdapter;
		
		if(flag == toFlag){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
		
		gridView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long rowId) {
				MediaTools.play(BizuoJianchaActivity.this, R.raw.btn);
				if(fengxiantaskItem.getChoice_type().equals("radio")){
					//单选
					Log.d("TAG", "触发了单选按钮-----");
					for(int i = 0;i<arrayList.get(toFlag).getItems().size();i++){
						Log.d("TAG", "出来---："+i+"-----position:"+position);
						if(i == position){
							Log.d("TAG", "出来---："+i+"-----position:"+position+"----得到的："+arrayList.get(toFlag).getItems().get(position).getFlag());
							if(arrayList.get(toFlag).getItems().get(position).getFlag() == 1){
								arrayList.get(toFlag).getItems().get(position).setFlag(0);
							}else{
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}
						}else{
							Log.d("TAG", "没被选中---："+i+"-----position:"+position);
							arrayList.get(toFlag).getItems().get(i).setFlag(0);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(toFlag).getItems());
				}else{
					//多选，最后一项与其他项互斥
					Log.d("TAG", "触发了多选按钮-----");
					if(position == arrayList.get(toFlag).getItems().size() - 1){
						for(int i = 0;i<arrayList.get(toFlag).getItems().size();i++){
							Log.d("TAG", i+"："+position);
							if(i == position){
								Log.d("TAG", "点击了最后一个："+position);
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}else{
								arrayList.get(toFlag).getItems().get(i).setFlag(0);
							}
						}
					}else{
							arrayList.get(toFlag).getItems().get(arrayList.get(toFlag).getItems().size() - 1).setFlag(0);
							if(arrayList.get(toFlag).getItems().get(position).getFlag() == 1){
								arrayList.get(toFlag).getItems().get(position).setFlag(0);
							}else{
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}
						}
					
					fengxianAdapter.setmLists(arrayList.get(toFlag).getItems());
				}
			}
		});
		return view;
	}
	
	/**
	 * 两行布局的题目
	 * @param fengxiantaskItem
	 *            结果集
	 * @param taskID
	 *            task的id
	 * @param type
	 *            单选还是多选
	 * @param flag
	 *            底标
	 */
	private View initView_2_item(final FengxiantaskItem fengxiantaskItem,
			final int taskID, String type, final int flag) {
		// Same click and visibility rules as initView_1, with this layout's view ids and adapter
		// mode 4.
		View view = LayoutInflater.from(this).inflate(R.layout.fengxianlayout_item_new_two_item, null);
		TextView tag = (TextView) view.findViewById(R.id.tag_three);
		tag.setText("(测"+fengxiantaskItem.getRisk_tag()+")");
		TextView question = (TextView) view.findViewById(R.id.question_two);
		if(fengxiantaskItem.getChoice_type().equals("radio")){
			question.setText(""+fengxiantaskItem.getTitle());
		}else{
			question.setText(fengxiantaskItem.getTitle()+"(多选)");
		}
		final GridView gridView_two = (GridView) view.findViewById(R.id.gridView_two);
		final FengxianAdapter_New fengxianAdapter = new FengxianAdapter_New(BizuoJianchaActivity.this, 4, all_w, all_h,taskID);
		gridView_two.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		fAdapters[flag] = fengxianAdapter;
		
		if(flag == toFlag){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
		
		gridView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long rowId) {
				MediaTools.play(BizuoJianchaActivity.this, R.raw.btn);
				if(fengxiantaskItem.getChoice_type().equals("radio")){
					//单选
					Log.d("TAG", "触发了单选按钮-----");
					for(int i = 0;i<arrayList.get(toFlag).getItems().size();i++){
						Log.d("TAG", "出来---："+i+"-----position:"+position);
						if(i == position){
							Log.d("TAG", "出来---："+i+"-----position:"+position+"----得到的："+arrayList.get(toFlag).getItems().get(position).getFlag());
							if(arrayList.get(toFlag).getItems().get(position).getFlag() == 1){
								arrayList.get(toFlag).getItems().get(position).setFlag(0);
							}else{
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}
						}else{
							Log.d("TAG", "没被选中---："+i+"-----position:"+position);
							arrayList.get(toFlag).getItems().get(i).setFlag(0);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(toFlag).getItems());
				}else{
					//多选，最后一项与其他项互斥
					Log.d("TAG", "触发了多选按钮-----");
					if(position == arrayList.get(toFlag).getItems().size() - 1){
						for(int i = 0;i<arrayList.get(toFlag).getItems().size();i++){
							Log.d("TAG", i+"："+position);
							if(i == position){
								Log.d("TAG", "点击了最后一个："+position);
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}else{
								arrayList.get(toFlag).getItems().get(i).setFlag(0);
							}
						}
					}else{
						arrayList.get(toFlag).getItems().get(arrayList.get(toFlag).getItems().size() - 1).setFlag(0);
						Log.d("TAG", "在这里："+toFlag);
							if(arrayList.get(toFlag).getItems().get(position).getFlag() == 1){
								arrayList.get(toFlag).getItems().get(position).setFlag(0);
							}else{
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}
						}
					
					fengxianAdapter.setmLists(arrayList.get(toFlag).getItems());
				}
			}
		});
		return view;
	}
	
	/**
	 * 五到九个选项的题目
	 * @param fengxiantaskItem
	 *            结果集
	 * @param taskID
	 *            task的id
	 * @param type
	 *            单选还是多选
	 * @param flag
	 *            底标
	 */
	private View initView_3(final FengxiantaskItem fengxiantaskItem,
			final int taskID, String type, final int flag) {
		// Same as initView_1, for five to nine options, with its own layout and adapter mode 3.
		View view = LayoutInflater.from(this).inflate(R.layout.fengxianlayout_item_new_three, null);
		TextView tag = (TextView) view.findViewById(R.id.tag_four);
		tag.setText("(测"+fengxiantaskItem.getRisk_tag()+")");
		TextView question = (TextView) view.findViewById(R.id.question_three);
		if(fengxiantaskItem.getChoice_type().equals("radio")){
			question.setText(""+fengxiantaskItem.getTitle());
		}else{
			question.setText(fengxiantaskItem.getTitle()+"(多选)");
		}
		final GridView gridView_three = (GridView) view.findViewById(R.id.gridView_three);
		final FengxianAdapter_New fengxianAdapter = new FengxianAdapter_New(BizuoJianchaActivity.this, 3, all_w, all_h,taskID);
		gridView_three.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		fAdapters[flag] = fengxianAdapter;
		if(flag == toFlag){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
		
		
		gridView_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long rowId) {
				MediaTools.play(BizuoJianchaActivity.this, R.raw.btn);
				if(fengxiantaskItem.getChoice_type().equals("radio")){
					//单选
					Log.d("TAG", "触发了单选按钮-----");
					for(int i = 0;i<arrayList.get(toFlag).getItems().size();i++){
						Log.d("TAG", "出来---："+i+"-----position:"+position);
						if(i == position){
							Log.d("TAG", "出来---："+i+"-----position:"+position+"----得到的："+arrayList.get(toFlag).getItems().get(position).getFlag());
							if(arrayList.get(toFlag).getItems().get(position).getFlag() == 1){
								arrayList.get(toFlag).getItems().get(position).setFlag(0);
							}else{
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}
						}else{
							Log.d("TAG", "没被选中---："+i+"-----position:"+position);
							arrayList.get(toFlag).getItems().get(i).setFlag(0);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(toFlag).getItems());
				}else{
					//多选，最后一项与其他项互斥
					Log.d("TAG", "触发了多选按钮-----");
					if(position == arrayList.get(toFlag).getItems().size() - 1){
						for(int i = 0;i<arrayList.get(toFlag).getItems().size();i++){
							Log.d("TAG", i+"："+position);
							if(i == position){
								Log.d("TAG", "点击了最后一个："+position);
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}else{
								arrayList.get(toFlag).getItems().get(i).setFlag(0);
							}
						}
					}else{
							arrayList.get(toFlag).getItems().get(arrayList.get(toFlag).getItems().size() - 1).setFlag(0);
							if(arrayList.get(toFlag).getItems().get(position).getFlag() == 1){
								arrayList.get(toFlag).getItems().get(position).setFlag(0);
							}else{
								arrayList.get(toFlag).getItems().get(position).setFlag(1);
							}
						}
					
					fengxianAdapter.setmLists(arrayList.get(toFlag).getItems());
				}
			}
		});
		return view;
	}
	
	/**
	 * 读取风险测试题目
	 */
	public void fengxianTask(){
		// Requests the question list with the user's request parameters. On success it replaces
		// arrayList, allocates fAdapters, builds the views and closes the progress dialog; on
		// failure it closes the dialog and shows the busy message.
		RequestParams params = HttpClient.getRequestParamsUser();
        new HttpClient(HttpData.Patient + "v2/tasks/check/list",params, FengxianResult.class, new IHttpResponse<FengxianResult>() {

            @Override
            public void onHttpResponse(FengxianResult result) {
                if (result.isSuccess()){
                	Log.d("TAG", "风险测试读取成功----:"+result.subjects.get(0).getItems().get(0).getTitle());
                	// arrayList must be replaced before AddView, because the click handlers and
                	// lookups index into it. fAdapters must exist before AddView, because each
                	// builder writes into it.
                	arrayList = result.subjects;
                	
                	allTask = arrayList.size();
                	fAdapters = new FengxianAdapter_New[allTask];
                	AddView(result);
                	customProgressDialog.dismiss();
                }else{
                	customProgressDialog.dismiss();
                	showNeterror(BizuoJianchaActivity.this, "网络繁忙，请稍后重试。");
                }
            }
        });
	}
	
	/**
	 * Shows a dialog with one OK action that closes it; the cancel callback does nothing. Back and
	 * outside touches also close it.
	 */
	public void showNeterror(Context context,String contents){
        ok_Dialog = new Ok_Dialog(context,new DialogClick() {
            @Override
            public void dialogOk() {
                ok_Dialog.dismiss();
            }

            @Override
            public void dialogCancel() {

            }
        }, contents);
        ok_Dialog.setCancelable(true);
        ok_Dialog.setCanceledOnTouchOutside(true);
        ok_Dialog.show();
    }
	
	/**
	 * 显示报告加载框，完成后按goFlag跳转
	 */
	public void fengxianReport(){
		// Callers in this class always call this before beiyunSubmit, so reportloadDialog exists
		// when the submit response calls setCango or dismiss on it. When the dialog reports back,
		// the callback refreshes the home fragment through DailyManagerActivity.instance, which
		// must be non-null at that point. It then opens the screen for goFlag and finishes this
		// activity.
		reportloadDialog = new NewReportloadDialog(BizuoJianchaActivity.this, new MenuClick() {
            @Override
            public void menuClick(String string, int type) {
            	DailyManagerActivity.instance.beiyunbaoFragment.beiyunbaoHome();
                Log.d("TAG", "数据解析完毕，准备跳转---");
                reportloadDialog.dismiss();
                if(goFlag == 0){
                	// 去日常
    				startActivity(new Intent(BizuoJianchaActivity.this,RichangGuanliActivity.class));
                }else if(goFlag == 1){
                	//去妇科
                	Intent newIntent = new Intent(BizuoJianchaActivity.this, Fuke_Shengzhike_WebviewActivity.class);
                	// goFlag 1 and goFlag 4 pass a target string that only a successful
                	// beiyunSubmit response fills in.
                	newIntent.putExtra("title", "检查结果出来啦");
                	newIntent.putExtra("target", yunqian);
                	startActivity(newIntent);
                }else if(goFlag == 2){
                	//免费问医生
                	startActivity(new Intent(BizuoJianchaActivity.this,MianfeiWenyishengActivity.class));
                }else if(goFlag == 3){
                	//专家特诊
                	startActivity(new Intent(BizuoJianchaActivity.this,BizuoTezhenliActivity.class));
                }else if(goFlag == 4){
                	//生殖科
                	Intent newIntent = new Intent(BizuoJianchaActivity.this, Fuke_Shengzhike_WebviewActivity.class);
                	newIntent.putExtra("title", "检查结果出来啦");
                	newIntent.putExtra("target", buyunbuyu);
                	startActivity(newIntent);
                }else if(goFlag == 5){
                	startActivity(new Intent(BizuoJianchaActivity.this,BizuoyunyunqianActivity.class));
                }else if(goFlag == 6){
                	startActivity(new Intent(BizuoJianchaActivity.this,BizuoBuyunbuyActivity.class));
                }
                // Runs for every goFlag, so the screen closes even when no branch above matched.
                BizuoJianchaActivity.this.finish();
            }
        });
		reportloadDialog.show();
	}
	
	/**
	 * Picks a builder by option count: at most 2 gives initView_1, 3 to 4 gives initView_2, and 5
	 * to 9 gives initView_3. A question with ten or more options gets no view. For example, option
	 * counts [2,4,6] produce children from initView_1, initView_2 and initView_3 at indices 0, 1
	 * and 2.
	 */
	private void AddView(FengxianResult fengxianResult){
		for(int i = 0;i < fengxianResult.subjects.size();i++){
			if(fengxianResult.subjects.get(i).getItems().size()<=2){
				allLayout.addView(initView_1(fengxianResult.subjects.get(i), fengxianResult.subjects.get(i).getId(), fengxianResult.subjects.get(i).getChoice_type(), i));
			}else if(fengxianResult.subjects.get(i).getItems().size()>=3&&fengxianResult.subjects.get(i).getItems().size() <= 4){
				allLayout.addView(initView_2(fengxianResult.subjects.get(i), fengxianResult.subjects.get(i).getId(), fengxianResult.subjects.get(i).getChoice_type(), i));
			}else if(fengxianResult.subjects.get(i).getItems().size()>=5&&fengxianResult.subjects.get(i).getItems().size() <= 9){
				allLayout.addView(initView_3(fengxianResult.subjects.get(i), fengxianResult.subjects.get(i).getId(), fengxianResult.subjects.get(i).getChoice_type(), i));
			}
		}
	}
	
	/**
	 * 点击提交后，首先知道选择的id
	 * @return id
	 */
	private int getitemId(){
        // Returns the id of the first option flagged 1 on the current question, or 0 if none is
        // flagged. With multi-select answers, only that first id reaches switchNextTask.
        int id = 0;
        //单选
        for(int i = 0;i<arrayList.get(toFlag).getItems().size();i++){
            if(arrayList.get(toFlag).getItems().get(i).getFlag() == 1){
            	id = arrayList.get(toFlag).getItems().get(i).getId();
            	return id;
            }
        }
        
        Log.d("TAG", "获取到的："+id);
        return id;
	}
	
	/**
	 * 利用id找到相关postition
     * @param id 进入的id
     */
    private int showTaskPosition(int id){
    	// Linear search for the index of the question with this task id; it returns 0, the first
    	// question, when no id matches. For example, ids [314,322,323] with 323 give 2.
    	int position = 0;
    	for(int i = 0;i < arrayList.size();i++){
    		if(arrayList.get(i).getId() == id){
    			position = i;
    			break;
    		}
    	}
    	return position;
    }
    
	
	/**
     * 跳转到下一个task
     */
    private void switchNextTask(int taskId,int itemId){
    	// Branches on the pair of current task id and chosen option id. Either it sets toFlag to
    	// the next question's index and slides to it, or it sets goFlag, opens the report dialog
    	// and submits all answers. An option id that no case matches does nothing. toFlag is set
    	// before the animation starts, because new_next_animation_open reads it.
    	switch (taskId) {
		case 314:
			if(itemId == 2){
    			//去孕前检查
    			toFlag = showTaskPosition(322);
    			new_next_animation_close(taskId);
    		}else if(itemId == 3){
    			//去不孕不育检查
    			toFlag = showTaskPosition(323);
    			new_next_animation_close(taskId);
    		}
			break;
		case 322://孕前检查
			if(itemId == 16){
				//要去做妇科检查
				Log.d("TAG", "孕前检查===没做过======准备去妇科挂号===============================");
				goFlag = 1;
				fengxianReport();
				beiyunSubmit();
			}else if(itemId == 266){
				//首次阴道超声检查
				toFlag = showTaskPosition(432);
    			new_next_animation_close(taskId);
			}
			break;
		case 323://不孕不育检查
			if(itemId == 18){
				//首次阴道超声检查
				toFlag = showTaskPosition(433);
    			new_next_animation_close(taskId);
			}else if(itemId == 19){
				//要去做不孕不育检查
				Log.d("TAG", "不孕不育检查===没做过====准备去生殖科抽号=============================");
				goFlag = 4;
				fengxianReport();
				beiyunSubmit();
			}
			break;
		case 430:
			if(itemId == 261){
				//已经治好了，去日常管理
				Log.d("TAG", "针对检查出的问题，现在情况如何===已经治好了======准备去日常管理===============================");
				goFlag = 0;
				fengxianReport();
				beiyunSubmit();
			}else if(itemId == 262){
				//没开始治疗
				Log.d("TAG", "针对检查出的问题，现在情况如何===还没开始治疗======准备去妇科挂号=========或生殖科======================");
				// flag records which question led here: 0 comes from the branch under case 432 and
				// 1 from case 433. It picks goFlag 6 or 5 here and the question to return to in
				// switchBackTask.
				if(flag == 1){
					goFlag = 6;
				}else{
					goFlag = 5;
				}
				fengxianReport();
				beiyunSubmit();
			}else if(itemId == 263){
    			toFlag = showTaskPosition(431);
    			new_next_animation_close(taskId);
			}
			break;
		case 431://是否初次治疗,两个item
			if(itemId == 264){
				//是初次治疗，去免费问医生
				Log.d("TAG", "这是初次治疗吗===初次治疗中======准备去免费问医生===============================");
				goFlag = 2;
				fengxianReport();
				beiyunSubmit();
			}else if(itemId == 265){
				//反复治疗，去专家特诊
				Log.d("TAG", "这是初次治疗吗===反复治疗中======准备去专家特诊===============================");
				goFlag = 3;
				fengxianReport();
				beiyunSubmit();
			}
			break;
		case 432://检查结果（两个选项）
			if(itemId == 14){
				//检查结果正常，去日常管理
				Log.d("TAG", "检查结果正常吗（两个选项）===检查结果正常======准备去日常管理===============================");
				goFlag = 0;
				fengxianReport();
				beiyunSubmit();
			}else if(itemId == 15){
				// Remembers the route so that going back from this question returns to task 432.
				flag = 0;
				toFlag = showTaskPosition(430);
				new_next_animation_close(taskId);
			}
			break;
		case 433://检查结果（三个选项）
			if(itemId == 267){
				//检查结果正常，去日常管理
				Log.d("TAG", "检查结果正常吗（三个选项）===检查结果正常======准备去日常管理===============================");
				goFlag = 0;
				fengxianReport();
				beiyunSubmit();
			}else if(itemId == 268){
				// Remembers the route so that going back from this question returns to task 433.
				flag = 1;
				toFlag = showTaskPosition(430);
				new_next_animation_close(taskId);
			}else if(itemId == 269){
				//病因不明
				Log.d("TAG", "检查结果正常吗（三个选项）===病因不明======准备去专家特诊==============================");
				goFlag = 3;
				fengxianReport();
				beiyunSubmit();
			}
			break;
		default:
			break;
		}
    }

    /**
     * 关闭当前
     */
    private void new_next_animation_close(final int taskID) {
        // Slides the card left by its own width while fading it out over 400 ms. When that ends,
        // it hides the question being left and starts the slide-in of the question at toFlag.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                -fengxianLayout.getWidth(), Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);// 设置动画结束后是否保持动画的最后一帧，true：保持，false：不保持
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(400);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	// The child to hide is found by taskID rather than toFlag, because toFlag already
            	// points at the next question.
            	allLayout.getChildAt(showTaskPosition(taskID)).setVisibility(View.GONE);
            	fengxianLayout.setVisibility(View.GONE);
                new_next_animation_open();
            }
        });
        fengxianLayout.startAnimation(animationSet);
    }
    
    private void new_next_animation_open() {
    	MediaTools.play(BizuoJianchaActivity.this, R.raw.popuo);
    	// toFlag was set by switchNextTask, so the next question is revealed before the card
    	// slides in from the right and fades in.
    	allLayout.getChildAt(toFlag).setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, fengxianLayout.getWidth(),
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);// 设置动画结束后是否保持动画的最后一帧，true：保持，false：不保持
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(400);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	fengxianLayout.setVisibility(View.VISIBLE);
            }
        });
        fengxianLayout.startAnimation(animationSet);
    }
    
    /**
     * 跳转到上一个task
     */
	private void switchBackTask(int id){
		// Maps each question to the one before it and clears the answers of the question being
		// left. The back button shows only when returning to task 314; otherwise the ahead button
		// shows. toFlag keeps pointing at the question being left until new_ahead_animation_open
		// finishes.
		switch (id) {
		case 322://孕前检查
			new_ahead_animation_close(id,314);//切换首页
			backButton.setVisibility(View.VISIBLE);
			aheadButton.setVisibility(View.GONE);
			backRefresh(showTaskPosition(id));
			break;
		case 323://不孕不育检查
			new_ahead_animation_close(id,314);//切换首页
			backButton.setVisibility(View.VISIBLE);
			aheadButton.setVisibility(View.GONE);
			backRefresh(showTaskPosition(id));
			break;
		case 430:
			if(flag == 0){
				// For task 430 the earlier question depends on flag, which was set when the user
				// moved forward into 430.
				new_ahead_animation_close(id,432);
			}else{
				new_ahead_animation_close(id,433);
			}
			backButton.setVisibility(View.GONE);
			aheadButton.setVisibility(View.VISIBLE);
			backRefresh(showTaskPosition(id));
			break;
		case 431://是否初次治疗
			new_ahead_animation_close(id,430);
			backButton.setVisibility(View.GONE);
			aheadButton.setVisibility(View.VISIBLE);
			backRefresh(showTaskPosition(id));
			break;
		case 432:
			new_ahead_animation_close(id,322);//切换至孕前检查
			backButton.setVisibility(View.GONE);
			aheadButton.setVisibility(View.VISIBLE);
			backRefresh(showTaskPosition(id));
			break;
		case 433:
			new_ahead_animation_close(id,323);//切换至不孕不育检查
			backButton.setVisibility(View.GONE);
			aheadButton.setVisibility(View.VISIBLE);
			backRefresh(showTaskPosition(id));
			break;
		default:
			break;
		}
	}
	
    /**
     * Mirror of new_next_animation_close: it slides the card to the right while fading out, hides
     * the question with this id, then opens the question with backid.
     */
    private void new_ahead_animation_close(final int id,final int backid) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                fengxianLayout.getWidth(), Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);// 设置动画结束后是否保持动画的最后一帧，true：保持，false：不保持
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(400);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	allLayout.getChildAt(showTaskPosition(id)).setVisibility(View.GONE);
            	fengxianLayout.setVisibility(View.GONE);
                new_ahead_animation_open(backid);
            }
        });
        fengxianLayout.startAnimation(animationSet);
    }
    
    private void new_ahead_animation_open(final int backid) {
    	MediaTools.play(BizuoJianchaActivity.this, R.raw.popuo);
    	// The earlier question is shown before its slide-in from the left starts.
    	allLayout.getChildAt(showTaskPosition(backid)).setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, -fengxianLayout.getWidth(),
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);// 设置动画结束后是否保持动画的最后一帧，true：保持，false：不保持
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(400);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	// toFlag moves to the earlier question only after the animation ends, so clicks
            	// during the transition still act on the question being left.
            	toFlag = showTaskPosition(backid);
                fengxianLayout.setVisibility(View.VISIBLE);
                fullDialog.dismiss();
            }
        });
        fengxianLayout.startAnimation(animationSet);
    }

    /**
     * 还原
     */
	private void backRefresh(int currentFlag){
		Log.d("TAG", "还原事件-----");
		for(int i = 0;i<arrayList.get(currentFlag).getItems().size();i++){
			arrayList.get(currentFlag).getItems().get(i).setFlag(0);
		}
		fAdapters[currentFlag].setmLists(arrayList.get(currentFlag).getItems());
	}

	/**
	 * 判断用户是否选择
	 */
    private void submitTask() {
        // An empty string means nothing is selected, or toFlag is outside the list; in either case
        // only a toast is shown.
        if (gettaskString().length() == 0) {
            Toast.makeText(BizuoJianchaActivity.this, "请选择", Toast.LENGTH_SHORT).show();
        } else {
            switchNextTask(arrayList.get(toFlag).getId(),getitemId());
        } 
    }
    
    /**
     * Sends the output of checkData as the "params" value. On success it stores the two target
     * strings and calls setCango(true) on the report dialog, whose callback reads those strings.
     * On failure it closes the dialog and shows a toast with 80 as its last argument.
     */
    public void beiyunSubmit(){
    	RequestParams params = HttpClient.getRequestParamsUser();
        params.add("params", "" + checkData());
        new HttpClient(HttpData.Patient + "v2/tasks/check/submit",params, BizuoResult.class, new IHttpResponse<BizuoResult>() {

            @Override
            public void onHttpResponse(BizuoResult result) {
                if (result.isSuccess()){
                	Log.d("TAG", "提交成功了=================");
                	buyunbuyu = result.infertilityCheck;
                	yunqian = result.pregnancyCheck;
                	reportloadDialog.setCango(true);
                }else{
                	reportloadDialog.dismiss();
                	AllCustomToast.showShortToast(BizuoJianchaActivity.this, "网络繁忙，请稍后重试。", 80);
                }
            }
        });
    }

    /**
     * 收集各题已选择的选项
     * @return
     */
    private JSONArray checkData() {
        // Builds one object per question that has at least one option flagged. For example, task
        // 314 with option 2 selected and task 322 with none gives [{"task":314,"items":[2]}]. A
        // JSONException skips only that question's entry.
        JSONArray array = new JSONArray();
        for (int taskIndex = 0; taskIndex < arrayList.size(); taskIndex++) {
        	JSONObject item = new JSONObject();
            JSONArray array_item = new JSONArray();
            try {
                for (int j = 0; j < arrayList.get(taskIndex).getItems().size(); j++) {
                    if (arrayList.get(taskIndex).getItems().get(j).getFlag() == 1) {
                    	array_item.put(arrayList.get(taskIndex).getItems().get(j).getId());
                    }
                }
                if(array_item.length()!=0){
                	item.put("task", arrayList.get(taskIndex).getId());
                    item.put("items", array_item);
                	array.put(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TAG", "获得的数据："+array);
        return array;
    }
    
    /**
     * Scratch list that gettaskString refills on each call and resetTemp reads.
     */
    private ArrayList<String> listTemp = new ArrayList<String>();
	
    /**
     * 获取当前题目已选中选项的id，以逗号分隔
     * @return
     */
	private String gettaskString(){
        // Cleared first, so ids from an earlier call never carry over.
        listTemp.clear();
        String taskString= "";
        // Guards the empty list: before loading, arrayList is empty and toFlag is 0, so the method
        // returns "" and submitTask shows its toast.
        if(toFlag>=arrayList.size()){
            return taskString;
        }
        for(int i = 0;i<arrayList.get(toFlag).getItems().size();i++){
            Log.d("TAG", "id判断：" + arrayList.get(toFlag).getItems().get(i).getFlag());
            if(arrayList.get(toFlag).getItems().get(i).getFlag() == 1){
                listTemp.add("" + arrayList.get(toFlag).getItems().get(i).getId());
            }
        }

        if(listTemp.size()>0){
        	taskString = resetTemp();
        }
        Log.d("TAG", "获取到的："+taskString);
        return taskString;
    }

    /**
     * 将listTemp以逗号拼接
     * @return
     */
    private String resetTemp(){
        // Joins with commas and no trailing separator. For example, ["2","5"] gives "2,5" and
        // ["7"] gives "7".
        String temp = "";
        for (int k = 0; k < listTemp.size(); k++) {
            if (listTemp.size() - 1 == k) {
                temp += listTemp.get(k);
            } else {
                temp += listTemp.get(k) + ",";
            }
        }
        return temp;
    }

    private void backTask(int flag) {

	}

	private void initLoad() {
        // Both dialogs are created here, because onCreate shows the progress dialog straight after
        // initView and the back transition dismisses fullDialog.
        fullDialog = new FullDialog(BizuoJianchaActivity.this);
        customProgressDialog = new CustomProgressDialog(
                BizuoJianchaActivity.this, "数据加载中...", R.anim.progressload);
    }
	
	private void initView() {
		initLoad();
		backButton = (ImageButton) findViewById(R.id.back);
		aheadButton = (Button) findViewById(R.id.ahead);
		title = (TextView) findViewById(R.id.title);
		// allLayout holds one child per question, and fengxianLayout is the card that the
		// transitions move.
		allLayout = (RelativeLayout) findViewById(R.id.queslayout);
		fengxianLayout = (LinearLayout) findViewById(R.id.fengxianlayout);
		fengxianButton = (Button) findViewById(R.id.fengxian_submit);
	}

	private void initData() {
	}

	private void initListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plays the click sound and closes the screen without submitting anything.
				MediaTools.play(BizuoJianchaActivity.this, R.raw.btn);
				BizuoJianchaActivity.this.finish();
			}
		});
    	
    	aheadButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Steps back from the question currently showing, identified by its task id.
				switchBackTask(arrayList.get(toFlag).getId());
			}
    		
    	});
		
		fengxianButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The buttons are swapped before validation, so the swap happens even when
				// submitTask only shows the "nothing selected" toast.
				backButton.setVisibility(View.GONE);
            	aheadButton.setVisibility(View.VISIBLE);
				submitTask();
			}
		});

		// Added alongside the click listener on the same button.
		fengxianButton.setOnTouchListener(new TaskSubmitonTouch
                (BizuoJianchaActivity.this, fengxianButton));
	}

	/**
	 * The layout is set in onCreate, so this override does nothing.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
        
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it does not point at a destroyed activity.
		instance = null;
	}
}
