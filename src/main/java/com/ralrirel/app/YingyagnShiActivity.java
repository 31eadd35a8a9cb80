/*
 * Runs a paged questionnaire screen. After a welcome dialog, it waits for the question container's
 * first layout pass to learn its size. It then fetches the question list, builds one page view per
 * question inside the container, and shows only the current page. Selections live as flag values
 * (1 selected, 0 not) on the item objects in arrayList, which both the click listeners and the
 * per-question adapters in fAdapters read. The next and previous buttons move currentFlag and run
 * paired slide-out and slide-in animations that swap pages and update the title and progress bar.
 * On the last question it opens a report-loading dialog and posts every question's selected item
 * ids; a successful post lets that dialog go on to the report screen.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.adapter.FengxianAdapter_New;
import com.ralrirel.app.backup.ReportBadActivity;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.BeiyunyingyangDialog;
import com.ralrirel.app.dialog.NewReportloadDialog;
import com.ralrirel.app.dialog.Ok_Dialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.FengxiantaskItem;
import com.ralrirel.app.net.bean.FengxiantaskItem_Item;
import com.ralrirel.app.net.result.FengxianReportResult;
import com.ralrirel.app.net.result.FengxianResult;
import com.ralrirel.app.onclicklistener.TaskSubmitonTouch;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.app.utils.FullDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营养师主界面
 */
public class YingyagnShiActivity extends BaseActivity {
	
    private ImageButton backButton;
    private Button aheadButton;
    private Button sureButton;
    private TextView title;
    private RelativeLayout clickLayout;//确认层
    private LinearLayout fengxianLayout;//风险测试主布局
    private RelativeLayout allLayout;//容器
    private Button fengxianButton;
    private ProgressBar progressBar;//进度条
    /**
     * Index of the question on screen, used both in arrayList and in allLayout's children. Every
     * page's click listener reads this value, not its own index.
     */
    private int currentFlag=0;//判断是初始化哪一个页面
    /**
     * Set from the size of the fetched list. The progress step is computed as 100 divided by this
     * value.
     */
    private int allTask;//总共有多少个任务
    /**
     * Filled by the global layout listener and handed to every page adapter. Pages are only built
     * after this size is known, which is why loading waits for message 3.
     */
    private int all_w,all_h;//控件的高度宽度
    /**
     * Replaced by the fetched list on load. The same item objects are given to the page views, so
     * setting a flag here changes what the adapters show.
     */
    public ArrayList<FengxiantaskItem> arrayList=new ArrayList<FengxiantaskItem>();//风险测试的所有的数据。
    /**
     * Makes the fetch happen once, although the layout listener posts message 3 on every layout
     * pass.
     */
    private boolean isLoad;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static YingyagnShiActivity instance = null;//自己开启自己的。
    private Ok_Dialog ok_Dialog;
    /**
     * One adapter per question, stored at the question's index by the page builders. It is sized
     * in fengxianTask before AddView fills it.
     */
    public FengxianAdapter_New fAdapters[];
    /**
     * Built lazily on the first press of sureButton and reused on every later press.
     */
    ScaleAnimation scaleAnimation;
    /**
     * Created by initLoad. It is shown while stepping back and dismissed when the previous page
     * has slid in, or by animationnextTask.
     */
    private FullDialog fullDialog;
    private int firstId;
    /**
     * Whole-percent step per question, 100/allTask with integer division. With 7 questions it is
     * 14, so the last page shows 7*14 = 98.
     */
    private int itemProgress;
    /**
     * Created in fengxianReport just before beiyunSubmit, because the submit callback calls
     * setCango or dismiss on it.
     */
    private NewReportloadDialog reportloadDialog;//有关跳转的问题
    /**
     * scoreString, stateString, tipsString and reportArrayList are filled by fengxianHandler and
     * passed as extras by startReportActivity.
     */
    private String scoreString;
    private String stateString;
    private String tipsString;
    private String titleName;
    private ArrayList<HashMap<String, Object>> reportArrayList = new ArrayList<HashMap<String, Object>>();
    
    //基本问题的方法。
    private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3://控件尺寸确定后，开始读取数据
				Log.d("TAG", "消息在这里============================================");
				// Without this guard, each layout pass would fetch the list again and add a second
				// set of pages to allLayout.
				if(!isLoad){
					Log.d("TAG", "数据加载============================================");
					fengxianTask();
					isLoad=true;
				}
				break;
			default:
				break;
			}
		};
	};
    
    
    /**
     * SpannableString实现不同颜色
     * @return spannablestring
     */
    private SpannableString getSpannableDetail(String test1,String test2){
		// Colors test1 with blacktext and test2 with home. For example, "Score: " plus "80" gives
		// the first color on characters 0 to 7 and the second on 7 to 9.
		SpannableString stateString=new SpannableString(test1+test2);
		stateString.setSpan(new  ForegroundColorSpan (getResources().getColor(R.color.blacktext)),
				0, test1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE  );
		stateString.setSpan(new  ForegroundColorSpan (getResources().getColor(R.color.home)),
				test1.length(), (test1+test2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE  );
		return  stateString;
	} 
    
    
    
    /**
     * 界面初始化方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// initView must run before initListener and before the layout observer below, because both
    	// use the views it looks up.
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.fengxianlayout);
    	
    	//显示界面
    	new BeiyunyingyangDialog(YingyagnShiActivity.this, new DialogClick() {
			
			@Override
			public void dialogOk() {
				// Confirming the welcome dialog pops the question panel in. Until then it has no
				// entry animation.
				first_animation_open();
			}
			
			@Override
			public void dialogCancel() {
				
			}
		}).show();
    	// Published before the views are built, so other code can reach this screen as soon as
    	// onCreate runs.
    	instance = YingyagnShiActivity.this;
    	initView();
    	initData();
    	initListener();
    	
    	// 动态更新高度和宽度，
	    ViewTreeObserver viewTreeObserver=allLayout.getViewTreeObserver();
		// The listener is never removed. It records the latest size and posts message 3 on every
		// global layout, and isLoad makes only the first of these start the fetch.
		viewTreeObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					
				@Override
				public void onGlobalLayout() {
					
					//获取控件的宽，高
					all_w=allLayout.getWidth();
					all_h=allLayout.getHeight();
					Log.d("TAG", "宽度："+all_w+"====="+"高度："+all_h);
					handler.sendEmptyMessage(3);//发送消息去更新风险测试的数据。
				}
			});
    }
    
    /**
     * 确定按钮点击事件 的边框。
     */
    private void clickLayout(){
    	    // Builds a 200 ms linear scale from 0 to 1 about the view's center, then reuses it on
    	    // each press.
    	    if(scaleAnimation==null){
    	    	scaleAnimation=new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	    	scaleAnimation.setDuration(200);
    	    	scaleAnimation.setInterpolator(new LinearInterpolator());
    	    	scaleAnimation.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
					}
				});
    	    }
    	    clickLayout.startAnimation(scaleAnimation);
    }
    
    
    /**
     * 风险测试初始化界面。
     * @param fengxiantaskItem 题目数据
     * @param taskId 题目id
     * @param type 题目类型
     * @param id 题目序号
     * @return 题目View
     */
    private View initView_1(final FengxiantaskItem fengxiantaskItem,int taskId, String type,int id){
    	if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
    		if(id==0){
    		}
    	}
    	
    	// Page for questions with at most two options. It is inflated without a parent, and
    	// AddView attaches it to allLayout.
    	View view=LayoutInflater.from(YingyagnShiActivity.this).inflate(R.layout.fengxianlayout_item_new_one, null);//
		TextView tag= (TextView) view.findViewById(R.id.tag_one);//标注
		// The risk tag is shown in brackets after 测, for example "(测X)".
		tag.setText("(测"+fengxiantaskItem.getRisk_tag()+")");//设置标注名称
		TextView question = (TextView) view.findViewById(R.id.question_one);//题目名称
		// Only "radio" counts as single choice. Any other choice type gets the "(多选)" suffix.
		if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
			question.setText(""+fengxiantaskItem.getTitle());
		}else{
			question.setText(fengxiantaskItem.getTitle()+"(多选)");
		}
		GridView gridView_one= (GridView) view.findViewById(R.id.gridView_one);
		// The second argument selects the adapter mode. Page builders pass 1, 2, 4 or 3, and the
		// measured container size is passed along with the task id.
		final FengxianAdapter_New fengxianAdapter=new FengxianAdapter_New(YingyagnShiActivity.this, 1,all_w,all_h,taskId);
		gridView_one.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		// Kept by index so backRefresh can push reset flags into this page's adapter.
		fAdapters[id]=fengxianAdapter;//只用于返回时候，选项一的数据刷新
		
		// Only the current page starts VISIBLE. The others are INVISIBLE and receive no touches,
		// so a click always comes from the page at currentFlag.
		if(id==currentFlag){//默认显示当前题目
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
		
		//初始化适配器,
		gridView_one.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long itemId) {
				// The listener edits arrayList.get(currentFlag). That is the same object as
				// fengxiantaskItem, because AddView passes the fetched list's own elements.
				MediaTools.play(YingyagnShiActivity.this, R.raw.btn);
				// Single choice: the tapped item toggles and every other item is cleared. For
				// example, flags [1,0,0] become [0,0,1] after tapping index 2, and [0,0,0] after
				// tapping it again, so a radio question can be left with nothing selected.
				if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
					Log.d("TAG", "触发了单选按钮-----");
					for(int i=0;i<arrayList.get(currentFlag).getItems().size();i++){
						Log.d("TAG", "出来---："+i+"-----position:"+position);
						if(i==position){
							Log.d("TAG", "出来---："+i+"-----position:"+position+"----得到的："+arrayList.get(currentFlag).getItems().get(position).getFlag());
							if(arrayList.get(currentFlag).getItems().get(position).getFlag()==1){//再次点击，相当于取消
								arrayList.get(currentFlag).getItems().get(position).setFlag(0);
							}else{//
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}
						}else{//其余的都不被选中。
							Log.d("TAG", "没被选中---："+i+"-----position:"+position);
							arrayList.get(currentFlag).getItems().get(i).setFlag(0);
						}
					}
					// Hands the updated list back to the adapter so the grid redraws the new
					// flags.
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());//刷新界面。
				}else{
					Log.d("TAG", "触发了多选按钮-----");
					// Multiple choice treats the last option as exclusive. Tapping it selects only
					// it; for example, [1,1,0,0] becomes [0,0,0,1].
					if(position==(arrayList.get(currentFlag).getItems().size()-1)){//多选中的最后一个
						for(int i=0;i<arrayList.get(currentFlag).getItems().size();i++){
							Log.d("TAG", i+"："+position);
							if(i==position){
								Log.d("TAG", "点击了最后一个："+position);
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}else{
								arrayList.get(currentFlag).getItems().get(i).setFlag(0);
							}
						}
					
					}else{
						// Tapping any other option first clears the last one, then toggles the
						// tapped one. For example, [0,0,0,1] becomes [1,0,0,0] after tapping index
						// 0.
						arrayList.get(currentFlag).getItems().get(arrayList.get(currentFlag).getItems().size()-1).setFlag(0);//最后一个是不被选中的。
						if(arrayList.get(currentFlag).getItems().get(position).getFlag()==1){//再次点击，相当于取消
							arrayList.get(currentFlag).getItems().get(position).setFlag(0);
						}else{//
							arrayList.get(currentFlag).getItems().get(position).setFlag(1);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());//刷新界面。
				}
			}
		});
    	return view;
    }
    
    /**
     * 风险测试初始化界面。
     * @param fengxiantaskItem 题目数据
     * @param taskId 题目id
     * @param type 题目类型
     * @param index 题目序号
     * @return 题目View
     */
    private View initView_2(final FengxiantaskItem fengxiantaskItem,int taskId, String type,int index){
    	if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
    		if(index==0){
    		}
    	}
    	
    	// Page for questions with three or four options. It follows the same selection rules and
    	// page-visibility rules as the two-option page.
    	View view=LayoutInflater.from(YingyagnShiActivity.this).inflate(R.layout.fengxianlayout_item_new_two, null);//
		TextView tag= (TextView) view.findViewById(R.id.tag_two);//标注
		tag.setText("(测"+fengxiantaskItem.getRisk_tag()+")");//设置标注名称
		TextView question = (TextView) view.findViewById(R.id.question_two);//题目名称
		if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
			question.setText(""+fengxiantaskItem.getTitle());
		}else{
			question.setText(fengxiantaskItem.getTitle()+"(多选)");
		}
		
		GridView gridView_two= (GridView) view.findViewById(R.id.gridView_two);
		// Adapter mode 2 for this page type.
		final FengxianAdapter_New fengxianAdapter=new FengxianAdapter_New(YingyagnShiActivity.this, 2,all_w,all_h,taskId);
		gridView_two.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		// Stored by index for backRefresh, as in the other builders.
		fAdapters[index]=fengxianAdapter;
		
		if(index==currentFlag){//默认显示当前题目
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
		
		//初始化适配器,
		gridView_two.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long itemId) {
				// Same radio toggle and exclusive-last multi-choice logic as the two-option page,
				// applied to arrayList.get(currentFlag).
				MediaTools.play(YingyagnShiActivity.this, R.raw.btn);
				if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
					Log.d("TAG", "触发了单选按钮-----");
					for(int i=0;i<arrayList.get(currentFlag).getItems().size();i++){
						Log.d("TAG", "出来---："+i+"-----position:"+position);
						if(i==position){
							Log.d("TAG", "出来---："+i+"-----position:"+position+"----得到的："+arrayList.get(currentFlag).getItems().get(position).getFlag());
							if(arrayList.get(currentFlag).getItems().get(position).getFlag()==1){//再次点击，相当于取消
								arrayList.get(currentFlag).getItems().get(position).setFlag(0);
							}else{//
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}
						}else{//其余的都不被选中。
							Log.d("TAG", "没被选中---："+i+"-----position:"+position);
							arrayList.get(currentFlag).getItems().get(i).setFlag(0);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());//刷新界面。
				}else{
					Log.d("TAG", "触发了多选按钮-----");
					if(position==(arrayList.get(currentFlag).getItems().size()-1)){//多选中的最后一个
						for(int i=0;i<arrayList.get(currentFlag).getItems().size();i++){
							Log.d("TAG", i+"："+position);
							if(i==position){
								Log.d("TAG", "点击了最后一个："+position);
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}else{
								arrayList.get(currentFlag).getItems().get(i).setFlag(0);
							}
						}
					
					}else{
						arrayList.get(currentFlag).getItems().get(arrayList.get(currentFlag).getItems().size()-1).setFlag(0);//最后一个是不被选中的。
						if(arrayList.get(currentFlag).getItems().get(position).getFlag()==1){//再次点击，相当于取消
							arrayList.get(currentFlag).getItems().get(position).setFlag(0);
						}else{//
							arrayList.get(currentFlag).getItems().get(position).setFlag(1);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());//刷新界面。
				}
			}
		});
    	return view;
    }
    
    /**
     * 风险测试初始化界面。(有子项目)
     * @param fengxiantaskItem 题目数据
     * @param taskId 题目id
     * @param type 题目类型
     * @param flag_id 题目序号
     * @return 题目View
     */
    private View initView_2_item(final FengxiantaskItem fengxiantaskItem,int taskId, String type,int flag_id){
    	if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
    		if(flag_id==0){
    		}
    	}
    	// Builds a page from the two_item layout with adapter mode 4. It follows the same flag
    	// rules as the other pages.
    	View view=LayoutInflater.from(YingyagnShiActivity.this).inflate(R.layout.fengxianlayout_item_new_two_item, null);//
		TextView tag= (TextView) view.findViewById(R.id.tag_three);//标注
		tag.setText("(测"+fengxiantaskItem.getRisk_tag()+")");//设置标注名称
		// This id is looked up inside this page's own inflated layout, so it does not clash with
		// the same id in other page layouts.
		TextView question = (TextView) view.findViewById(R.id.question_two);//题目名称
		if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
			question.setText(""+fengxiantaskItem.getTitle());
		}else{
			question.setText(fengxiantaskItem.getTitle()+"(多选)");
		}
		
		GridView gridView_two= (GridView) view.findViewById(R.id.gridView_two);
		// Adapter mode 4 for this page type.
		final FengxianAdapter_New fengxianAdapter=new FengxianAdapter_New(YingyagnShiActivity.this, 4,all_w,all_h,taskId);
		gridView_two.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		fAdapters[flag_id]=fengxianAdapter;
		if(flag_id==currentFlag){//默认显示当前题目
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
		
		//初始化适配器,
		gridView_two.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long itemId) {
				// Same selection logic as the other pages. It also logs currentFlag when a
				// non-last multi-choice option is tapped.
				MediaTools.play(YingyagnShiActivity.this, R.raw.btn);
				if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
					Log.d("TAG", "触发了单选按钮-----");
					for(int i=0;i<arrayList.get(currentFlag).getItems().size();i++){
						Log.d("TAG", "出来---："+i+"-----position:"+position);
						if(i==position){
							Log.d("TAG", "出来---："+i+"-----position:"+position+"----得到的："+arrayList.get(currentFlag).getItems().get(position).getFlag());
							if(arrayList.get(currentFlag).getItems().get(position).getFlag()==1){//再次点击，相当于取消
								arrayList.get(currentFlag).getItems().get(position).setFlag(0);
							}else{//
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}
						}else{//其余的都不被选中。
							Log.d("TAG", "没被选中---："+i+"-----position:"+position);
							arrayList.get(currentFlag).getItems().get(i).setFlag(0);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());//刷新界面。
				}else{
					Log.d("TAG", "触发了多选按钮-----");
					if(position==(arrayList.get(currentFlag).getItems().size()-1)){//多选中的最后一个
						for(int i=0;i<arrayList.get(currentFlag).getItems().size();i++){
							Log.d("TAG", i+"："+position);
							if(i==position){
								Log.d("TAG", "点击了最后一个："+position);
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}else{
								arrayList.get(currentFlag).getItems().get(i).setFlag(0);
							}
						}
					
					}else{
						arrayList.get(currentFlag).getItems().get(arrayList.get(currentFlag).getItems().size()-1).setFlag(0);//最后一个是不被选中的。
						Log.d("TAG", "在这里："+currentFlag);
						if(arrayList.get(currentFlag).getItems().get(position).getFlag()==1){//再次点击，相当于取消
							arrayList.get(currentFlag).getItems().get(position).setFlag(0);
						}else{//
							arrayList.get(currentFlag).getItems().get(position).setFlag(1);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());//刷新界面。
				}
			}
		});
    	return view;
    }
    
    /**
     * 风险测试初始化界面。
     * @param fengxiantaskItem 题目数据
     * @param taskId 题目id
     * @param type 题目类型
     * @param id 题目序号
     * @return 题目View
     */
    private View initView_3(final FengxiantaskItem fengxiantaskItem,int taskId, String type,int id){
    	if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
    		if(id==0){
    		}
    	}
    	
    	// Page for questions with five to nine options, with adapter mode 3.
    	View view=LayoutInflater.from(YingyagnShiActivity.this).inflate(R.layout.fengxianlayout_item_new_three, null);//
		TextView tag= (TextView) view.findViewById(R.id.tag_four);//标注
		tag.setText("(测"+fengxiantaskItem.getRisk_tag()+")");//设置标注名称
		TextView question = (TextView) view.findViewById(R.id.question_three);//题目名称
		if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
			question.setText(""+fengxiantaskItem.getTitle());
		}else{
			question.setText(fengxiantaskItem.getTitle()+"(多选)");
		}
		
		GridView gridView_three= (GridView) view.findViewById(R.id.gridView_three);
		// Adapter mode 3 for this page type.
		final FengxianAdapter_New fengxianAdapter=new FengxianAdapter_New(YingyagnShiActivity.this, 3,all_w,all_h,taskId);
		gridView_three.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		fAdapters[id]=fengxianAdapter;
		
		if(id==currentFlag){//默认显示当前题目
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
		
		//初始化适配器,
		gridView_three.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long itemId) {
				// Same radio toggle and exclusive-last multi-choice rules as the other pages.
				MediaTools.play(YingyagnShiActivity.this, R.raw.btn);
				if(fengxiantaskItem.getChoice_type().equals("radio")){//单选
					Log.d("TAG", "触发了单选按钮-----");
					for(int i=0;i<arrayList.get(currentFlag).getItems().size();i++){
						Log.d("TAG", "出来---："+i+"-----position:"+position);
						if(i==position){
							Log.d("TAG", "出来---："+i+"-----position:"+position+"----得到的："+arrayList.get(currentFlag).getItems().get(position).getFlag());
							if(arrayList.get(currentFlag).getItems().get(position).getFlag()==1){//再次点击，相当于取消
								arrayList.get(currentFlag).getItems().get(position).setFlag(0);
							}else{//
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}
						}else{//其余的都不被选中。
							Log.d("TAG", "没被选中---："+i+"-----position:"+position);
							arrayList.get(currentFlag).getItems().get(i).setFlag(0);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());//刷新界面。
				}else{
					Log.d("TAG", "触发了多选按钮-----");
					if(position==(arrayList.get(currentFlag).getItems().size()-1)){//多选中的最后一个
						for(int i=0;i<arrayList.get(currentFlag).getItems().size();i++){
							Log.d("TAG", i+"："+position);
							if(i==position){
								Log.d("TAG", "点击了最后一个："+position);
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}else{
								arrayList.get(currentFlag).getItems().get(i).setFlag(0);
							}
						}
					
					}else{
						arrayList.get(currentFlag).getItems().get(arrayList.get(currentFlag).getItems().size()-1).setFlag(0);//最后一个是不被选中的。
						if(arrayList.get(currentFlag).getItems().get(position).getFlag()==1){//再次点击，相当于取消
							arrayList.get(currentFlag).getItems().get(position).setFlag(0);
						}else{//
							arrayList.get(currentFlag).getItems().get(position).setFlag(1);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());//刷新界面。
				}
			}
		});
    	return view;
    }
    
    //显示现在操作的是第几个
    private void showNumber(int position){
    	// The button choice reads currentFlag, but the title reads position; every caller passes
    	// currentFlag. On the first question only the close button shows; elsewhere only the
    	// previous button shows, so stepping back below index 0 cannot be triggered.
    	Log.d("TAG", "读取的currentFlag:"+currentFlag);
    	if(currentFlag==0){
    		backButton.setVisibility(View.VISIBLE);
    		aheadButton.setVisibility(View.GONE);
    	}else{
    		backButton.setVisibility(View.GONE);
    		aheadButton.setVisibility(View.VISIBLE);
    	}
    	// Shows a 1-based count. For example, position 2 with allTask 7 gives "（3/7）".
    	title.setText("备孕营养测试"+"（"+(position+1)+"/"+allTask+"）");
    }
    
    //风险问题
    public void fengxianTask(){
    	// User request parameters for the question-list call. The answer arrives asynchronously in
    	// onHttpResponse.
    	RequestParams params=HttpClient.getRequestParamsUser();
    	new HttpClient(HttpData.Patient+"v2/tasks/nutrition/list",params, FengxianResult.class,new IHttpResponse<FengxianResult>() {
			
			@Override
			public void onHttpResponse(FengxianResult result) {
				if(result.isSuccess()){
					// The log line reads the first item of the first subject. A successful result
					// is expected to carry at least one subject that has at least one item.
					Log.d("TAG", "FengxianResult风险测试读取成功----:"+result.subjects.get(0).getItems().get(0).getTitle());
					arrayList=result.subjects;
					allTask=result.subjects.size();
					// Must be sized before AddView, because each page builder writes its adapter
					// into this array.
					fAdapters=new FengxianAdapter_New[allTask];
					// Resumes at the first question whose state is "ongoing", and firstId keeps
					// that starting index.
					currentFlag=showCurrentTask(result);
					firstId=currentFlag;
					Log.d("TAG", currentFlag+":显示第几个："+firstId);
					showNumber(currentFlag);
					// Page views are added in question order, so child i of allLayout is question
					// i.
					AddView(result);
					//进度展示
					itemProgress=100/allTask;
					myProgress(itemProgress);
				}else{
					showNeterror(YingyagnShiActivity.this, "网络繁忙，请重试。");
				}
			}
		});
    }
    
    private void myProgress(int itemProgress){
    	// Caps the bar at 100. Values of 100 or less are set unchanged; for example, 3 questions
    	// give 33 per step and 99 on the last page.
    	if(itemProgress>100){
    		progressBar.setProgress(100);
    	}else{
    		progressBar.setProgress(itemProgress);
    	}
    }
    /**
	 * 网络错误提示
	 * @param context 上下文
	 * @param msg 提示内容
	 */
	public void showNeterror(Context context,String msg){
			// Builds a new dialog on each call. Tapping OK, tapping outside, or pressing back
			// dismisses it.
			ok_Dialog=new Ok_Dialog(context, new DialogClick() {
			
				@Override
				public void dialogOk() {
					ok_Dialog.dismiss();
				}
				
				@Override
				public void dialogCancel() {
					
				}
			}, msg);
			ok_Dialog.setCancelable(true);
			ok_Dialog.setCanceledOnTouchOutside(true);
			ok_Dialog.show();
	  }	
    
    
    //判断当前数据状态，显示需要操作的数据。
    private int showCurrentTask(FengxianResult result){
    	// Returns the index of the first subject in state "ongoing". It falls back to 0 when none
    	// is ongoing; for example, states [done, done, ongoing, ongoing] give 2.
    	int i=0;
    	for(int k=0;k<result.subjects.size();k++){
    		if(result.subjects.get(k).getState().equals("ongoing")){
    			i=k;
    			break;
    		}
    	}
    	return i;
    }
    
    //显示报告加载框，加载完成后跳转报告页。
    public void fengxianReport() {
    	// Shown before the answers are posted. Its callback opens YingyangShiReport and finishes
    	// this screen, and beiyunSubmit calls setCango(true) on this dialog only after a
    	// successful post.
    	reportloadDialog=new NewReportloadDialog(YingyagnShiActivity.this, new MenuClick() {
			@Override
			public void menuClick(String position,int type) {
				Log.d("TAG", "数据解析完毕，准备跳转---");
				reportloadDialog.dismiss();
				
				startActivity(new Intent(YingyagnShiActivity.this, YingyangShiReport.class));
				finish();
			}
		});
    	reportloadDialog.show();
    }
    
    //解析风险测试返回的报告数据。
    private void fengxianHandler(FengxianReportResult fengxianReportResult){
    	// Converts the report list with JsonParse and stores state, score and tips for
    	// startReportActivity. The score is turned into a string by concatenation.
    	reportArrayList=JsonParse.FengxianReportListHandler(fengxianReportResult.reports);
    	stateString=fengxianReportResult.state;
    	scoreString=""+fengxianReportResult.hcg_score;
    	tipsString=fengxianReportResult.tips;
    	Log.d("TAG", "解析完毕----");
    }
    
    private void startReportActivity(){
		// Carries the parsed report data and the type "normal" as extras.
		Intent intent=new Intent(YingyagnShiActivity.this,ReportBadActivity.class);
		intent.putExtra("state", stateString);
		intent.putExtra("score", scoreString);
		intent.putExtra("tips", tipsString);
		intent.putExtra("arraylist", reportArrayList);
		intent.putExtra("type", "normal");
		 /* 发送广播  */
	     Intent broadcast = new Intent();
	     // Sends a broadcast with action "HOME" before starting the report screen and finishing
	     // this one.
	     broadcast.setAction("HOME");
	     sendBroadcast(broadcast);
			
		startActivity(intent);
		finish();
    }
    
    //动态创建题型View
    private void AddView(FengxianResult fr){
    	// The option count picks the page type: two or fewer uses initView_1, three to four uses
    	// initView_2, and five to nine uses initView_3. A question with more than nine options
    	// adds no child, while the animations still find pages by getChildAt(currentFlag).
    	for(int i=0;i<fr.subjects.size();i++){
    		if(fr.subjects.get(i).getItems().size()<=2){
    			allLayout.addView(initView_1(fr.subjects.get(i),fr.subjects.get(i).getId(), fr.subjects.get(i).getChoice_type(),i));
			}else if(fr.subjects.get(i).getItems().size()>=3&&fr.subjects.get(i).getItems().size()<=4){
				allLayout.addView(initView_2(fr.subjects.get(i),fr.subjects.get(i).getId(), fr.subjects.get(i).getChoice_type(),i));
			}else if(fr.subjects.get(i).getItems().size()>=5&&fr.subjects.get(i).getItems().size()<=9){
				allLayout.addView(initView_3(fr.subjects.get(i),fr.subjects.get(i).getId(), fr.subjects.get(i).getChoice_type(),i));
			}
    	}
    }
    
    
    //*********************************动画部分*****************************************************
    
    //动画，关闭当前布局。
    private void next_animation_close(){
    	//向左移出
    	 TranslateAnimation translateAnimation=new TranslateAnimation(0, -fengxianLayout.getWidth(), 0, 0);
      	 // Slides the panel left by its own width while fading it from 1 to 0. The set's 400 ms
      	 // duration applies to both parts.
      	 AlphaAnimation alphaAnimation=new AlphaAnimation(1, 0);
         AnimationSet set=new AnimationSet(false);
         // fillAfter is false, so the panel snaps back when the animation ends. That is why
         // onAnimationEnd hides it.
         set.setFillAfter(false);
         set.addAnimation(translateAnimation);
         set.addAnimation(alphaAnimation);
         set.setDuration(400);
         set.setAnimationListener(new AnimationListener() {
 			
 			@Override
 			public void onAnimationStart(Animation animation) {
 			}
 			
 			@Override
 			public void onAnimationRepeat(Animation animation) {
 				
 			}
 			
 			@Override
 			public void onAnimationEnd(Animation animation) {
 				// currentFlag was already incremented by animationnextTask, so currentFlag-1 is
 				// the page being left. It is set GONE before the next page slides in.
 				allLayout.getChildAt(currentFlag-1).setVisibility(View.GONE);
 				fengxianLayout.setVisibility(View.GONE);
 				next_animation_open();
 			}
 		});
         fengxianLayout.startAnimation(set);
    }
    
    //动画，打开下一个布局。
    private void next_animation_open(){
    	//从右边进入。
    	allLayout.getChildAt(currentFlag).setVisibility(View.VISIBLE);
     	// Shows the new current page, then slides the panel in from the right while fading it in.
     	TranslateAnimation translateAnimation=new TranslateAnimation(fengxianLayout.getWidth(), 0, 0, 0);//
    	AlphaAnimation alphaAnimation=new AlphaAnimation(0, 1);
        AnimationSet set=new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(400);
        set.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The progress bar moves only after the slide-in. For example, currentFlag 2 with
				// a step of 14 gives 42.
				myProgress((currentFlag+1)*itemProgress);
				fengxianLayout.setVisibility(View.VISIBLE);
			}
		});
        fengxianLayout.startAnimation(set);
    }
    
    private void first_animation_open(){
		// Plays a sound, then scales the panel from 0 to 1 about its center over 400 ms with an
		// overshoot tension of 2.0.
		MediaTools.play(this, R.raw.popuo);
		//布局慢慢变大
		ScaleAnimation scaleAnimation_open=new ScaleAnimation(0, 1, 0, 1,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		scaleAnimation_open.setDuration(400);
		scaleAnimation_open.setInterpolator(new OvershootInterpolator(2.0f));
		scaleAnimation_open.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The panel stays VISIBLE once the pop-in ends.
				fengxianLayout.setVisibility(View.VISIBLE);
			}
		});
		fengxianLayout.startAnimation(scaleAnimation_open);
    }
    
    //任务提交后的动画
    private void animationnextTask(){
    	MediaTools.play(this, R.raw.popuo);
    	// Incremented before the close animation starts, because its end handler hides
    	// currentFlag-1 and the open animation shows currentFlag.
    	++currentFlag;//标志位向后
    	Log.d("TAG", "提交成功后的："+currentFlag);
    	// When the new index is the last question, the button text changes so the next valid press
    	// submits.
    	if(currentFlag==allTask-1){
    		fengxianButton.setText("提 交");
    	}
    	next_animation_close();
    	// Runs without waiting for the animation; fullDialog is dismissed as soon as the step
    	// starts.
    	fullDialog.dismiss();
    	// The title and buttons update at once, while the pages are still sliding.
    	showNumber(currentFlag);
    }
    //返回上一题的动画。
    private void animationaheadTask(){
    	// The loading dialog stays up until ahead_animation_open finishes its slide-in.
    	fullDialog.show();
    	MediaTools.play(this, R.raw.popuo);
    	// currentFlag is decremented inside this log call's argument, and the log prints the old
    	// value. Removing this line would stop the step back.
    	Log.d("TAG", "提交成功后的："+currentFlag--);//标志位向前
    	// Leaving the last question means the button no longer submits, so its text returns to
    	// "下一步".
    	fengxianButton.setText("下一步");
    	ahead_animation_close();
    	showNumber(currentFlag);
    }
    
    //动画向后，关闭当前布局。
    private void ahead_animation_close(){
    	//向右移出
    	 TranslateAnimation translateAnimation=new TranslateAnimation(0, fengxianLayout.getWidth(), 0, 0);
      	 // Mirror of next_animation_close: the panel slides right and fades out over 400 ms.
      	 AlphaAnimation alphaAnimation=new AlphaAnimation(1, 0);
         AnimationSet set=new AnimationSet(false);
         set.setFillAfter(false);
         set.addAnimation(translateAnimation);
         set.addAnimation(alphaAnimation);
         set.setDuration(400);
         set.setAnimationListener(new AnimationListener() {
 			
 			@Override
 			public void onAnimationStart(Animation animation) {
 				
 			}
 			
 			@Override
 			public void onAnimationRepeat(Animation animation) {
 				
 			}
 			
 			@Override
 			public void onAnimationEnd(Animation animation) {
 				// currentFlag was already decremented, so currentFlag+1 is the page being left.
 				allLayout.getChildAt(currentFlag+1).setVisibility(View.GONE);
 				fengxianLayout.setVisibility(View.GONE);
 				ahead_animation_open();
 			}
 		});
         
         fengxianLayout.startAnimation(set);
    }
    
    //动画，打开上一个布局。
    private void ahead_animation_open(){
    	//从左边进入。
    	allLayout.getChildAt(currentFlag).setVisibility(View.VISIBLE);
     	// Shows the previous page, then slides the panel in from the left while fading it in.
     	TranslateAnimation translateAnimation=new TranslateAnimation(-fengxianLayout.getWidth(), 0, 0, 0);//
    	AlphaAnimation alphaAnimation=new AlphaAnimation(0, 1);
        AnimationSet set=new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(400);
        set.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The bar goes back to that page's step count, for example (1+1)*25 = 50.
				myProgress((currentFlag+1)*itemProgress);
				fengxianLayout.setVisibility(View.VISIBLE);
				// Closes the dialog opened in animationaheadTask now that the slide-in is done.
				fullDialog.dismiss();
			}
		});
        fengxianLayout.startAnimation(set);
    }
    
    //*********************************动画部分结束*************************************************
    
    
 // 刷新当前数据
 	private void backRefresh() {
 		// Clears every flag of the current question and pushes the list to its adapter.
 		// fAdapters[currentFlag] must already be set by a page builder.
 		Log.d("TAG", "还原事件-----");
 		for(int i=0;i<arrayList.get(currentFlag).getItems().size();i++){
 			arrayList.get(currentFlag).getItems().get(i).setFlag(0);//还原
 		}
 		fAdapters[currentFlag].setmLists(arrayList.get(currentFlag).getItems());
 	}
 		
 		
 		/**
 		 * 提交任务方法。
 		 */
 		private void submitTask(){
			// An empty string means the current question has no selected option. The step is then
			// blocked with a short toast.
			if(gettaskString().length()==0){//当前没有数据。
				Toast.makeText(YingyagnShiActivity.this, "请选择", Toast.LENGTH_SHORT).show();
			}else{
				// On the last question the report dialog is created first, because the post's
				// callback calls methods on reportloadDialog.
				if(currentFlag==allTask-1){//提交最后
	    			fengxianReport();
	    			beiyunSubmit();
	    		}else{
	    			// Any earlier question just advances, with no network call.
	    			animationnextTask();//任务跳转时候的动画效果
	    		}
			}
 		}
 		
 	/**
 	 * 提交备孕营养测试结果
 	 */
 	public void beiyunSubmit() {
 		// Sends every question's answers as one JSON array string under the key "params".
 		RequestParams params=HttpClient.getRequestParamsUser();
 		params.add("params", ""+checkData());
 		new HttpClient(HttpData.Patient+"v2/tasks/nutrition/submit", params, HttpResult.class, new IHttpResponse<HttpResult>() {
 			
 			@Override
 			public void onHttpResponse(HttpResult result) {
 				if(result.isSuccess()){
 					Log.d("TAG", "提交成功了=================");
 					// Success only tells the report dialog it may go on. The move to the report
 					// screen happens in the dialog's callback.
 					reportloadDialog.setCango(true);//跳转
 				}else{
 					// On failure the dialog closes and the user stays on the last question, where
 					// they can submit again.
 					reportloadDialog.dismiss();
 					AllCustomToast.showShortToast(YingyagnShiActivity.this, "网络繁忙，请稍后重试。", Gravity.BOTTOM);
 				} 
 			}
 		
 		});
 	}
      
     /**
      * 将数据进行处理。
      * @return 所有题目的选中项
      */
     private JSONArray checkData(){
     	// Builds one object per question, {"task": id, "items": [selected ids]}. For example,
     	// question 5 with options 11 and 12, where only 12 is selected, gives
     	// {"task":5,"items":[12]}. Questions with nothing selected are still sent with an empty
     	// items array.
     	JSONArray jsonArray=new JSONArray();
     	for(int i=0;i<arrayList.size();i++){
     		JSONObject jsonObject=new JSONObject();
     		JSONArray jsonArray_item=new JSONArray();
     		try {
     			
				jsonObject.put("task", arrayList.get(i).getId());
				for(int j=0;j<arrayList.get(i).getItems().size();j++){
					if(arrayList.get(i).getItems().get(j).getFlag()==1){
						jsonArray_item.put(arrayList.get(i).getItems().get(j).getId());
					}
				}
				jsonObject.put("items", jsonArray_item);
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
     	}
     	Log.d("TAG", "获得的数据："+jsonArray);
     	return jsonArray;
     }
    
 // 任务存取
 	private ArrayList<String> listTemp = new ArrayList<String>();

 	/**
 	 * 获取当前题目选中项的字符串
 	 * 
 	 * @return 字符串
 	 */
 	private String gettaskString() {
 		// Returns the selected option ids of the current question joined by commas. It returns an
 		// empty string when none is selected or when currentFlag is past the end of arrayList.
 		String taskString="";
 		// listTemp is shared with resetTemp and reused on each call, so it must be cleared first.
 		listTemp.clear();
 		if(currentFlag>=arrayList.size()){
 			return taskString;
 		}
 			for(int i=0;i<arrayList.get(currentFlag).getItems().size();i++){
 				Log.d("TAG", "id判断："+arrayList.get(currentFlag).getItems().get(i).getFlag());
 				if(arrayList.get(currentFlag).getItems().get(i).getFlag()==1){
 					listTemp.add(""+arrayList.get(currentFlag).getItems().get(i).getId());
 				}
 			}
 			if(listTemp.size()>0){
 				taskString=resetTemp();
 			}
 			Log.d("TAG", "获取到的："+taskString);
 			return taskString;
 	}
 	
 	private String resetTemp(){
 		// Joins listTemp with commas and no trailing comma; for example, ["11","14"] gives
 		// "11,14".
 		String listString="";
 		for(int i=0;i<listTemp.size();i++){
 			if(listTemp.size()-1==i){
 				listString=listString+listTemp.get(i);
 			}else{
 				listString=listString+listTemp.get(i)+",";
 			}
 		}
 		return listString;
 	}
 	
 	private boolean isback=false;
 	private void backTask(int flag){
 	}
    
	/**
	 * 初始化加载等待框
	 * 
	 * @ReturnType void
	 */
	private void initLoad(){
		// Must run before anything calls show or dismiss on fullDialog, which is why initView
		// calls it first.
		fullDialog=new FullDialog(this);
	}
    
    
    /**
	 * 定义控件
	 */
	private void initView() {
		// Looks up every view used elsewhere. allLayout is the container whose children are the
		// question pages, and fengxianLayout is the panel that is animated.
		initLoad();
		backButton = (ImageButton) findViewById(R.id.back);
		aheadButton= (Button) findViewById(R.id.ahead);
		title = (TextView) findViewById(R.id.title);
		sureButton = (Button) findViewById(R.id.sure);
		clickLayout = (RelativeLayout) findViewById(R.id.animation);
		
		allLayout = (RelativeLayout) findViewById(R.id.queslayout);
		fengxianLayout = (LinearLayout) findViewById(R.id.fengxianlayout);
		fengxianButton = (Button) findViewById(R.id.fengxian_submit);
		progressBar= (ProgressBar) findViewById(R.id.taskprogress);
	}

	/**
	 * 界面数据初始化
	 * 
	 * @ReturnType void
	 */
	private void initData() {
	}

	/**
	 * 监听事件
	 */
	private void initListener() {
		// The close button plays a click sound and finishes the screen, without submitting.
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(YingyagnShiActivity.this, R.raw.btn);
				finish();
			}
		});
		
		aheadButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps back one question. The button is only visible when currentFlag is not 0.
				animationaheadTask();
			}
		});
		
		fengxianButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Either advances to the next question or, on the last one, submits. In both cases
				// the current question needs at least one selection.
				submitTask();
			}
		});
		// fengxianButton also gets a separate touch listener alongside its click listener.
		fengxianButton.setOnTouchListener(new TaskSubmitonTouch(YingyagnShiActivity.this,fengxianButton));
		sureButton.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On ACTION_DOWN, runs the scale animation on clickLayout. Other actions only log.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Log.d("TAG", "放下  点击");
					clickLayout();
				}else if(event.getAction()==MotionEvent.ACTION_MOVE){
					
				}else{
					Log.d("TAG", "放下=======  点击");
				}
				// Returning false leaves the touch unconsumed, so the button still gets its normal
				// press and click handling.
				return false;
			}
		});
	}

	/**
	 * 内容区
	 * 
	 * @ReturnType void
	 */
	@Override
	protected void initContentView(Bundle Instance) {

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it does not keep pointing at a destroyed screen.
		instance = null;
	}
}
