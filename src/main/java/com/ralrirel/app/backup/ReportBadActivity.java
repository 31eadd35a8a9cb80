/*
 * Shows a result report built entirely from the launching Intent: a score, a state string that
 * picks a good or bad colour scheme, and two titled detail lists shown one at a time behind a
 * left/right toggle. The "type" extra decides the exits: "home" shows a back button and makes the
 * main button and back key simply finish, otherwise the main button leads to a one-time feedback
 * dialog or the daily manager screen. A reset action asks for confirmation, calls the reset
 * endpoint and, on success, opens the task screen. A full-screen mask covers setup, and the top
 * bar fades in as the content scrolls.
 */
package com.ralrirel.app.backup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.DailyManagerActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.TaskActivity;
import com.ralrirel.app.adapter.ReportBadAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.DeleteDialog;
import com.ralrirel.app.dialog.Report_to_Home_Dialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.interfaces.ScrollviewOnlistener;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.ui.MyListView;
import com.ralrirel.app.ui.UserDefineScrollView;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.utils.CustomProgressDialog;
import com.ralrirel.app.utils.FullDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportBadActivity extends BaseActivity{

	private UserDefineScrollView userDefineScrollView;
	private ImageButton backButton;
	private LinearLayout goodLayout;
	private RelativeLayout guanliLayout;
	private RelativeLayout top,topall,btnLayout;
	private TextView fenname,fennumber,levelname;
	private TextView levelgood,levelbad ;
	private ImageView fenback;

	private TextView left,right;
	private MyListView left_list,right_list;
	private ReportBadAdapter reportBadAdapter1,reportBadAdapter2;
	// 正确，错误的列表

	private TextView resetView ;// 重置
	/**
	 * Filled from the "arraylist" extra; index 0 feeds the left list and index 1 the right list,
	 * each a map with a "title" string and a "detail" list.
	 */
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	private String levelString;
	private String session,token;
	private DeleteDialog deleteDialog;
	private String scoreString,typeString;



	// 进度条
	private CustomProgressDialog customProgressDialog;
	/**
	 * Created and shown in initLoad and dismissed at the end of onCreate, so it only covers the
	 * synchronous setup in between.
	 */
	private FullDialog fullDialog;// 遮罩层


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportbad_beifen);
		initView();
		initData();
		initListener();
		// Runs after initView, initData and initListener have all finished, so every view is bound
		// and filled before the mask is removed.
		fullDialog.dismiss();
	}

	private TextView newtxt;

	/**
	 * Must run before anything uses the two dialogs: customProgressDialog is shown later by the
	 * reset confirmation, and fullDialog is dismissed in onCreate.
	 */
	private void initLoad() {
		fullDialog = new FullDialog(ReportBadActivity.this);
		customProgressDialog = new CustomProgressDialog(ReportBadActivity.this, "数据加载中...", R.anim.progressload);
		fullDialog.show();

	}

	private void initView() {
		initLoad();
		userDefineScrollView = (UserDefineScrollView) findViewById(R.id.definScroll);
		top = (RelativeLayout) findViewById(R.id.top);
		// The bar starts fully transparent; the scroll listener in initData raises its alpha as
		// the page scrolls.
		top.getBackground().setAlpha(0);
		topall = (RelativeLayout) findViewById(R.id.topall);
		btnLayout = (RelativeLayout) findViewById(R.id.btn);

		fenname = (TextView) findViewById(R.id.fen_name);// 分数
		fennumber = (TextView) findViewById(R.id.fen_number);
		levelname = (TextView) findViewById(R.id.level_name);

		levelgood = (TextView) findViewById(R.id.level_good);
		levelbad = (TextView) findViewById(R.id.level_bad);

		fenback = (ImageView) findViewById(R.id.fenback);
		backButton = (ImageButton) findViewById(R.id.back);

		goodLayout = (LinearLayout) findViewById(R.id.goodlayout);
		resetView = (TextView) findViewById(R.id.reset);

		left = (TextView) findViewById(R.id.left);
		right = (TextView) findViewById(R.id.right);// 正确与错误的列表

		guanliLayout = (RelativeLayout) findViewById(R.id.guanli); // 更多与我要管理
		newtxt = (TextView) findViewById(R.id.btntxt);

		left_list = (MyListView) findViewById(R.id.left_list);
		right_list = (MyListView) findViewById(R.id.right_list);
		// Both lists use the same adapter type but separate instances, so each keeps its own title
		// and rows.
		reportBadAdapter1 = new ReportBadAdapter(ReportBadActivity.this);
		reportBadAdapter2 = new ReportBadAdapter(ReportBadActivity.this);
		left_list.setAdapter(reportBadAdapter1);
		right_list.setAdapter(reportBadAdapter2);

	}

	/**
	 * Expects the extras "score", "state", "arraylist" and "type"; equals is called on "state" and
	 * "type", so both must be present.
	 */
	private void initData() {
		scoreString = getIntent().getStringExtra("score");
		fennumber.setText(scoreString); // 接收到的分数

		levelString = getIntent().getStringExtra("state");
		Log.d("TAG", "状态："+levelString);
		// Any of the three listed states selects the good colours and the levelgood label; every
		// other value, including unknown ones, falls through to the bad scheme.
		if(levelString.equals("很好")||levelString.equals("良好")||levelString.equals("一般")||levelString == "很好" ||levelString == "良好" ||levelString == "一般"){
			Log.d("TAG", "好的好的====");
			levelname.setTextColor(getResources().getColor(R.color.new_good_report));
			levelgood.setVisibility(View.VISIBLE);
			levelbad.setVisibility(View.GONE);
			levelgood.setText(levelString);
			levelgood.setTextColor(getResources().getColor(R.color.new_good_report));
		}else{
			Log.d("TAG", "不良====");
			levelname.setTextColor(getResources().getColor(R.color.new_bad_report));
			levelbad.setVisibility(View.VISIBLE);
			levelgood.setVisibility(View.GONE);
			levelbad.setText(levelString);
			levelbad.setTextColor(getResources().getColor(R.color.new_bad_report));
		}
		Log.d("TAG", "得到的状态："+levelString);

		arrayList = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("arraylist");
		// A non-empty list is read at both index 0 and index 1, so it must hold at least two
		// entries; showLeft then makes the left tab the one shown first.
		if(arrayList.size() > 0){
			reportBadAdapter1.setmLists((String)arrayList.get(0).get("title"), (ArrayList<HashMap<String, Object>>) arrayList.get(0).get("detail"));
			reportBadAdapter2.setmLists((String)arrayList.get(1).get("title"), (ArrayList<HashMap<String, Object>>) arrayList.get(1).get("detail"));
			showLeft();
		}


		typeString =  getIntent().getStringExtra("type");

		// "home" means the screen was opened for viewing only: the back button appears and the
		// bottom button area is hidden; any other type hides the back button instead.
		if(typeString.equals("home")){
			backButton.setVisibility(View.VISIBLE);
			btnLayout.setVisibility(View.GONE);
		}else{
			backButton.setVisibility(View.GONE);
		}


		userDefineScrollView.setOnscrollListener(new ScrollviewOnlistener() {
			@Override
			public void scrollView(int x, int y, int oldx, int oldy) {
				int topH = top.getHeight();
				int topallH = topall.getHeight();
				// The bar fades in while y is inside the header minus the bar height. For example,
				// with topallH 400, topH 100 and y 150: 150/400*255 gives 95, plus 80 makes alpha
				// 175. At y 0 the alpha is already 80.
				if(y<(topallH-topH)){
					int progress = (int) ((new Float(y)/new Float(topallH)*255))+80;
					Log.d("TAG", "进度："+progress);
					// Values above 255 are not applied, so the last alpha is kept. For example,
					// with topallH 400, topH 50 and y 340, the value is 216+80=296, which is
					// skipped; past the header the else branch sets 255.
					if(progress <=255){
						top.getBackground().setAlpha(progress);
					}

				}else{
					top.getBackground().setAlpha(255);
				}
			}
		});

	}

	/**
	 * If the selected list has no detail rows, both lists are hidden and goodLayout is shown in
	 * their place; otherwise only the left list is shown. showRight does the same for index 1.
	 */
	private void showLeft() {
		if(((ArrayList)arrayList.get(0).get("detail")).size() == 0){
			left_list.setVisibility(View.GONE);
			right_list.setVisibility(View.GONE);
			goodLayout.setVisibility(View.VISIBLE);
		}else{
			left_list.setVisibility(View.VISIBLE);
			right_list.setVisibility(View.GONE);
			goodLayout.setVisibility(View.GONE);
		}
	}
	private void showRight() {
		if(((ArrayList)arrayList.get(1).get("detail")).size() == 0){
			left_list.setVisibility(View.GONE);
			right_list.setVisibility(View.GONE);
			goodLayout.setVisibility(View.VISIBLE);
		}else{
			left_list.setVisibility(View.GONE);
			right_list.setVisibility(View.VISIBLE);
			goodLayout.setVisibility(View.GONE);
		}
	}
	private void initListener() {

		// 我要提高备孕分
		guanliLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press and release states change the look. Returning false lets the
				// event continue, so the click listener below still fires.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					guanliLayout.setBackgroundResource(R.drawable.tground_select);
					newtxt.setTextColor(getResources().getColor(R.color.bggreen));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					guanliLayout.setBackgroundResource(R.drawable.tground);
					newtxt.setTextColor(getResources().getColor(R.color.white));
				}

				return false;
			}
		});

		guanliLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("TAG", "触发我要提高备孕分按钮------");
				// Outside "home", the "showmanyi" preference is null only until homeDailog writes
				// it, so the feedback dialog appears at most once. After that, the button goes
				// straight to the daily manager screen.
				if(typeString.equals("home")){
					finish();
				}else{
					String firstTime = AppSettings.getPrefString(ReportBadActivity.this, "showmanyi", null);
					if(firstTime== null){
						homeDailog();
					}else{
						startActivity(new Intent(ReportBadActivity.this,DailyManagerActivity.class));
						finish();
					}
				}

			}
		});

		// 重置
		resetView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Drawable d = getResources().getDrawable(R.drawable.icon_reset_active);
					// setCompoundDrawables uses the drawable's own bounds, so they must be set
					// first or the icon is drawn with empty bounds.
					d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
					resetView.setCompoundDrawables(d, null, null, null);
					resetView.setTextColor(getResources().getColor(R.color.gray_back));

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Drawable d = getResources().getDrawable(R.drawable.icon_reset_normal);
					d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
					resetView.setCompoundDrawables(d, null, null, null);
					resetView.setTextColor(getResources().getColor(R.color.white));
				}

				return false;
			}
		});
		resetView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showdelDialog();// 重测
			}
		});

		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				left.setBackgroundResource(R.drawable.report_left_round_select);
				right.setBackgroundResource(R.drawable.report_right_round);
				left.setTextColor(getResources().getColor(R.color.white));
				right.setTextColor(getResources().getColor(R.color.green_new));
				showLeft();
			}
		});
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				left.setBackgroundResource(R.drawable.report_left_round);
				right.setBackgroundResource(R.drawable.report_right_round_select);
				left.setTextColor(getResources().getColor(R.color.green_new));
				right.setTextColor(getResources().getColor(R.color.white));
				showRight();
			}
		});

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	private void showdelDialog() {
		// The dialog is built once and reused, so later taps only show it again.
		if (deleteDialog == null) {
			deleteDialog = new DeleteDialog(ReportBadActivity.this, new DialogClick() {

				@Override
				public void dialogOk() {
					// 确定按钮
					customProgressDialog.show();
					// The progress dialog shown just before this is dismissed in resetTest's
					// response callback.
					resetTest();
					Log.d("TAG", "调用重测接口——------");
					deleteDialog.dismiss();
				}

				@Override
				public void dialogCancel() {
					// 取消
					deleteDialog.dismiss();
				}
			}, "                  确定重测吗?                  ");
		}
		deleteDialog.show();
	}

	/**
	 * Layout setup is done in onCreate instead, so this BaseActivity hook is left empty.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Posts the user request parameters to the reset endpoint. Only a successful result moves on
	 * to TaskActivity and closes this screen; otherwise the user stays here once the progress
	 * dialog closes.
	 */
	private void resetTest() {
		RequestParams requestParams = HttpClient.getRequestParamsUser();

		new HttpClient(HttpData.Patient+"v2/risk_task/reset",requestParams,HttpResult.class,new IHttpResponse<HttpResult>(){

			@Override
			public void onHttpResponse(HttpResult result) {
				customProgressDialog.dismiss();
				if(result.isSuccess()){
					startActivity(new Intent(ReportBadActivity.this, TaskActivity.class));
					finish();
				}
			}});
	}

	/**
	 * super is not called, so for any type other than "home" the back key does nothing and the
	 * user must leave through the screen's own buttons.
	 */
	@Override
	public void onBackPressed() {
		Log.d("TAG", "类型："+typeString);
		if(typeString.equals("home")){
			finish();
		}
	}
	/**
	 * 备孕评分提高之前
	 */
	private void homeDailog() {
		// The flag is written before the dialog is shown, so even a dialog closed without an
		// answer will not appear again.
		AppSettings.setPrefString(ReportBadActivity.this, "showmanyi", "showmanyi");
		new Report_to_Home_Dialog(ReportBadActivity.this, new DialogClick() {
			@Override
			public void dialogOk() {
				Log.d("TAG", "调用满意接口=====");
				feedbackTask("yes");
			}

			@Override
			public void dialogCancel() {
				Log.d("TAG", "调用不满意接口=====");
				feedbackTask("no");
			}
		},"").show();
	}
	//反馈
	public void feedbackTask(String choose){
		RequestParams requestParams = HttpClient.getRequestParamsUser();
		requestParams.add("result", choose);
		new HttpClient(HttpData.Patient+"v2/test/survey",requestParams,HttpResult.class,new IHttpResponse<HttpResult>(){
			@Override
			public void onHttpResponse(HttpResult result) {
				if(result.isSuccess()){
					AllCustomToast.showShortToast(ReportBadActivity.this, "谢谢您的反馈", Gravity.CENTER);
					startActivity(new Intent(ReportBadActivity.this,DailyManagerActivity.class));
					finish();
				}

			}});
	}
}
