/*
 * Runs a thirteen-page questionnaire inside one activity, where each page is a layout shown one at
 * a time by slide-and-fade animations. Each page's submit button checks its own answer, sets
 * currentFlag to the next page number, updates the title counter and starts a close animation;
 * that animation's end callback opens the next page. Answers are kept in int flag fields (1
 * chosen, 0 not) and in the text of a few views. The ahead button walks back one page through
 * backTask, and the isback field tells the closing page to hide quietly instead of chaining
 * forward. On the last page, lastTasksubmit shows a loading dialog and beiyunSubmit posts the JSON
 * array that checkData builds from all the flags and displayed values.
 */
package com.ralrirel.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.adapter.TaskYuejingAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.NewReportloadDialog;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.ui.CalendarGridView;
import com.ralrirel.app.ui.RectView;
import com.ralrirel.app.ui.RoundView;
import com.ralrirel.app.ui.WheelView;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.app.utils.FullDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import com.ralrirel.app.onclicklistener.TaskSubmitonTouch;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.utils.ScreenUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.SeekBar.OnSeekBarChangeListener;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.interfaces.RectCallback;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.TimeUtil;
import com.ralrirel.app.utils.DisplayUtil;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import com.dorvirix.tools.Utils;
import android.content.Intent;
import android.view.animation.Animation.AnimationListener;

/**
 * Extends BaseActivity. All setup happens in onCreate, and the BaseActivity hook initContentView
 * is overridden further down with an empty body.
 */
public class TaskActivity extends BaseActivity {
	
	private ImageButton backButton, leftButton, rightButton;
	private Button aheadButton;
	/**
	 * Static handle to the live activity, assigned in onCreate and set back to null in onDestroy,
	 * so code outside this class can reach it while it exists.
	 */
	public static TaskActivity instance;
	private TextView title;
	private ImageView shunv, luoli;
	private CalendarGridView yuejingGridView;
	private TaskYuejingAdapter taskYuejingAdapter;
	/**
	 * Holds one map per cell of the period calendar grid and is rebuilt in place by
	 * yuejing_refresh. Leading padding cells hold empty strings under "c_time" and "day". Day
	 * cells hold a yyyy-MM-dd string under "c_time" and the integer day of month under "day".
	 */
	private ArrayList<HashMap<String, Object>> yuejing_arrayList = new ArrayList<HashMap<String, Object>>();
	private TextView monthView, monthView_bg;// 日历上面显示的月份
	private Calendar date;// 日历的实例类
	/**
	 * yj_date is the moment Yj_initTime ran. yj_date_day is that moment moved back 15 days, and
	 * its day of month seeds the wheel's preselected day.
	 */
	public Calendar yj_date, yj_date_day;
	/**
	 * w and h are written by the tizhong layout listener, with h set to half of w. pmW and pmH are
	 * the screen size, read once in initView_all and only logged.
	 */
	private int w, h, pmW, pmH;
	private boolean click_34_yes, click_34_no;
	private FullDialog fullDialog;
	private WheelView wheelView;
	/**
	 * Index last reported by the wheel's selection listener. submit_yuejing reads items at this
	 * index, so it stays 0 until the wheel reports a change.
	 */
	private int wheelPosition;

	private LinearLayout nianlingLayout, shenggaoLayout, tizhongLayout, yuejingLayout, yjlxzssayout;
	private Button submit_nianling, submit_shenggao, submit_tizhong, submit_yuejing, submit_bnzdjb, submit_bnstgj, submit_bnstzk, submit_yjbszk, submit_yjlxzk, submit_yjzs, submit_yjlxds, submit_yjtjzk;

	/** 年龄部分 */
	private RelativeLayout nianling_no_layout, nianling_yes_layout;
	private ImageButton nianling_no, nianling_yes;// 年龄选择
	private ImageView nianling_no_xuanzhong, nianling_yes_xuanzhong;
	private TextView nianling_no_txt, nianling_yes_txt;

	/** 身高体重部分 */
	private TextView tz, type, tzbmi;
	private ImageView tz_shunv, tz_luoli;
	private RelativeLayout tzbtnLayout;
	private RectView rectView;// 身高部分矩形框
	private RoundView roundView;// 体重部分
	private SeekBar seekBar_jinqi, seekBar_zhouqi;

	private RelativeLayout myLayout_zdjb;
	private RelativeLayout one_zdjb_layout, two_zdjb_layout, three_zdjb_layout, four_zdjb_layout;
	private ImageButton one_zdjb, two_zdjb, three_zdjb, four_zdjb;
	private ImageView one_zdjb_xuanzhong, two_zdjb_xuanzhong, three_zdjb_xuanzhong, four_zdjb_xuanzhong;
	private TextView one_zdjb_txt, two_zdjb_txt, three_zdjb_txt, four_zdjb_txt;

	private RelativeLayout one_bnstgj_layout, two_bnstgj_layout, three_bnstgj_layout, four_bnstgj_layout, one_bnstzk_layout, two_bnstzk_layout, three_bnstzk_layout, four_bnstzk_layout, five_bnstzk_layout, six_bnstzk_layout, seven_bnstzk_layout, eight_bnstzk_layout,
			nine_bnstzk_layout;
	private ImageButton one_bnstgj, two_bnstgj, three_bnstgj, four_bnstgj;
	private ImageView one_bnstgj_xuanzhong, two_bnstgj_xuanzhong, three_bnstgj_xuanzhong, four_bnstgj_xuanzhong;
	private TextView one_bnstgj_txt, two_bnstgj_txt, three_bnstgj_txt, four_bnstgj_txt;
	private ImageButton one_bnstzk, two_bnstzk, three_bnstzk, four_bnstzk, five_bnstzk, six_bnstzk, seven_bnstzk, eight_bnstzk, nine_bnstzk;
	private ImageView one_bnstzk_xuanzhong, two_bnstzk_xuanzhong, three_bnstzk_xuanzhong, four_bnstzk_xuanzhong, five_bnstzk_xuanzhong, six_bnstzk_xuanzhong, seven_bnstzk_xuanzhong, eight_bnstzk_xuanzhong, nine_bnstzk_xuanzhong;
	private TextView one_bnstzk_txt, two_bnstzk_txt, three_bnstzk_txt, four_bnstzk_txt, five_bnstzk_txt, six_bnstzk_txt, seven_bnstzk_txt, eight_bnstzk_txt, nine_bnstzk_txt;
	private ImageButton one_yjlxzk, two_yjlxzk, three_yjlxzk, four_yjlxzk;
	private ImageButton one_yjlxds, two_yjlxds, three_yjlxds;
	private RelativeLayout one_yjlxzk_layout, two_yjlxzk_layout, three_yjlxzk_layout, four_yjlxzk_layout;
	private RelativeLayout one_yjlxds_layout, two_yjlxds_layout, three_yjlxds_layout, four_yjlxds_layout;
	private ImageView one_yjlxzk_xuanzhong, two_yjlxzk_xuanzhong, three_yjlxzk_xuanzhong, four_yjlxzk_xuanzhong;
	private ImageView one_yjlxds_xuanzhong, two_yjlxds_xuanzhong, three_yjlxds_xuanzhong;
	private TextView one_yjlxzk_txt, two_yjlxzk_txt, three_yjlxzk_txt, four_yjlxzk_txt;
	private TextView one_yjlxds_txt, two_yjlxds_txt, three_yjlxds_txt;
	private ImageButton one_yjbszk, two_yjbszk, three_yjbszk, four_yjbszk, five_yjbszk, six_yjbszk, seven_yjbszk, eight_yjbszk, nine_yjbszk;
	private ImageButton one_yjtjzk, two_yjtjzk, three_yjtjzk, four_yjtjzk;
	private ImageButton one_yjzs, two_yjzs, three_yjzs, four_yjzs;
	private RelativeLayout one_yjbszk_layout, two_yjbszk_layout, three_yjbszk_layout, four_yjbszk_layout, five_yjbszk_layout, six_yjbszk_layout, seven_yjbszk_layout, eight_yjbszk_layout, nine_yjbszk_layout, one_yjtjzk_layout,
			two_yjtjzk_layout, three_yjtjzk_layout, four_yjtjzk_layout, one_yjzs_layout, two_yjzs_layout, three_yjzs_layout, four_yjzs_layout;
	private ImageView one_yjbszk_xuanzhong, two_yjbszk_xuanzhong, three_yjbszk_xuanzhong, four_yjbszk_xuanzhong, five_yjbszk_xuanzhong, six_yjbszk_xuanzhong, seven_yjbszk_xuanzhong, eight_yjbszk_xuanzhong, nine_yjbszk_xuanzhong;
	private ImageView one_yjtjzk_xuanzhong, two_yjtjzk_xuanzhong, three_yjtjzk_xuanzhong, four_yjtjzk_xuanzhong;
	private ImageView one_yjzs_xuanzhong, two_yjzs_xuanzhong, three_yjzs_xuanzhong, four_yjzs_xuanzhong;
	private TextView one_yjbszk_txt, two_yjbszk_txt, three_yjbszk_txt, four_yjbszk_txt, five_yjbszk_txt, six_yjbszk_txt, seven_yjbszk_txt, eight_yjbszk_txt, nine_yjbszk_txt;
	private TextView one_yjtjzk_txt, two_yjtjzk_txt, three_yjtjzk_txt, four_yjtjzk_txt;
	private TextView one_yjzs_txt, two_yjzs_txt, three_yjzs_txt, four_yjzs_txt;

	private LinearLayout yjbszkLayout, yjlxzkLayout, bnstgjLayout, bnstzkLayout, bnzdjbLayout, jinqizhouqiLayout, yjlxdsLayout, yjtjzkLayout;

	/** 经期 周期 */
	private TextView zhouqiView, jinqiView;
	public Button submit_jingqi_zhouqi;

	private RelativeLayout mycontent_yjbszz;
	private RelativeLayout mycontent_bnstzk;

	/**
	 * yj_daysOfMonth is scratch storage written and returned by getDaysOfMonth, and it keeps its
	 * last value between calls. yj_current_day and yj_current_month are the real current day and
	 * 1-based month, recorded by Yj_initTime.
	 */
	private int yj_daysOfMonth, yj_current_day;
	private int yj_current_month;

	private ProgressBar progressBar;

	/**
	 * Created in lastTasksubmit. beiyunSubmit's response handler calls methods on it, so a submit
	 * has to go through lastTasksubmit, which assigns it before starting the request.
	 */
	private NewReportloadDialog reportloadDialog;

	/**
	 * Built in submit_yuejing in yyyy-MM-dd form from the calendar's shown year and month plus the
	 * wheel's selected day label.
	 */
	private String yjString;
	/**
	 * Holds the two-decimal BMI parsed in selectRoundValue and selectRoundValueDefalut. The value
	 * put on screen is a separate local copy rounded to one decimal.
	 */
	private float bmi;

	/**
	 * Shows the number delivered by the rectView callback. checkData parses its text as the
	 * integer sent under "height".
	 */
	private TextView kedu_num;
	/**
	 * yuejingflag is the "c_time" of the calendar cell last tapped. It is null until the first tap
	 * and empty after a padding cell is tapped. jingqi, zhouqi and the two tmp strings are
	 * intermediate values used only by the two seek bar listeners.
	 */
	private String jingqi, zhouqi, yuejingflag, jingqitmp, zhouqitmp;

	/**
	 * True from the start of backTask until the closing page's animation ends. Each close
	 * animation reads it to choose between hiding and dismissing fullDialog, or opening the next
	 * page.
	 */
	private boolean isback = false;
	/**
	 * Set by openView_nianling. It lets the layout listener in secondOpennianling open the first
	 * page once, even though that listener stays registered and fires on every layout pass.
	 */
	private boolean nianlingShow = false;

	/**
	 * Sends every answer in a single request. The base form parameters come from
	 * HttpClient.getRequestParamsUser(), and the JSON array from checkData is added as one extra
	 * text field named "params".
	 */
	public void beiyunSubmit() {
		RequestParams params = HttpClient.getRequestParamsUser();
		// Appending the empty string turns the JSONArray into its JSON text before it is added as
		// a form value.
		params.add("params", checkData() + "");
		// Posts to the basic task submit path under HttpData.Patient and has the reply parsed into
		// an HttpResult before the callback below runs.
		new HttpClient(HttpData.Patient + "v2/basic_task/submit", params, HttpResult.class, new IHttpResponse<HttpResult>() {
			@Override
			public void onHttpResponse(HttpResult httpResult) {
				// On success the loading dialog is only told it may go on, through setCango(true);
				// navigation is left to the dialog's MenuClick set up in lastTasksubmit. On
				// failure the dialog is dismissed and a toast is shown, and the activity stays on
				// the last page.
				if (httpResult.isSuccess()) {
					Log.d("TAG", "提交成功了=================");
					reportloadDialog.setCango(true);
				} else {
					reportloadDialog.dismiss();
					AllCustomToast.showShortToast(TaskActivity.this, "网络繁忙，请稍后重试。", Gravity.BOTTOM);
				}
			}
		});
	}
	
	
	/**
	 * Side lengths in pixels for the square option cells. Each is computed by the matching
	 * initData_ method from a measured container size.
	 */
	private int stand__zdjb;
	private int stand__bnstgj;
	private int stand__bnstzk;
	private int stand__yjbszk;
	private int stand__yjtjzk;
	private int stand__yjzs;
	private int stand__yjlxzk;
	private int stand__yjlxds;
	/**
	 * yj_year and yj_month are the year and 1-based month currently shown in the calendar. yj_day
	 * is the day of month preselected on the wheel.
	 */
	private int yj_day, yj_month, yj_year;
	private int yj_flag;
	private int yj_index;
	private boolean yj_isend;
	/**
	 * Labels of the day wheel, as two-digit strings starting at "01". Yj_initData replaces them
	 * with 31 entries, and Yj_initRefresh replaces them again with the shown month's length.
	 */
	private List<String> items;
	/**
	 * Height value from the rectView callback multiplied by 100, so "160" gives 16000. It stays 0
	 * until the first callback, and openView_tizhong substitutes 16000 when it is still 0.
	 */
	private int sg;
	/**
	 * Number of the page on screen, running from 2 for the first page to 14 for the last.
	 * setNumber shows it minus one, and backTask uses it to pick the page to return to.
	 */
	private int currentFlag = 2;
	/**
	 * flag_nianling stays 3 until one of the two nianling buttons sets it to 0 or 1, and
	 * submit_nianling refuses to continue while it is 3. sg_flag and tz_flag become 1 once
	 * rectView and roundView have been initialized, so the handler does that work only once.
	 */
	private int flag_nianling = 3, sg_flag = 0, tz_flag = 0;
	/**
	 * Option flags for the choice pages, where 1 means selected and 0 not. Click listeners keep
	 * them in step with the cell styling, each submit button requires at least one 1 on its page,
	 * and checkData turns each 1 into a JSON entry.
	 */
	private int one_zdjb_flag, two_zdjb_flag, three_zdjb_flag, four_zdjb_flag;
	private int one_bnstgj_flag, two_bnstgj_flag, three_bnstgj_flag, four_bnstgj_flag, one_bnstzk_flag, two_bnstzk_flag, three_bnstzk_flag, four_bnstzk_flag, five_bnstzk_flag, six_bnstzk_flag, seven_bnstzk_flag, eight_bnstzk_flag;
	private int one_yjlxzk_flag, two_yjlxzk_flag, three_yjlxzk_flag, four_yjlxzk_flag;
	private int one_yjlxds_flag, two_yjlxds_flag, three_yjlxds_flag;
	private int one_yjbszk_flag, two_yjbszk_flag, three_yjbszk_flag, four_yjbszk_flag, five_yjbszk_flag, six_yjbszk_flag, seven_yjbszk_flag, eight_yjbszk_flag, nine_yjbszk_flag;
	private int one_yjtjzk_flag, two_yjtjzk_flag, three_yjtjzk_flag, four_yjtjzk_flag;
	private int one_yjzs_flag, two_yjzs_flag, three_yjzs_flag, four_yjzs_flag;

	// 0: 初始化身高视图, 1: 初始化体重视图, 3: 刷新月经日历
	private Handler handler = new Handler() {
		// Messages are handled on the thread that built the activity, which is the same thread
		// that runs the view code here. What 0 is sent by openView_shengao, what 1 by
		// openView_tizhong, and what 3 by Yj_initData after a one-second delay.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// The shenggao page can open again through backTask; this guard keeps
				// rectView.init() and refresh() from running after the first time.
				if (sg_flag == 0) {
					sg_flag = 1;
					rectView.init();
					rectView.refresh();
				}
				break;
			case 1:
				Log.d("TAG", "设置体重-----");
				// Same one-time guard for roundView. openView_tizhong also checks tz_flag to
				// decide whether to fill in a default weight.
				if (tz_flag == 0) {
					tz_flag = 1;
					roundView.init();
					roundView.refresh();
				}
				break;
			case 3:
				// Trims the wheel to the length of the month shown at the moment the delayed
				// message arrives, then moves the selection to yj_day.
				Yj_initRefresh();
				break;

			default:
				break;
			}
		}
	};


    //汇总各任务的填写结果
    private JSONArray checkData(){
        // Collects every page's answer into a JSON array of objects, each holding a "task" number
        // plus either an "items" array or one named value. The order is fixed: nianling, height,
        // weight, the tapped calendar date, the two seek bar day counts, then the option pages.
        // Values are read from flag fields and view text at call time, so the method is only
        // useful once all pages are filled; beiyunSubmit calls it when the last page is submitted.
        JSONArray jsonArray = new JSONArray();
        try {
            // flag_nianling 0 sends item 4 and any other value sends 5. The nianling submit button
            // has already rejected the unanswered value 3 before the user can reach the end.
            if(flag_nianling == 0){
                Log.d("TAG","没有满34岁调用接口----");
                JSONObject jsonObject_nianling = new JSONObject();
                jsonObject_nianling.put("task", 315);
                jsonObject_nianling.put("items",new JSONArray().put(4));
                jsonArray.put(jsonObject_nianling);
            }else{
                Log.d("TAG","满了34岁调用接口----");
                JSONObject jsonObject_nianling = new JSONObject();
                jsonObject_nianling.put("task", 315);
                jsonObject_nianling.put("items",new JSONArray().put(5));
                jsonArray.put(jsonObject_nianling);
            }
            JSONObject jsonObject_shengao = new JSONObject();
            jsonObject_shengao.put("task",316);
            // Reads the text last written by the rectView callback. Integer.parseInt needs a whole
            // number here.
            jsonObject_shengao.put("height", Integer.parseInt(kedu_num.getText().toString()));
            jsonArray.put(jsonObject_shengao);
            JSONObject jsonObject_tizhong = new JSONObject();
            jsonObject_tizhong.put("task",317);
            // Reads the weight label written by selectRoundValue or selectRoundValueDefalut, such
            // as "50" or "50.5", as a float.
            jsonObject_tizhong.put("weight", Float.parseFloat(tz.getText().toString()));
            jsonArray.put(jsonObject_tizhong);
            JSONObject jsonObject_yuejing = new JSONObject();
            jsonObject_yuejing.put("task",319);
            // Sends the stored yyyy-MM-dd string of the tapped calendar cell. submit_yuejing does
            // not let the user leave that page while this string is empty.
            jsonObject_yuejing.put("mtl_last_date",yuejingflag);
            jsonArray.put(jsonObject_yuejing);
            JSONObject jsonObject_jingqi = new JSONObject();
            jsonObject_jingqi.put("task",318);
            // Strips the 天 suffix that the seek bar listener appends, so "7天" becomes 7. The label
            // must be a bare integer once the suffix is removed.
            jsonObject_jingqi.put("mtl_date",Integer.parseInt(jinqiView.getText().toString().replace("天","")));
            jsonArray.put(jsonObject_jingqi);
            JSONObject jsonObject_zhouqi = new JSONObject();
            jsonObject_zhouqi.put("task",324);
            jsonObject_zhouqi.put("mtl_cycle_date",Integer.parseInt(zhouqiView.getText().toString().replace("天","")));
            jsonArray.put(jsonObject_zhouqi);
            //月经症状、月经类型等等一些复选框
            if(one_yjzs_flag == 1){
                JSONObject jsonObject_yuejingzs = new JSONObject();
                jsonObject_yuejingzs.put("task",414);
                jsonObject_yuejingzs.put("items",new JSONArray().put(186));
                jsonArray.put(jsonObject_yuejingzs);
            }else if(two_yjzs_flag == 1){
                JSONObject jsonObject_yuejingzs = new JSONObject();
                jsonObject_yuejingzs.put("task",414);
                jsonObject_yuejingzs.put("items",new JSONArray().put(187));
                jsonArray.put(jsonObject_yuejingzs);
            }else if(three_yjzs_flag == 1){
                JSONObject jsonObject_yuejingzs = new JSONObject();
                jsonObject_yuejingzs.put("task",414);
                jsonObject_yuejingzs.put("items",new JSONArray().put(188));
                jsonArray.put(jsonObject_yuejingzs);
            }else if(four_yjzs_flag == 1){
                JSONObject jsonObject_yuejingzs = new JSONObject();
                jsonObject_yuejingzs.put("task",414);
                jsonObject_yuejingzs.put("items",new JSONArray().put(189));
                jsonArray.put(jsonObject_yuejingzs);
            }
            // Same single-choice pattern for the three yjlxds flags, giving at most one task 416
            // entry.
            if(one_yjlxds_flag == 1){
                JSONObject jsonObject_yuejingds = new JSONObject();
                jsonObject_yuejingds.put("task",416);
                jsonObject_yuejingds.put("items",new JSONArray().put(193));
                jsonArray.put(jsonObject_yuejingds);
            }else if(two_yjlxds_flag == 1){
                JSONObject jsonObject_yuejingds = new JSONObject();
                jsonObject_yuejingds.put("task",416);
                jsonObject_yuejingds.put("items",new JSONArray().put(194));
                jsonArray.put(jsonObject_yuejingds);
            }else if(three_yjlxds_flag == 1){
                JSONObject jsonObject_yuejingds = new JSONObject();
                jsonObject_yuejingds.put("task",416);
                jsonObject_yuejingds.put("items",new JSONArray().put(195));
                jsonArray.put(jsonObject_yuejingds);
            }
            // From here on each flag is tested separately, so a multi-choice page yields one
            // object per chosen option instead of one object with several items. For example,
            // choosing options one and three here gives two task 417 objects, with items [196] and
            // [198].
            if(one_yjlxzk_flag == 1){
                JSONObject jsonObject_yuejinglxzk = new JSONObject();
                jsonObject_yuejinglxzk.put("task",417);
                jsonObject_yuejinglxzk.put("items",new JSONArray().put(196));
                jsonArray.put(jsonObject_yuejinglxzk);
            }
            if(two_yjlxzk_flag == 1){
                JSONObject jsonObject_yuejinglxzk = new JSONObject();
                jsonObject_yuejinglxzk.put("task",417);
                jsonObject_yuejinglxzk.put("items",new JSONArray().put(197));
                jsonArray.put(jsonObject_yuejinglxzk);
            }
            if(three_yjlxzk_flag == 1){
                JSONObject jsonObject_yuejinglxzk = new JSONObject();
                jsonObject_yuejinglxzk.put("task",417);
                jsonObject_yuejinglxzk.put("items",new JSONArray().put(198));
                jsonArray.put(jsonObject_yuejinglxzk);
            }
            if(four_yjlxzk_flag == 1){
                JSONObject jsonObject_yuejinglxzk = new JSONObject();
                jsonObject_yuejinglxzk.put("task",417);
                jsonObject_yuejinglxzk.put("items",new JSONArray().put(199));
                jsonArray.put(jsonObject_yuejinglxzk);
            }
            if(one_yjtjzk_flag == 1){
                JSONObject jsonObject_yuejingtjzk = new JSONObject();
                jsonObject_yuejingtjzk.put("task",418);
                jsonObject_yuejingtjzk.put("items",new JSONArray().put(200));
                jsonArray.put(jsonObject_yuejingtjzk);
            }
            if(two_yjtjzk_flag == 1){
                JSONObject jsonObject_yuejingtjzk = new JSONObject();
                jsonObject_yuejingtjzk.put("task",418);
                jsonObject_yuejingtjzk.put("items",new JSONArray().put(201));
                jsonArray.put(jsonObject_yuejingtjzk);
            }
            if(three_yjtjzk_flag == 1){
                JSONObject jsonObject_yuejingtjzk = new JSONObject();
                jsonObject_yuejingtjzk.put("task",418);
                jsonObject_yuejingtjzk.put("items",new JSONArray().put(202));
                jsonArray.put(jsonObject_yuejingtjzk);
            }
            if(four_yjtjzk_flag == 1){
                JSONObject jsonObject_yuejingtjzk = new JSONObject();
                jsonObject_yuejingtjzk.put("task",418);
                jsonObject_yuejingtjzk.put("items",new JSONArray().put(203));
                jsonArray.put(jsonObject_yuejingtjzk);
            }
            // Nine independent checks for the yjbszk page. Choosing option nine clears the other
            // eight in its listener, so either entry 212 appears alone or only entries from 204 to
            // 211 appear.
            if(one_yjbszk_flag == 1){
                JSONObject jsonObject_yuejingbszk = new JSONObject();
                jsonObject_yuejingbszk.put("task",419);
                jsonObject_yuejingbszk.put("items",new JSONArray().put(204));
                jsonArray.put(jsonObject_yuejingbszk);
            }
            if(two_yjbszk_flag == 1){
                JSONObject jsonObject_yuejingbszk = new JSONObject();
                jsonObject_yuejingbszk.put("task",419);
                jsonObject_yuejingbszk.put("items",new JSONArray().put(205));
                jsonArray.put(jsonObject_yuejingbszk);
            }
            if(three_yjbszk_flag == 1){
                JSONObject jsonObject_yuejingbszk = new JSONObject();
                jsonObject_yuejingbszk.put("task",419);
                jsonObject_yuejingbszk.put("items",new JSONArray().put(206));
                jsonArray.put(jsonObject_yuejingbszk);
            }
            if(four_yjbszk_flag == 1){
                JSONObject jsonObject_yuejingbszk = new JSONObject();
                jsonObject_yuejingbszk.put("task",419);
                jsonObject_yuejingbszk.put("items",new JSONArray().put(207));
                jsonArray.put(jsonObject_yuejingbszk);
            }
            if(five_yjbszk_flag == 1){
                JSONObject jsonObject_yuejingbszk = new JSONObject();
                jsonObject_yuejingbszk.put("task",419);
                jsonObject_yuejingbszk.put("items",new JSONArray().put(208));
                jsonArray.put(jsonObject_yuejingbszk);
            }
            if(six_yjbszk_flag == 1){
                JSONObject jsonObject_yuejingbszk = new JSONObject();
                jsonObject_yuejingbszk.put("task",419);
                jsonObject_yuejingbszk.put("items",new JSONArray().put(209));
                jsonArray.put(jsonObject_yuejingbszk);
            }
            if(seven_yjbszk_flag == 1){
                JSONObject jsonObject_yuejingbszk = new JSONObject();
                jsonObject_yuejingbszk.put("task",419);
                jsonObject_yuejingbszk.put("items",new JSONArray().put(210));
                jsonArray.put(jsonObject_yuejingbszk);
            }
            if(eight_yjbszk_flag == 1){
                JSONObject jsonObject_yuejingbszk = new JSONObject();
                jsonObject_yuejingbszk.put("task",419);
                jsonObject_yuejingbszk.put("items",new JSONArray().put(211));
                jsonArray.put(jsonObject_yuejingbszk);
            }
            if(nine_yjbszk_flag == 1){
                JSONObject jsonObject_yuejingbszk = new JSONObject();
                jsonObject_yuejingbszk.put("task",419);
                jsonObject_yuejingbszk.put("items",new JSONArray().put(212));
                jsonArray.put(jsonObject_yuejingbszk);
            }
            // The bnstzk page has eight flags, so there are eight checks. Option eight clears the
            // other seven in its listener, just as option nine does on the yjbszk page.
            if(one_bnstzk_flag == 1){
                JSONObject jsonObject_bannianstzk = new JSONObject();
                jsonObject_bannianstzk.put("task",420);
                jsonObject_bannianstzk.put("items",new JSONArray().put(213));
                jsonArray.put(jsonObject_bannianstzk);
            }
            if(two_bnstzk_flag == 1){
                JSONObject jsonObject_bannianstzk = new JSONObject();
                jsonObject_bannianstzk.put("task",420);
                jsonObject_bannianstzk.put("items",new JSONArray().put(214));
                jsonArray.put(jsonObject_bannianstzk);
            }
            if(three_bnstzk_flag == 1){
                JSONObject jsonObject_bannianstzk = new JSONObject();
                jsonObject_bannianstzk.put("task",420);
                jsonObject_bannianstzk.put("items",new JSONArray().put(215));
                jsonArray.put(jsonObject_bannianstzk);
            }
            if(four_bnstzk_flag == 1){
                JSONObject jsonObject_bannianstzk = new JSONObject();
                jsonObject_bannianstzk.put("task",420);
                jsonObject_bannianstzk.put("items",new JSONArray().put(216));
                jsonArray.put(jsonObject_bannianstzk);
            }
            if(five_bnstzk_flag == 1){
                JSONObject jsonObject_bannianstzk = new JSONObject();
                jsonObject_bannianstzk.put("task",420);
                jsonObject_bannianstzk.put("items",new JSONArray().put(217));
                jsonArray.put(jsonObject_bannianstzk);
            }
            if(six_bnstzk_flag == 1){
                JSONObject jsonObject_bannianstzk = new JSONObject();
                jsonObject_bannianstzk.put("task",420);
                jsonObject_bannianstzk.put("items",new JSONArray().put(218));
                jsonArray.put(jsonObject_bannianstzk);
            }
            if(seven_bnstzk_flag == 1){
                JSONObject jsonObject_bannianstzk = new JSONObject();
                jsonObject_bannianstzk.put("task",420);
                jsonObject_bannianstzk.put("items",new JSONArray().put(219));
                jsonArray.put(jsonObject_bannianstzk);
            }
            if(eight_bnstzk_flag == 1){
                JSONObject jsonObject_bannianstzk = new JSONObject();
                jsonObject_bannianstzk.put("task",420);
                jsonObject_bannianstzk.put("items",new JSONArray().put(220));
                jsonArray.put(jsonObject_bannianstzk);
            }
            // bnstgj entries: options one to three can appear together, while option four appears
            // only alone because its listener clears the others.
            if(one_bnstgj_flag == 1){
                JSONObject jsonObject_bannianstgj = new JSONObject();
                jsonObject_bannianstgj.put("task",421);
                jsonObject_bannianstgj.put("items",new JSONArray().put(221));
                jsonArray.put(jsonObject_bannianstgj);
            }
            if(two_bnstgj_flag == 1){
                JSONObject jsonObject_bannianstgj = new JSONObject();
                jsonObject_bannianstgj.put("task",421);
                jsonObject_bannianstgj.put("items",new JSONArray().put(222));
                jsonArray.put(jsonObject_bannianstgj);
            }
            if(three_bnstgj_flag == 1){
                JSONObject jsonObject_bannianstgj = new JSONObject();
                jsonObject_bannianstgj.put("task",421);
                jsonObject_bannianstgj.put("items",new JSONArray().put(223));
                jsonArray.put(jsonObject_bannianstgj);
            }
            if(four_bnstgj_flag == 1){
                JSONObject jsonObject_bannianstgj = new JSONObject();
                jsonObject_bannianstgj.put("task",421);
                jsonObject_bannianstgj.put("items",new JSONArray().put(224));
                jsonArray.put(jsonObject_bannianstgj);
            }
            // The zdjb entries come last and follow the same rule, with option four exclusive.
            if(one_zdjb_flag == 1){
                JSONObject jsonObject_bannianstjb = new JSONObject();
                jsonObject_bannianstjb.put("task",422);
                jsonObject_bannianstjb.put("items",new JSONArray().put(225));
                jsonArray.put(jsonObject_bannianstjb);
            }
            if(two_zdjb_flag == 1){
                JSONObject jsonObject_bannianstjb = new JSONObject();
                jsonObject_bannianstjb.put("task",422);
                jsonObject_bannianstjb.put("items",new JSONArray().put(226));
                jsonArray.put(jsonObject_bannianstjb);
            }
            if(three_zdjb_flag == 1){
                JSONObject jsonObject_bannianstjb = new JSONObject();
                jsonObject_bannianstjb.put("task",422);
                jsonObject_bannianstjb.put("items",new JSONArray().put(227));
                jsonArray.put(jsonObject_bannianstjb);
            }
            if(four_zdjb_flag == 1){
                JSONObject jsonObject_bannianstjb = new JSONObject();
                jsonObject_bannianstjb.put("task",422);
                jsonObject_bannianstjb.put("items",new JSONArray().put(228));
                jsonArray.put(jsonObject_bannianstjb);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the array is returned holding the entries added
            // before the failure.
            e.printStackTrace();
        }
        // The logged array is the same object that is returned, so the log shows exactly what
        // beiyunSubmit sends.
        Log.d("TAG","最后的打印："+jsonArray);
        return jsonArray;
    }

    /**
     * Finds and wires every page before deciding how to open the first one. Each initView_ call
     * comes before its listener call because the listeners dereference the fields it fills.
     * initData_zdjb runs last because it registers layout listeners on containers looked up by
     * initView_yjbszk, initView_bnstzk and initView_zdjb.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tasklayout);
        instance = this;
        initView_all();
        initListener_all();
        initView_nianling();
        initListener_nianling();
        initView_shenggao();
        initListener_shenggao();
        initView_tizhong();
        initListener_tizhong();
        initView_yuejing();
        initListener_yuejing();
        initView_jingqizhouqi();
        initListener_jingqizhouqi();
        initView_yjzs();
        initListener_yjzs();
        initView_yjlxds();
        initListener__yjlxds();
        initView_yjlxzk();
        initListener__yjlxzk();
        initView_yjtjzk();
        initListener__yjtjzk();
        initView_yjbszk();
        initListener__yjbszk();
        initView_bnstzk();
        initListener__bnstzk();
        initView_bnstgj();
        initListener__bnstgj();
        initView_zdjb();
        initData_zdjb();
        initListener_zdjb();
        //判断是否是第一次运行
        if(AppSettings.getPrefString(this,"taskflag",null) == null){
            // A missing "taskflag" preference marks the first run. showWelcome writes that
            // preference, so later launches go to secondOpennianling instead.
            showWelcome();

        }else{
            //第二次打开
            secondOpennianling();
        }
    }
    //首次打开
    private void showWelcome(){
        // Writes the marker before opening anything, so only the first creation takes this path.
        AppSettings.setPrefString(this,"taskflag","taskflag");
        // Runs from onCreate before the first layout pass, so getWidth() still returns 0. The page
        // therefore fades in without sliding, and fromX 0 passes the fromX <= 0 check that plays
        // the sound.
        openView_nianling(nianlingLayout.getWidth(),0,0,1);
    }

    //首次进去初始化当前view
    private void initView_all(){
        //首次进来初始化
        initLoad();
        //判断当前手机的屏幕的长宽
        pmW = ScreenUtils.getScreenWidth(this);
        // The screen size is read here only for the log below; option cells are sized from
        // container measurements made in the layout listeners.
        pmH = ScreenUtils.getScreenHeight(this);
        Log.d("TAG","屏幕宽度："+pmW+"====屏幕高度："+pmH);
        backButton = (ImageButton)findViewById(R.id.back);
        aheadButton = (Button)findViewById(R.id.ahead);
        title = (TextView)findViewById(R.id.title);
        progressBar = (ProgressBar)findViewById(R.id.taskprogress);
    }
    //初始化年龄
    private void initView_nianling(){
        // Looks up the nianling page's views and registers a layout listener that squares its two
        // buttons once their real size is known.
        nianlingLayout = (LinearLayout)findViewById(R.id.nianling);
        nianling_no = (ImageButton)findViewById(R.id.nianling_no);
        nianling_yes=(ImageButton)findViewById(R.id.nianling_yes);
        nianling_no_layout = (RelativeLayout)findViewById(R.id.nianling_no_layout);
        nianling_yes_layout = (RelativeLayout)findViewById(R.id.nianling_yes_layout);
        nianling_no_txt = (TextView)findViewById(R.id.nianling_no_txt);
        nianling_yes_txt = (TextView)findViewById(R.id.nianling_yes_txt);
        nianling_no_xuanzhong = (ImageView)findViewById(R.id.nianling_no_xuanzhong);
        nianling_yes_xuanzhong = (ImageView)findViewById(R.id.nianling_yes_xuanzhong);
        submit_nianling = (Button)findViewById(R.id.submit_nianling);
        submit_nianling.setOnTouchListener(new TaskSubmitonTouch(this,submit_nianling));
        //布局完成后调整年龄按钮尺寸
        ViewTreeObserver nianObserver = nianling_yes.getViewTreeObserver();
        // The listener is never removed, so initNianling runs after every layout pass. After the
        // first resize the height equals the width, and the check inside does nothing.
        nianObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initNianling();
            }
        });
    }
    //第二次进入任务
    private void secondOpennianling(){
        // Waits for a layout pass so that nianlingLayout.getWidth() is real and the page can slide
        // in from its own width on the right; fromX is positive, so no sound plays. nianlingShow
        // stops the still-registered listener from restarting the animation on later passes.
        ViewTreeObserver nianObserver = nianlingLayout.getViewTreeObserver();
        nianObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("TAG", "打开年龄的方式，打开年龄的方式");
                if (!nianlingShow) {
                    openView_nianling(nianlingLayout.getWidth(), 0, 0, 1);
                }
            }
        });
    }
    //年龄选项按钮按高度设为正方形
    private void initNianling(){
        // Makes both buttons squares, using nianling_yes's height as the side, but only when that
        // height is less than its width. For example, 200 high and 300 wide makes both buttons 200
        // by 200; nianling_no copies its size from nianling_yes.
        if(nianling_yes.getHeight() < nianling_yes.getWidth()){
            nianling_yes.getLayoutParams().width = nianling_yes.getHeight();
            nianling_yes.getLayoutParams().height = nianling_yes.getHeight();
            nianling_yes.invalidate();
            nianling_no.getLayoutParams().width = nianling_yes.getHeight();
            nianling_no.getLayoutParams().height = nianling_yes.getHeight();
            nianling_no.invalidate();
        }
    }

	/**
	 * 年龄监听
	 */
	private void initListener_nianling() {
		// The two buttons form a single choice. Each click sets flag_nianling to its own value, 0
		// or 1, gives its own cell the selected background, yellow text and visible mark, and
		// resets the other cell.
		nianling_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flag_nianling = 0;
				nianling_no_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				nianling_no_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				nianling_no_xuanzhong.setVisibility(View.VISIBLE);

				nianling_yes_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nianling_yes_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nianling_yes_xuanzhong.setVisibility(View.INVISIBLE);
			}
		});
		nianling_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flag_nianling = 1;
				nianling_no_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nianling_no_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nianling_no_xuanzhong.setVisibility(View.INVISIBLE);

				nianling_yes_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				nianling_yes_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				nianling_yes_xuanzhong.setVisibility(View.VISIBLE);
			}
		});

		// submit_nianling
		submit_nianling.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 3 is the initial value, so this branch means neither button has been pressed
				// yet.
				if (flag_nianling == 3) { // 没有选择永驻跳过
					AllCustomToast.showShortToast(TaskActivity.this,
							"您有满34岁吗？", Gravity.CENTER);
				} else {

					// Page 3 comes next, so setNumber shows 2/13.
					currentFlag = 3;
					setNumber(currentFlag);
					// Slides the page left by its own width while fading it out. Because isback is
					// false, closeView_nianling's end callback then opens the shenggao page.
					closeView_nianling(0, -nianlingLayout.getWidth(), 1, 0);

					// From the second page on, the top bar hides the back button, which finishes
					// the activity, and shows the ahead button, which steps back one page.
					backButton.setVisibility(View.GONE);
					aheadButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Looks up the shenggao page and wires rectView's callback, which is the only code that writes
	 * sg and kedu_num.
	 */
	private void initView_shenggao() {
		shenggaoLayout = (LinearLayout) findViewById(R.id.shenggao);
		submit_shenggao = (Button) findViewById(R.id.submit_shenggao);

		rectView = (RectView) findViewById(R.id.shengao_kedu);
		kedu_num = (TextView) findViewById(R.id.kedu_num);

		luoli = (ImageView) findViewById(R.id.luoli);
		shunv = (ImageView) findViewById(R.id.shunv);

		rectView.setClick(new RectCallback() {

			@Override
			public void menuClick(String string, int type) {

				// The string from rectView is shown as is, and sg stores it times 100, so "160"
				// becomes 16000; selectRoundValue later divides it back into its cm value.
				// Integer.parseInt needs the string to be a whole number.
				kedu_num.setText(string);
				sg = Integer.parseInt(string) * 100;
				Log.d("TAG", "回调身高-----:" + sg);
			}

			@Override
			public void showSpace(int weight, int height, float space, int line) {
				// Only logs. The size figures passed here are not used on this page.
				Log.d("TAG", "进来====");
			}
		});

		submit_shenggao.setOnTouchListener(new TaskSubmitonTouch(this,
				submit_shenggao));
	}

	/**
	 * 身高提交按钮监听
	 */
	private void initListener_shenggao() {
		submit_shenggao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The shenggao submit moves on without checking anything; currentFlag 4 shows
				// 3/13.
				currentFlag = 4;
				setNumber(currentFlag);
				closeView_shengao(0, -shenggaoLayout.getWidth(), 1, 0);
			}
		});
	}

	/**
	 * Looks up the tizhong views, keeps the button area's height at half its width, and passes
	 * roundView's callback values to selectRoundValue.
	 */
	private void initView_tizhong() {
		tizhongLayout = (LinearLayout) findViewById(R.id.tizhong);
		submit_tizhong = (Button) findViewById(R.id.submit_tizhong);

		roundView = (RoundView) findViewById(R.id.autoListview);

		tzbtnLayout = (RelativeLayout) findViewById(R.id.btn);
		tz = (TextView) findViewById(R.id.tz);
		tzbmi = (TextView) findViewById(R.id.bmi);
		type = (TextView) findViewById(R.id.type);

		tz_luoli = (ImageView) findViewById(R.id.tizhong_luoli);
		tz_shunv = (ImageView) findViewById(R.id.tizhong_shunv);

		ViewTreeObserver vto = tzbtnLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Runs on every layout pass because the listener stays registered. A measured
				// width of 600 gives a 600 by 300 area, and setting the same values on later
				// passes changes nothing.
				w = tzbtnLayout.getMeasuredWidth();
				h = w / 2;

				Log.d("TAG", roundView.getMeasuredWidth() + "---:"
						+ tzbtnLayout.getMeasuredHeight());

				tzbtnLayout.getLayoutParams().width = w;
				tzbtnLayout.getLayoutParams().height = h;
				tzbtnLayout.invalidate();
			}
		});
		roundView.setClick(new MenuClick() {

			@Override
			public void menuClick(String string, int type) {

				Log.d("TAG", "回调体重：" + string);
				// The callback string is parsed as an integer weight times 100, so "5050" means
				// 50.5.
				selectRoundValue(Integer.parseInt(string));

			}
		});
		submit_tizhong.setOnTouchListener(new TaskSubmitonTouch(this,
				submit_tizhong));
	}

	/**
	 * 选择体重按钮监听
	 */
	private void initListener_tizhong() {
		submit_tizhong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// currentFlag 5 shows 4/13. There is no check here because openView_tizhong fills
				// in a default weight when the page first opens.
				currentFlag = 5;
				setNumber(currentFlag);
				closeView_tizhong(0, -tizhongLayout.getWidth(), 1, 0);
			}
		});
	}

	private void initView_yuejing() {

		// Has to run first, because Yj_initData and yuejing_refresh below read the yj_year,
		// yj_month and yj_day it sets.
		Yj_initTime();
		yuejingLayout = (LinearLayout) findViewById(R.id.yuejing);
		submit_yuejing = (Button) findViewById(R.id.submit_yuejing);
		leftButton = (ImageButton) findViewById(R.id.yuejin_left);
		rightButton = (ImageButton) findViewById(R.id.yuejin_right);
		yuejingGridView = (CalendarGridView) findViewById(R.id.yuejing_gridView);
		monthView = (TextView) findViewById(R.id.month);
		monthView_bg = (TextView) findViewById(R.id.month_bg);
		wheelView = (WheelView) findViewById(R.id.wheelview);

		// Draws monthView_bg's text as a stroked outline 6 pixels wide in the yc color.
		// yuejing_refresh writes the same text into it and into monthView.
		TextPaint tp2 = monthView_bg.getPaint();
		tp2.setStrokeWidth(6);
		tp2.setStyle(Paint.Style.STROKE);
		monthView_bg.setTextColor(getResources().getColor(R.color.yc));

		// 切换后的值
		wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {

			@Override
			public void onWheelItemSelected(int position) {
				// Only records the index. submit_yuejing reads the label at that index when it
				// builds yjString.
				wheelPosition = position;
			}
		});

		// 添加数据
		Yj_initData();

		submit_yuejing.setOnTouchListener(new TaskSubmitonTouch(this,
				submit_yuejing));

		// Builds the first grid for the month chosen by Yj_initTime.
		yuejing_refresh();
	}

	/**
	 * 月经时间更新
	 */
	private void yuejing_refresh() {

		// A new adapter is created and attached on every refresh. It receives the current
		// yuejingflag before it receives the new cell list.
		taskYuejingAdapter = new TaskYuejingAdapter(this);
		yuejingGridView.setAdapter(taskYuejingAdapter);

		taskYuejingAdapter.setmLists_flag(yuejingflag);

		// The same list object is cleared, refilled and handed to the new adapter.
		yuejing_arrayList.clear();

		// The cell count is the month's length plus the number of padding cells before day 1. A
		// 31-day month whose first day has offset 3 gives 34 cells. getWeekdayOfMonth is called
		// again on each pass and returns the same value each time.
		for (int i = 0; i < getDaysOfMonth(isLeapYear(yj_year), yj_month)
				+ getWeekdayOfMonth(yj_year, yj_month); i++) {

			HashMap<String, Object> hashMap = new HashMap<String, Object>();

			// Padding cells push day 1 under its weekday column in a grid whose first column is
			// Sunday.
			if (i < getWeekdayOfMonth(yj_year, yj_month)) {
				hashMap.put("c_time", "");
				hashMap.put("day", "");
			} else {
				// The day number is i + 1 minus the offset, so with offset 3, index 3 is day 1 and
				// index 33 is day 31. Both month and day are padded to two digits, so yj_month 5
				// and day 1 end in "-05-01".
				hashMap.put("c_time", yj_year + "-"
						+ twoLength(yj_month + "")
						+ "-"
						+ twoLength(i + 1 - getWeekdayOfMonth(yj_year, yj_month)
								+ ""));
				hashMap.put("day",
						i + 1 - getWeekdayOfMonth(yj_year, yj_month));
			}

			yuejing_arrayList.add(hashMap);
		}

		Log.d("TAG", "得到的原始数据：" + yuejing_arrayList);
		taskYuejingAdapter.setmLists(yuejing_arrayList);

		// Both labels get the same text so that the outlined copy in monthView_bg matches
		// monthView.
		monthView.setText(yj_year + "年" + yj_month + "月");
		monthView_bg.setText(yj_year + "年" + yj_month + "月");
	}

	/**
	 * 得到某年某月的1号是星期几
	 */
	public int getWeekdayOfMonth(int year, int month) {

		// Calendar months are zero-based, hence month - 1 for the 1-based month used here.
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result is 0 to 6 and equals
		// the number of padding cells before day 1; a month that starts on Sunday returns 0.
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, 1);
		int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;// 以星期天为第一天

		Log.d("TAG", "星期几：" + weekday);
		return weekday;
	}

	/**
	 * 初始化时间
	 */
	private void Yj_initTime() {
		// Takes the zero-based Calendar.MONTH and uses it as a 1-based month, so the calendar
		// opens on the month before the current one. For example, a zero-based value of 4 (the
		// fifth month) is shown as month 4.
		yj_date = Calendar.getInstance();
		yj_year = yj_date.get(Calendar.YEAR);
		yj_month = yj_date.get(Calendar.MONTH);
		// January gives 0, which is not a valid 1-based month, so it becomes month 12 of the
		// previous year, the month before January.
		if (yj_month == 0) { // 一月时先显示上一年的十二月
			yj_month = 12;
			yj_year = yj_year - 1;
		}
		// Unlike yj_month, these hold the real current month, 1-based, and the current day.
		yj_current_month = yj_date.get(Calendar.MONTH) + 1;
		yj_current_day = yj_date.get(Calendar.DATE);

		yj_date_day = Calendar.getInstance();
		// Stepping back 15 days through Calendar handles month boundaries. On the 20th, yj_day
		// becomes 5; on the 10th, it becomes 25 when the previous month has 30 days.
		yj_date_day.add(Calendar.DAY_OF_MONTH, -15);

		yj_day = yj_date_day.get(Calendar.DAY_OF_MONTH);

		Log.d("TAG", "年份：" + yj_year + "===获得的月份：" + yj_month + "====获得的天数："
				+ yj_day);
	}

	/**
	 * 判断是否是闰年，用这个方法方便一点
	 */
	public boolean isLeapYear(int year) {

		// A century year is a leap year only when divisible by 400; any other year is a leap year
		// when divisible by 4. So 2000 is a leap year, 1900 is not, and 2024 is.
		return ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0));
	}

	/**
	 * 得到某年某月是多少天
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		// Returns 31 or 30 from the month, or 29 or 28 for February depending on the flag. For a
		// month outside 1 to 12 no case matches, and the value left in yj_daysOfMonth by the
		// previous call is returned.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			yj_daysOfMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			yj_daysOfMonth = 30;
			break;
		case 2:
			if (isLeapyear) {
				yj_daysOfMonth = 29;
			} else {
				yj_daysOfMonth = 28;
			}
		}

		return yj_daysOfMonth;
	}

	private void Yj_initData() {

		// Called from initView_yuejing. A full 31-entry list is set first so the wheel has items
		// before the month-specific refresh arrives.
		items = new ArrayList<String>();

		for (int i = 1; i <= 31; i++) {
			items.add(twoLength(i + ""));
		}
		wheelView.setItems(items);

		// Message 3 reaches Yj_initRefresh through the handler about one second later.
		handler.sendEmptyMessageDelayed(3, 1 * 1000);

	}

	/**
	 * 天重置
	 */
	private void Yj_initRefresh() {

		// Uses the yj_year and yj_month in effect when the message arrives, so February of a
		// non-leap year gives "01" to "28". The new list is handed over with setValue rather than
		// setItems, and then the wheel moves to yj_day's label.
		items = new ArrayList<String>();

		for (int i = 1; i <= getDaysOfMonth(isLeapYear(yj_year), yj_month); i++) {
			items.add(twoLength(i + ""));
		}
		wheelView.setValue(items);
		wheelView.selectIndex(getDayposition());

	}

	/**
	 * 获得当前日期在天数部分的位置
	 */
	private int getDayposition() {
		// Linear search for yj_day's two-digit label. It returns 0, the "01" label, when nothing
		// matches, for example yj_day 31 in a 30-day month.
		int j = 0;

		for (int i = 0; i < items.size(); i++) {

			if (items.get(i).equals(twoLength(yj_day + ""))) {
				j = i;
				return j;
			}
		}

		return j;
	}

	// 月经页面的监听
	private void initListener_yuejing() {

		// Fires for padding cells too. Their "c_time" is an empty string, which the submit check
		// below treats the same as no selection.
		yuejingGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HashMap<String, Object> hashMap = (HashMap<String, Object>) parent
						.getAdapter().getItem(position);
				Log.d("TAG", "position:" + position + "=====多少时间："
						+ hashMap.get("c_time"));
				// 选中得到的天
				yuejingflag = hashMap.get("c_time") + "";

				// The adapter gets the new selection, and notifyDataSetChanged makes the grid
				// redraw its cells.
				taskYuejingAdapter.setmLists_flag(yuejingflag);
				taskYuejingAdapter.notifyDataSetChanged();
			}
		});
		submit_yuejing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty is true both for null, when no cell has been tapped, and for
				// the empty c_time of a padding cell.
				if (TextUtils.isEmpty(yuejingflag)) {

					AllCustomToast.showShortToast(TaskActivity.this,
							"上次月经哪天来的？", Gravity.CENTER);
				} else {

					Log.d("TAG", "年：" + yj_year + "===月：" + yj_month + "===天数："
							+ twoLength(items.get(wheelPosition)));
					// Joins the calendar's year and month with the wheel's day label. twoLength
					// leaves the wheel label unchanged because it already has two digits.
					yjString = yj_year + "-" + twoLength(yj_month + "") + "-"
							+ twoLength(items.get(wheelPosition));

					Log.d("TAG", "整体结果：" + yjString);

					// Parses the tapped date with the yyyy-MM-dd pattern and reformats it with the
					// 年月日 pattern before saving it under "shijian". checkData sends the tapped
					// date from yuejingflag, not yjString.
					String yjStartDay = TimeUtil.getTimeFormMillis(TimeUtil
							.getMillisFormTime(yuejingflag, "yyyy-MM-dd"),
							"yyyy年MM月dd日");

					AppSettings.setPrefString(TaskActivity.this, "shijian",
							yjStartDay);

					// currentFlag 6 shows 5/13.
					currentFlag = 6;
					setNumber(currentFlag);
					closeView_yuejing(0, -yuejingLayout.getWidth(), 1, 0);
				}
			}
		});

		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stepping back wraps from month 1 to month 12 of the previous year. Only the grid
				// and month labels are rebuilt; the wheel keeps the items from its last refresh.
				MediaTools.play(TaskActivity.this, R.raw.btn);
				if (yj_month == 1) {
					yj_month = 12;
					yj_year = yj_year - 1;
				} else {
					yj_month = yj_month - 1;
				}
				yuejing_refresh();
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stepping forward wraps from month 12 to month 1 of the next year. No upper limit
				// is checked, so months after the current one can be shown.
				MediaTools.play(TaskActivity.this, R.raw.btn);
				if (yj_month == 12) {
					yj_month = 1;
					yj_year = yj_year + 1;
				} else {
					yj_month = yj_month + 1;
				}
				yuejing_refresh();
			}
		});

	}

	/**
	 * Looks up the two seek bars and their labels. Both this page's submit button and checkData
	 * read the label text, not the bars.
	 */
	private void initView_jingqizhouqi() {
		jinqizhouqiLayout = (LinearLayout) findViewById(R.id.jingqi_zhouqi);
		submit_jingqi_zhouqi = (Button) findViewById(R.id.submit_jingqi_zhouqi);
		jinqiView = (TextView) findViewById(R.id.jinqiview);
		seekBar_jinqi = (SeekBar) findViewById(R.id.seekbar_jinqi);
		zhouqiView = (TextView) findViewById(R.id.zhouqiview);
		seekBar_zhouqi = (SeekBar) findViewById(R.id.seekbar_zhouqi);

		submit_jingqi_zhouqi.setOnTouchListener(new TaskSubmitonTouch(this,
				submit_jingqi_zhouqi));
	}

	private void initListener_jingqizhouqi() {

		submit_jingqi_zhouqi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves on without a check. currentFlag 7 shows 6/13.
				currentFlag = 7;
				setNumber(currentFlag);
				closeView_jingqizhouqi(0, -jinqizhouqiLayout.getWidth(), 1, 0);

				// Saves both labels' text under "zhouqi" and "jinqi" with the 天 suffix still
				// attached.
				AppSettings.setPrefString(TaskActivity.this, "zhouqi",
						zhouqiView.getText().toString());
				AppSettings.setPrefString(TaskActivity.this, "jinqi",
						jinqiView.getText().toString());
			}
		});

		seekBar_jinqi
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						Log.d("TAG", "进度：" + progress);

						Log.d("TAG", "百分比：" + (progress + 1) * 13);

						// The progress plus one is scaled by 13, and its last two digits are
						// dropped before 1 is added. For example, progress 50 gives 51 times 13 =
						// 663, which becomes "6" and is shown as 7. The two ends are pinned:
						// progress 0 shows 2 and progress 99 shows 14.
						jingqitmp = (progress + 1) * 13 + "";
						if (progress == 0) {
							jingqi = "2";
							jinqiView.setText(jingqi + "天");
						} else if (progress == 99) {
							jingqi = "14";
							jinqiView.setText(jingqi + "天");
						} else if (jingqitmp.length() >= 3) {

							// 去掉末两位
							jingqi = jingqitmp.substring(0,
									jingqitmp.length() - 2);
							// Progress 1 to 6 scales to at most 91, which has only two digits, so
							// no branch runs and the label keeps its previous text. From progress
							// 7 (104, shown as 2) the label follows the bar, and progress 98
							// (1287) shows 13.
							jinqiView.setText((Integer.parseInt(jingqi) + 1)
									+ "天");
						}
					}
				});

		seekBar_zhouqi
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						Log.d("TAG", "进度：" + progress);

						Log.d("TAG", "百分比：" + (progress + 1) * 36);

						// Same scheme with factor 36 and offset 14. Progress 50 gives 51 times 36
						// = 1836, which becomes "18" and is shown as 32. Progress 0 is pinned to
						// 15 and progress 99 to 50.
						zhouqitmp = (progress + 1) * 36 + "";
						if (progress == 0) {
							zhouqi = "15";
							zhouqiView.setText(zhouqi + "天");
						} else if (progress == 99) {
							zhouqi = "50";
							zhouqiView.setText(zhouqi + "天");
						} else if (zhouqitmp.length() >= 3) {

							zhouqi = zhouqitmp.substring(0,
									zhouqitmp.length() - 2);
							// Progress 1 scales to 72, only two digits, so the label is left
							// unchanged. From progress 2 (108, shown as 15) the label follows the
							// bar, and progress 98 (3564) shows 49.
							zhouqiView.setText((Integer.parseInt(zhouqi) + 14)
									+ "天");
						}
					}
				});
	}

	// 对initView的数据进行附值
	private void initView_yjzs() {
		// Looks up the yjzs page: four single-choice option buttons, each with a cell layout, a
		// label and a mark, plus the page's submit button.
		yjlxzssayout = (LinearLayout) findViewById(R.id.yuejing_zhunshi);
		one_yjzs = (ImageButton) findViewById(R.id.one_yjzs);
		two_yjzs = (ImageButton) findViewById(R.id.two_yjzs);
		three_yjzs = (ImageButton) findViewById(R.id.three_yjzs);
		four_yjzs = (ImageButton) findViewById(R.id.four_yjzs);
		one_yjzs_txt = (TextView) findViewById(R.id.one_yjzs_txt);
		two_yjzs_txt = (TextView) findViewById(R.id.two_yjzs_txt);
		three_yjzs_txt = (TextView) findViewById(R.id.three_yjzs_txt);
		four_yjzs_txt = (TextView) findViewById(R.id.four_yjzs_txt);
		one_yjzs_xuanzhong = (ImageView) findViewById(R.id.one_yjzs_xuanzhong);
		two_yjzs_xuanzhong = (ImageView) findViewById(R.id.two_yjzs_xuanzhong);
		three_yjzs_xuanzhong = (ImageView) findViewById(R.id.three_yjzs_xuanzhong);
		four_yjzs_xuanzhong = (ImageView) findViewById(R.id.four_yjzs_xuanzhong);
		one_yjzs_layout = (RelativeLayout) findViewById(R.id.one_yjzs_layout);
		two_yjzs_layout = (RelativeLayout) findViewById(R.id.two_yjzs_layout);
		three_yjzs_layout = (RelativeLayout) findViewById(R.id.three_yjzs_layout);
		four_yjzs_layout = (RelativeLayout) findViewById(R.id.four_yjzs_layout);
		submit_yjzs = (Button) findViewById(R.id.submit__yjzs);
		submit_yjzs.setOnTouchListener(new TaskSubmitonTouch(this, submit_yjzs));
	}

	// 设置控件的宽度和高度
	private void initData_yjzs(int width, int height) {
		// Fits a 2 by 2 grid: each side is the smaller of half the width minus 40dp and half the
		// height minus 100dp. If dip2px returned 120 and 300 for those margins, a 1080 by 1500
		// container would give min(480, 600) = 480 pixels. Called from the layout listener in
		// initData_zdjb with that listener's container size.
		Log.d("TAG", "宽度：" + width + "====高度：" + height + "======多少："
				+ DisplayUtil.dip2px(this, 40) + "======下面的："
				+ DisplayUtil.dip2px(this, 100));
		if (((width - DisplayUtil.dip2px(this, 40)) / 2) > ((height - DisplayUtil
				.dip2px(this, 100)) / 2))
			stand__yjzs = (height - DisplayUtil.dip2px(this, 100)) / 2;
		else
			stand__yjzs = (width - DisplayUtil.dip2px(this, 40)) / 2;
		Log.d("TAG", "月经准时：" + stand__yjzs);
		one_yjzs_layout.getLayoutParams().width = stand__yjzs;
		one_yjzs_layout.getLayoutParams().height = stand__yjzs;
		one_yjzs_layout.invalidate();
		two_yjzs_layout.getLayoutParams().width = stand__yjzs;
		two_yjzs_layout.getLayoutParams().height = stand__yjzs;
		two_yjzs_layout.invalidate();
		three_yjzs_layout.getLayoutParams().width = stand__yjzs;
		three_yjzs_layout.getLayoutParams().height = stand__yjzs;
		three_yjzs_layout.invalidate();
		four_yjzs_layout.getLayoutParams().width = stand__yjzs;
		four_yjzs_layout.getLayoutParams().height = stand__yjzs;
		four_yjzs_layout.invalidate();
	}

	// 设置四个选项和提交按钮的点击事件
	private void initListener_yjzs() {
		// The four listeners give single-choice behavior. Each passes the selected style for its
		// own cell and the normal style for the others to yuejingZhunshi, with 0 and 4 being
		// View.VISIBLE and View.INVISIBLE for the marks. It then sets its own flag to 1 and the
		// other three to 0.
		one_yjzs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				yuejingZhunshi(R.drawable.task_item_select_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round, 0, 4, 4, 4,
						R.color.yellow, R.color.menutxt, R.color.menutxt,
						R.color.menutxt);
				one_yjzs_flag = 1;
				two_yjzs_flag = 0;
				three_yjzs_flag = 0;
				four_yjzs_flag = 0;
			}
		});

		two_yjzs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				yuejingZhunshi(R.drawable.task_item_normal_round,
						R.drawable.task_item_select_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round, 4, 0, 4, 4,
						R.color.menutxt, R.color.yellow, R.color.menutxt,
						R.color.menutxt);
				one_yjzs_flag = 0;
				two_yjzs_flag = 1;
				three_yjzs_flag = 0;
				four_yjzs_flag = 0;
			}
		});

		three_yjzs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				yuejingZhunshi(R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_select_round,
						R.drawable.task_item_normal_round, 4, 4, 0, 4,
						R.color.menutxt, R.color.menutxt, R.color.yellow,
						R.color.menutxt);
				one_yjzs_flag = 0;
				two_yjzs_flag = 0;
				three_yjzs_flag = 1;
				four_yjzs_flag = 0;
			}
		});

		four_yjzs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				yuejingZhunshi(R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_select_round, 4, 4, 4, 0,
						R.color.menutxt, R.color.menutxt, R.color.menutxt,
						R.color.yellow);
				one_yjzs_flag = 0;
				two_yjzs_flag = 0;
				three_yjzs_flag = 0;
				four_yjzs_flag = 1;
			}
		});

		submit_yjzs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a choice a toast is shown and the page stays. Otherwise currentFlag 8
				// shows 7/13 and the page slides out.
				if (one_yjzs_flag == 0 && two_yjzs_flag == 0
						&& three_yjzs_flag == 0 && four_yjzs_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this,
							"最近一年月经来的准时吗？", Gravity.CENTER);
				} else {
					currentFlag = 8;
					setNumber(currentFlag);
					closeView_yuejingzs(0, -yjlxzssayout.getWidth(), 1, 0);
				}
			}
		});
	}

	// 更新四个选项的背景、选中标记和文字颜色
	private void yuejingZhunshi(int for_imgbtn1, int for_imgbtn2,
			int for_imgbtn3, int for_imgbtn4, int forvisibility1,
			int forvisibility2, int forvisibility3, int forvisibility4,
			int textcolor1, int textcolor2, int textcolor3, int textcolor4) {
		// Styles all four cells in one call, taking each group of arguments in option order from
		// one to four. Callers pass resource ids for backgrounds and colors and View visibility
		// constants for the marks.
		one_yjzs_layout.setBackgroundResource(for_imgbtn1);
		two_yjzs_layout.setBackgroundResource(for_imgbtn2);
		three_yjzs_layout.setBackgroundResource(for_imgbtn3);
		four_yjzs_layout.setBackgroundResource(for_imgbtn4);
		one_yjzs_xuanzhong.setVisibility(forvisibility1);
		two_yjzs_xuanzhong.setVisibility(forvisibility2);
		three_yjzs_xuanzhong.setVisibility(forvisibility3);
		four_yjzs_xuanzhong.setVisibility(forvisibility4);
		one_yjzs_txt.setTextColor(getResources().getColor(textcolor1));
		two_yjzs_txt.setTextColor(getResources().getColor(textcolor2));
		three_yjzs_txt.setTextColor(getResources().getColor(textcolor3));
		four_yjzs_txt.setTextColor(getResources().getColor(textcolor4));
	}

	// 对initView的数据进行附值
	private void initView_yjlxds() {
		// The page has three option buttons, but four cell layouts are looked up here, and
		// initData_yjlxds sizes all four.
		yjlxdsLayout = (LinearLayout) findViewById(R.id.yuejing_lxds);
		one_yjlxds = (ImageButton) findViewById(R.id.one_yjlxds);
		two_yjlxds = (ImageButton) findViewById(R.id.two_yjlxds);
		three_yjlxds = (ImageButton) findViewById(R.id.three_yjlxds);
		one_yjlxds_xuanzhong = (ImageView) findViewById(R.id.one_yjlxds_xuanzhong);
		two_yjlxds_xuanzhong = (ImageView) findViewById(R.id.two_yjlxds_xuanzhong);
		three_yjlxds_xuanzhong = (ImageView) findViewById(R.id.three_yjlxds_xuanzhong);
		one_yjlxds_txt = (TextView) findViewById(R.id.one_yjlxds_txt);
		two_yjlxds_txt = (TextView) findViewById(R.id.two_yjlxds_txt);
		three_yjlxds_txt = (TextView) findViewById(R.id.three_yjlxds_txt);
		one_yjlxds_layout = (RelativeLayout) findViewById(R.id.one_yjlxds_layout);
		two_yjlxds_layout = (RelativeLayout) findViewById(R.id.two_yjlxds_layout);
		three_yjlxds_layout = (RelativeLayout) findViewById(R.id.three_yjlxds_layout);
		four_yjlxds_layout = (RelativeLayout) findViewById(R.id.four_yjlxds_layout);
		submit_yjlxds = (Button) findViewById(R.id.submit__yjlxds);
		submit_yjlxds
				.setOnTouchListener(new TaskSubmitonTouch(this, submit_yjlxds));
	}

	// 设置宽度和高度
	private void initData_yjlxds(int width, int height) {
		// Same 2 by 2 fit as initData_yjzs, but with 120dp reserved vertically instead of 100dp.
		// If dip2px returned 120 and 360, a 1080 by 1500 container would give min(480, 570) = 480.
		if (((width - DisplayUtil.dip2px(this, 40)) / 2) > ((height - DisplayUtil
				.dip2px(this, 120)) / 2)) {
			stand__yjlxds = (height - DisplayUtil.dip2px(this, 120)) / 2;
		} else
			stand__yjlxds = (width - DisplayUtil.dip2px(this, 40)) / 2;
		one_yjlxds_layout.getLayoutParams().width = stand__yjlxds;
		one_yjlxds_layout.getLayoutParams().height = stand__yjlxds;
		one_yjlxds.invalidate();
		two_yjlxds_layout.getLayoutParams().width = stand__yjlxds;
		two_yjlxds_layout.getLayoutParams().height = stand__yjlxds;
		two_yjlxds_layout.invalidate();
		three_yjlxds_layout.getLayoutParams().width = stand__yjlxds;
		three_yjlxds_layout.getLayoutParams().height = stand__yjlxds;
		three_yjlxds_layout.invalidate();
		four_yjlxds_layout.getLayoutParams().width = stand__yjlxds;
		four_yjlxds_layout.getLayoutParams().height = stand__yjlxds;
		four_yjlxds_layout.invalidate();
	}

	// 设置三个选项和提交按钮的点击事件
	private void initListener__yjlxds() {
		// Single choice among three, as on the yjzs page. The helper restyles all three cells, and
		// after any click exactly one of the three flags is 1.
		one_yjlxds.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				liuxueLiangduoshao(R.drawable.task_item_select_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round, 0, 4, 4,
						R.color.yellow, R.color.menutxt, R.color.menutxt);
				one_yjlxds_flag = 1;
				two_yjlxds_flag = 0;
				three_yjlxds_flag = 0;
			}
		});

		two_yjlxds.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				liuxueLiangduoshao(R.drawable.task_item_normal_round,
						R.drawable.task_item_select_round,
						R.drawable.task_item_normal_round, 4, 0, 4,
						R.color.menutxt, R.color.yellow, R.color.menutxt);
				one_yjlxds_flag = 0;
				two_yjlxds_flag = 1;
				three_yjlxds_flag = 0;
			}
		});

		three_yjlxds.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				liuxueLiangduoshao(R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_select_round, 4, 4, 0,
						R.color.menutxt, R.color.menutxt, R.color.yellow);
				one_yjlxds_flag = 0;
				two_yjlxds_flag = 0;
				three_yjlxds_flag = 1;
			}
		});

		submit_yjlxds.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Once one of the three options is chosen, currentFlag 9 shows 8/13.
				if (one_yjlxds_flag == 0 && two_yjlxds_flag == 0
						&& three_yjlxds_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this,
							"月经流血量多少?", Gravity.CENTER);
				} else {
					currentFlag = 9;
					setNumber(currentFlag);
					closeView_yuejingds(0, -yjlxdsLayout.getWidth(), 1, 0);
				}
			}
		});
	}

	// 流血量多少
	private void liuxueLiangduoshao(int for_imgbtn1, int for_imgbtn2,
			int for_imgbtn3, int forvisibility1, int forvisibility2,
			int forvisibility3, int textcolor1, int textcolor2, int textcolor3) {
		// Does the same job as yuejingZhunshi for the three yjlxds cells, with arguments in option
		// order.
		one_yjlxds_layout.setBackgroundResource(for_imgbtn1);
		two_yjlxds_layout.setBackgroundResource(for_imgbtn2);
		three_yjlxds_layout.setBackgroundResource(for_imgbtn3);
		one_yjlxds_xuanzhong.setVisibility(forvisibility1);
		two_yjlxds_xuanzhong.setVisibility(forvisibility2);
		three_yjlxds_xuanzhong.setVisibility(forvisibility3);
		one_yjlxds_txt.setTextColor(getResources().getColor(textcolor1));
		two_yjlxds_txt.setTextColor(getResources().getColor(textcolor2));
		three_yjlxds_txt.setTextColor(getResources().getColor(textcolor3));
	}

	// 设置初始化的控件参数
	private void initView_yjlxzk() {
		// Looks up the yjlxzk page: four option buttons with their cell layouts, labels and marks,
		// plus the submit button.
		yjlxzkLayout = (LinearLayout) findViewById(R.id.yuejing_lxzk);
		one_yjlxzk = (ImageButton) findViewById(R.id.one_yjlxzk);
		two_yjlxzk = (ImageButton) findViewById(R.id.two_yjlxzk);
		three_yjlxzk = (ImageButton) findViewById(R.id.three_yjlxzk);
		four_yjlxzk = (ImageButton) findViewById(R.id.four_yjlxzk);
		one_yjlxzk_xuanzhong = (ImageView) findViewById(R.id.one_yjlxzk_xuanzhong);
		two_yjlxzk_xuanzhong = (ImageView) findViewById(R.id.two_yjlxzk_xuanzhong);
		three_yjlxzk_xuanzhong = (ImageView) findViewById(R.id.three_yjlxzk_xuanzhong);
		four_yjlxzk_xuanzhong = (ImageView) findViewById(R.id.four_yjlxzk_xuanzhong);
		one_yjlxzk_txt = (TextView) findViewById(R.id.one_yjlxzk_txt);
		two_yjlxzk_txt = (TextView) findViewById(R.id.two_yjlxzk_txt);
		three_yjlxzk_txt = (TextView) findViewById(R.id.three_yjlxzk_txt);
		four_yjlxzk_txt = (TextView) findViewById(R.id.four_yjlxzk_txt);
		one_yjlxzk_layout = (RelativeLayout) findViewById(R.id.one_yjlxzk_layout);
		two_yjlxzk_layout = (RelativeLayout) findViewById(R.id.two_yjlxzk_layout);
		three_yjlxzk_layout = (RelativeLayout) findViewById(R.id.three_yjlxzk_layout);
		four_yjlxzk_layout = (RelativeLayout) findViewById(R.id.four_yjlxzk_layout);
		submit_yjlxzk = (Button) findViewById(R.id.submit__yjlxzk);
		submit_yjlxzk
				.setOnTouchListener(new TaskSubmitonTouch(this, submit_yjlxzk));
	}

	// 设置宽度和高度
	private void initData_yjlxzk(int width, int height) {
		// 2 by 2 fit with 40dp and 100dp margins, the same rule as initData_yjzs.
		if (((width - DisplayUtil.dip2px(this, 40)) / 2) > ((height - DisplayUtil
				.dip2px(this, 100)) / 2)) {
			stand__yjlxzk = (height - DisplayUtil.dip2px(this, 100)) / 2;
		} else
			stand__yjlxzk = (width - DisplayUtil.dip2px(this, 40)) / 2;
		one_yjlxzk_layout.getLayoutParams().width = stand__yjlxzk;
		one_yjlxzk_layout.getLayoutParams().height = stand__yjlxzk;
		one_yjlxzk_layout.invalidate();
		two_yjlxzk_layout.getLayoutParams().width = stand__yjlxzk;
		two_yjlxzk_layout.getLayoutParams().height = stand__yjlxzk;
		two_yjlxzk_layout.invalidate();
		three_yjlxzk_layout.getLayoutParams().width = stand__yjlxzk;
		three_yjlxzk_layout.getLayoutParams().height = stand__yjlxzk;
		three_yjlxzk_layout.invalidate();
		four_yjlxzk_layout.getLayoutParams().width = stand__yjlxzk;
		four_yjlxzk_layout.getLayoutParams().height = stand__yjlxzk;
		four_yjlxzk_layout.invalidate();
	}
	
	/**
	 * 月经经血情况 选项点击监听
	 */
	private void initListener__yjlxzk() {
		
		// Options one to three toggle independently and can be combined. Selecting any of them
		// clears option four, and selecting option four clears the other three, so option four is
		// only ever selected alone.
		one_yjlxzk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (one_yjlxzk_flag == 0) {
					
					// 选中背景颜色
					one_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					one_yjlxzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					one_yjlxzk_flag = 1;
					one_yjlxzk_xuanzhong.setVisibility(View.VISIBLE);

					// 取消第四项选中
					four_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjlxzk_flag = 0;
					four_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					
					// 取消选中背景颜色
					one_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					one_yjlxzk_flag = 0;
					one_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
					
				}
		});
		
		two_yjlxzk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (two_yjlxzk_flag == 0) {
					// 选中背景颜色
					two_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					two_yjlxzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					two_yjlxzk_flag = 1;
					two_yjlxzk_xuanzhong.setVisibility(View.VISIBLE);

					// 取消第四项选中
					four_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjlxzk_flag = 0;
					four_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}  else {
					// 取消选中背景颜色
					two_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_yjlxzk_flag = 0;
					two_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		
		three_yjlxzk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (three_yjlxzk_flag == 0) {
					// 选中背景颜色
					three_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					three_yjlxzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					three_yjlxzk_flag = 1;
					three_yjlxzk_xuanzhong.setVisibility(View.VISIBLE);

					four_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjlxzk_flag = 0;
					four_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}  else {
					// 取消选中背景颜色
					three_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_yjlxzk_flag = 0;
					three_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		
		four_yjlxzk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selecting option four resets the other three cells' styling and flags.
				// Deselecting it touches only its own cell.
				if (four_yjlxzk_flag == 0) {
					// 取消其他项选中
					one_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					one_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
					
					two_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		two_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
					
					three_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		three_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
					
					// 选中第四项
					four_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
		    		four_yjlxzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					four_yjlxzk_xuanzhong.setVisibility(View.VISIBLE);
					four_yjlxzk_flag = 1;
					
					three_yjlxzk_flag = 0;
					two_yjlxzk_flag = 0;
					one_yjlxzk_flag = 0;
				} else {
					// 取消选中背景颜色
					four_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		four_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjlxzk_flag = 0;
					four_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		submit_yjlxzk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With nothing selected, the toast is shown and the early return leaves
				// currentFlag unchanged. Otherwise currentFlag 10 shows 9/13.
				if (one_yjlxzk_flag == 0 && two_yjlxzk_flag == 0 && three_yjlxzk_flag == 0 && four_yjlxzk_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this, "选择你的月经经血情况?", Gravity.CENTER);
					return;
				}
				
				currentFlag = 10;
				
				setNumber(currentFlag);
				
				closeView_yuejinglxzk(0, -yjlxzkLayout.getWidth(), 1, 0);
				
			}
		});
	}
	
	
	/**
	 * 初始化 月经痛经情况 视图
	 */
	private void initView_yjtjzk() {
		
		// Same four-option page structure as yjlxzk, looked up from the yuejing_tjzk layout.
		yjtjzkLayout = (LinearLayout) findViewById(R.id.yuejing_tjzk);
		
		one_yjtjzk = (ImageButton) findViewById(R.id.one_yjtjzk);
		two_yjtjzk = (ImageButton) findViewById(R.id.two_yjtjzk);
		three_yjtjzk = (ImageButton) findViewById(R.id.three_yjtjzk);
		four_yjtjzk = (ImageButton) findViewById(R.id.four_yjtjzk);
		
		one_yjtjzk_txt = (TextView) findViewById(R.id.one_yjtjzk_txt);
		two_yjtjzk_txt = (TextView) findViewById(R.id.two_yjtjzk_txt);
		three_yjtjzk_txt = (TextView) findViewById(R.id.three_yjtjzk_txt);
		four_yjtjzk_txt = (TextView) findViewById(R.id.four_yjtjzk_txt);

		one_yjtjzk_xuanzhong = (ImageView) findViewById(R.id.one_yjtjzk_xuanzhong);
		two_yjtjzk_xuanzhong = (ImageView) findViewById(R.id.two_yjtjzk_xuanzhong);
		three_yjtjzk_xuanzhong = (ImageView) findViewById(R.id.three_yjtjzk_xuanzhong);
		four_yjtjzk_xuanzhong = (ImageView) findViewById(R.id.four_yjtjzk_xuanzhong);

		one_yjtjzk_layout = (RelativeLayout) findViewById(R.id.one_yjtjzk_layout);
		two_yjtjzk_layout = (RelativeLayout) findViewById(R.id.two_yjtjzk_layout);
		three_yjtjzk_layout = (RelativeLayout) findViewById(R.id.three_yjtjzk_layout);
		four_yjtjzk_layout = (RelativeLayout) findViewById(R.id.four_yjtjzk_layout);
		
		submit_yjtjzk = (Button) findViewById(R.id.submit__yjtjzk);
		submit_yjtjzk.setOnTouchListener(new TaskSubmitonTouch(TaskActivity.this, submit_yjtjzk));
	}
	
	
	/**
	 * 按屏幕大小设置选项的宽高
	 */
	private void initData_yjtjzk(int screenWidth, int screenHeight) {
		
		// 2 by 2 fit with 40dp and 100dp margins, given here as float literals. The smaller of the
		// two half-sizes becomes the side.
		if ((screenWidth - DisplayUtil.dip2px(this, 40.0F)) / 2 > (screenHeight - DisplayUtil.dip2px(this, 100.0F)) / 2) {
			stand__yjtjzk = (screenHeight - DisplayUtil.dip2px(this, 100.0F)) / 2;
		} else {
			stand__yjtjzk = (screenWidth - DisplayUtil.dip2px(this, 40.0F)) / 2;
		}
		one_yjtjzk_layout.getLayoutParams().width = stand__yjtjzk;
		one_yjtjzk_layout.getLayoutParams().height = stand__yjtjzk;
		one_yjtjzk_layout.invalidate();
		
		two_yjtjzk_layout.getLayoutParams().width = stand__yjtjzk;
		two_yjtjzk_layout.getLayoutParams().height = stand__yjtjzk;
		two_yjtjzk_layout.invalidate();
		
		three_yjtjzk_layout.getLayoutParams().width = stand__yjtjzk;
		three_yjtjzk_layout.getLayoutParams().height = stand__yjtjzk;
		three_yjtjzk_layout.invalidate();
		
		four_yjtjzk_layout.getLayoutParams().width = stand__yjtjzk;
		four_yjtjzk_layout.getLayoutParams().height = stand__yjtjzk;
		four_yjtjzk_layout.invalidate();
	}
	
	
	/**
	 * Same toggle rule as the yjlxzk page: options one to three combine, and option four stands
	 * alone.
	 */
	private void initListener__yjtjzk() {
		
		one_yjtjzk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (one_yjtjzk_flag == 0) {
					// 选中背景颜色
					one_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					one_yjtjzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					one_yjtjzk_flag = 1;
					one_yjtjzk_xuanzhong.setVisibility(View.VISIBLE);

					// 取消第四项选中
					four_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjtjzk_flag = 0;
					four_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					// 取消选中背景颜色
					one_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					one_yjtjzk_flag = 0;
					one_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		two_yjtjzk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (two_yjtjzk_flag == 0) {
					// 选中背景颜色
					two_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					two_yjtjzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					two_yjtjzk_flag = 1;
					two_yjtjzk_xuanzhong.setVisibility(View.VISIBLE);

					// 取消第四项选中
					four_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjtjzk_flag = 0;
					four_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
				}  else {
					// 取消选中背景颜色
					two_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					two_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_yjtjzk_flag = 0;
				}
				
			}
		});
		
		three_yjtjzk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (three_yjtjzk_flag == 0) {
					// 选中背景颜色
					three_yjtjzk_xuanzhong.setVisibility(View.VISIBLE);
					three_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					three_yjtjzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					three_yjtjzk_flag = 1;

					four_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjtjzk_flag = 0;
					four_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
				}  else {
					// 取消选中背景颜色
					three_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					three_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_yjtjzk_flag = 0;
				}
				
			}
		});
		
		four_yjtjzk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selecting option four clears options one to three in both styling and flags.
				if (four_yjtjzk_flag == 0) {
					// 取消其他项选中
					one_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					one_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					
					two_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		two_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					
					three_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		three_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					
					// 选中第四项
					four_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
		    		four_yjtjzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					four_yjtjzk_xuanzhong.setVisibility(View.VISIBLE);
					four_yjtjzk_flag = 1;
					
					three_yjtjzk_flag = 0;
					two_yjtjzk_flag = 0;
					one_yjtjzk_flag = 0;
				} else {
					// 取消选中背景颜色
					four_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					four_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		four_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjtjzk_flag = 0;
				}
			}
		});
		
		submit_yjtjzk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// currentFlag 11 shows 10/13 once at least one option is selected.
				if (one_yjtjzk_flag == 0 && two_yjtjzk_flag == 0 && three_yjtjzk_flag == 0 && four_yjtjzk_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this, "选择你的月经痛经情况?", Gravity.CENTER);
					return;
				}
				
				currentFlag = 11;
				
				setNumber(currentFlag);
				
				closeView_yuejingtjzk(0, -yjtjzkLayout.getWidth(), 1, 0);
				
			}
		});
	}

    /**
     * Nine option buttons laid out in a 3 by 3 grid. mycontent_yjbszz is the container whose
     * measured size initData_zdjb passes to initData_yjbszk.
     */
    private void initView_yjbszk() {
        yjbszkLayout = findViewById(R.id.yuejing_bszk);
        mycontent_yjbszz = findViewById(R.id.mycontent_yjbszz);

        one_yjbszk = findViewById(R.id.one_yjbszz);
        two_yjbszk = findViewById(R.id.two_yjbszz);
        three_yjbszk = findViewById(R.id.three_yjbszz);
        four_yjbszk = findViewById(R.id.four_yjbszz);
        five_yjbszk = findViewById(R.id.five_yjbszz);
        six_yjbszk = findViewById(R.id.six_yjbszz);
        seven_yjbszk = findViewById(R.id.seven_yjbszz);
        eight_yjbszk = findViewById(R.id.eight_yjbszz);
        nine_yjbszk = findViewById(R.id.nine_yjbszz);

        one_yjbszk_txt = findViewById(R.id.one_yjbszz_txt);
        two_yjbszk_txt = findViewById(R.id.two_yjbszz_txt);
        three_yjbszk_txt = findViewById(R.id.three_yjbszz_txt);
        four_yjbszk_txt = findViewById(R.id.four_yjbszz_txt);
        five_yjbszk_txt = findViewById(R.id.five_yjbszz_txt);
        six_yjbszk_txt = findViewById(R.id.six_yjbszz_txt);
        seven_yjbszk_txt = findViewById(R.id.seven_yjbszz_txt);
        eight_yjbszk_txt = findViewById(R.id.eight_yjbszz_txt);
        nine_yjbszk_txt = findViewById(R.id.nine_yjbszz_txt);

        one_yjbszk_xuanzhong = findViewById(R.id.one_yjbszz_xuanghong);
        two_yjbszk_xuanzhong = findViewById(R.id.two_yjbszz_xuanzhong);
        three_yjbszk_xuanzhong = findViewById(R.id.three_yjbszz_xuanzhong);
        four_yjbszk_xuanzhong = findViewById(R.id.four_yjbszz_xuanzhong);
        five_yjbszk_xuanzhong = findViewById(R.id.five_yjbszz_xuanzhong);
        six_yjbszk_xuanzhong = findViewById(R.id.six_yjbszz_xuanzhong);
        seven_yjbszk_xuanzhong = findViewById(R.id.seven_yjbszz_xuanzhong);
        eight_yjbszk_xuanzhong = findViewById(R.id.eight_yjbszz_xuanzhong);
        nine_yjbszk_xuanzhong = findViewById(R.id.nine_yjbszz_xuanzhong);

        one_yjbszk_layout = findViewById(R.id.one_yjbszz_layout);
        two_yjbszk_layout = findViewById(R.id.two_yjbszz_layout);
        three_yjbszk_layout = findViewById(R.id.three_yjbszz_layout);
        four_yjbszk_layout = findViewById(R.id.four_yjbszz_layout);
        five_yjbszk_layout = findViewById(R.id.five_yjbszz_layout);
        six_yjbszk_layout = findViewById(R.id.six_yjbszz_layout);
        seven_yjbszk_layout = findViewById(R.id.seven_yjbszz_layout);
        eight_yjbszk_layout = findViewById(R.id.eight_yjbszz_layout);
        nine_yjbszk_layout = findViewById(R.id.nine_yjbszz_layout);

        submit_yjbszk = findViewById(R.id.submit__yjbszz);
        submit_yjbszk.setOnTouchListener(new TaskSubmitonTouch(this, submit_yjbszk));

    }

    // Makes every cell a square sized so that a 3x3 grid fits into the given area.
    private void initData_yjbszk(int width, int height) {
        // If dip2px returned 120 and 390 for 40dp and 130dp, a 1080 by 1500 container would give
        // min(320, 370) = 320 pixels per side.
        if ((width - DisplayUtil.dip2px(this, 40)) / 3 > (height - DisplayUtil.dip2px(this, 130)) / 3) {
            stand__yjbszk = (height - DisplayUtil.dip2px(this, 130)) / 3;
        } else {
            stand__yjbszk = (width - DisplayUtil.dip2px(this, 40)) / 3;
        }
        one_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        one_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        one_yjbszk_layout.invalidate();
        two_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        two_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        two_yjbszk_layout.invalidate();
        three_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        three_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        three_yjbszk_layout.invalidate();
        four_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        four_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        four_yjbszk_layout.invalidate();
        five_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        five_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        five_yjbszk_layout.invalidate();
        six_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        six_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        six_yjbszk_layout.invalidate();
        seven_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        seven_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        seven_yjbszk_layout.invalidate();
        eight_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        eight_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        eight_yjbszk_layout.invalidate();
        nine_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        nine_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        nine_yjbszk_layout.invalidate();

    }

// Items one to eight can be selected together; item nine excludes all the others.
private void initListener__yjbszk() {
	// The submit button is wired first. It needs at least one of the nine flags set, then
	// currentFlag 12 shows 11/13.
	submit_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (one_yjbszk_flag == 0 && two_yjbszk_flag == 0
					&& three_yjbszk_flag == 0 && four_yjbszk_flag == 0
					&& five_yjbszk_flag == 0 && six_yjbszk_flag == 0
					&& seven_yjbszk_flag == 0 && eight_yjbszk_flag == 0
					&& nine_yjbszk_flag == 0) {
				AllCustomToast.showShortToast(TaskActivity.this, "选择经期前后伴随的症状?", 17);
				
			} else {
				currentFlag = 12;
				setNumber(currentFlag);
				closeView_yuejingbszk(0, -yjbszkLayout.getWidth(), 1, 0);

			}
		}
	});
	// Options one to eight each toggle on their own, and turning one on clears option nine's
	// styling and flag.
	one_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (one_yjbszk_flag == 0) {
				one_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				one_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				one_yjbszk_flag = 1;
				one_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				one_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				one_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				one_yjbszk_flag = 0;
				one_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			}
		}
	});
	two_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (two_yjbszk_flag == 0) {
				two_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				two_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				two_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				two_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				two_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				two_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				two_yjbszk_flag = 0;
				two_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			}
		}
	});
	three_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (three_yjbszk_flag == 0) {
				three_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				three_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				three_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				three_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				three_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				three_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				three_yjbszk_flag = 0;
				three_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			}
		}
	});
	four_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (four_yjbszk_flag == 0) {
				four_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				four_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				four_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				four_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				four_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				four_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				four_yjbszk_flag = 0;
				four_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);
			}
		}
	});
	five_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (five_yjbszk_flag == 0) {
				five_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				five_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				five_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				five_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				five_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				five_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				five_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				five_yjbszk_flag = 0;

			}
		}
	});
	six_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (six_yjbszk_flag == 0) {
				six_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				six_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				six_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				six_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				six_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				six_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				six_yjbszk_flag = 0;
				six_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			}
		}
	});
	seven_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (seven_yjbszk_flag == 0) {
				seven_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				seven_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				seven_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				seven_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				seven_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				seven_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				seven_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				seven_yjbszk_flag = 0;

			}
		}
	});
	eight_yjbszk.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (eight_yjbszk_flag == 0) {
				eight_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				eight_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				eight_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				eight_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);
			} else {
				eight_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				eight_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				eight_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				eight_yjbszk_flag = 0;

			}
		}
	});
	// Selecting option nine resets options one to eight and selects itself. Deselecting it touches
	// only its own cell.
	nine_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (nine_yjbszk_flag == 0) {
				one_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				one_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				one_yjbszk_flag = 0;
				one_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				two_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				two_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				two_yjbszk_flag = 0;
				two_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				three_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				three_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				three_yjbszk_flag = 0;
				three_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				four_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				four_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				four_yjbszk_flag = 0;
				four_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				five_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				five_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				five_yjbszk_flag = 0;
				five_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				six_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				six_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				six_yjbszk_flag = 0;
				six_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				seven_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				seven_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				seven_yjbszk_flag = 0;
				seven_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				eight_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				eight_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				eight_yjbszk_flag = 0;
				eight_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				nine_yjbszk_flag = 1;
				nine_yjbszk_xuanzhong.setVisibility(View.VISIBLE);
				
			} else {
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.fengxian_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;

			}
		}
	});
}

		/**
		 * Eight option buttons with their labels and marks, but nine cell layouts; initData_bnstzk
		 * sizes all nine.
		 */
		private void initView_bnstzk(){
			
			bnstzkLayout=(LinearLayout) findViewById(R.id.bannian_stzk);
			mycontent_bnstzk=(RelativeLayout) findViewById(R.id.mycontent_bnstzk);
			one_bnstzk=(ImageButton) findViewById(R.id.one_bnstzz);
			two_bnstzk=(ImageButton) findViewById(R.id.two_bnstzz);
			three_bnstzk=(ImageButton) findViewById(R.id.three_bnstzz);
			four_bnstzk=(ImageButton) findViewById(R.id.four_bnstzz);
			five_bnstzk=(ImageButton) findViewById(R.id.five_bnstzz);
			six_bnstzk=(ImageButton) findViewById(R.id.six_bnstzz);
			seven_bnstzk=(ImageButton) findViewById(R.id.seven_bnstzz);
			eight_bnstzk=(ImageButton) findViewById(R.id.eight_bnstzz);
			one_bnstzk_txt=(TextView) findViewById(R.id.one_bnstzz_txt);
			two_bnstzk_txt=(TextView) findViewById(R.id.two_bnstzz_txt);
			three_bnstzk_txt=(TextView) findViewById(R.id.three_bnstzz_txt);
			four_bnstzk_txt=(TextView) findViewById(R.id.four_bnstzz_txt);
			five_bnstzk_txt=(TextView) findViewById(R.id.five_bnstzz_txt);
			six_bnstzk_txt=(TextView) findViewById(R.id.six_bnstzz_txt);
			seven_bnstzk_txt=(TextView) findViewById(R.id.seven_bnstzz_txt);
			eight_bnstzk_txt=(TextView) findViewById(R.id.eight_bnstzz_txt);
			one_bnstzk_xuanzhong=(ImageView) findViewById(R.id.one_bnstzz_xuanzhong);
			two_bnstzk_xuanzhong=(ImageView) findViewById(R.id.two_bnstzz_xuanzhong);
			three_bnstzk_xuanzhong=(ImageView) findViewById(R.id.three_bnstzz_xuanzhong);
			four_bnstzk_xuanzhong=(ImageView) findViewById(R.id.four_bnstzz_xuanzhong);
			five_bnstzk_xuanzhong=(ImageView) findViewById(R.id.five_bnstzz_xuanzhong);
			six_bnstzk_xuanzhong=(ImageView) findViewById(R.id.six_bnstzz_xuanzhong);
			seven_bnstzk_xuanzhong=(ImageView) findViewById(R.id.seven_bnstzz_xuanzhong);
			eight_bnstzk_xuanzhong=(ImageView) findViewById(R.id.eight_bnstzz_xuanzhong);
			one_bnstzk_layout=(RelativeLayout) findViewById(R.id.one_bnstzz_layout);
			two_bnstzk_layout=(RelativeLayout) findViewById(R.id.two_bnstzz_layout);
			three_bnstzk_layout=(RelativeLayout) findViewById(R.id.three_bnstzz_layout);
			four_bnstzk_layout=(RelativeLayout) findViewById(R.id.four_bnstzz_layout);
			five_bnstzk_layout=(RelativeLayout) findViewById(R.id.five_bnstzz_layout);
			six_bnstzk_layout=(RelativeLayout) findViewById(R.id.six_bnstzz_layout);
			seven_bnstzk_layout=(RelativeLayout) findViewById(R.id.seven_bnstzz_layout);
			eight_bnstzk_layout=(RelativeLayout) findViewById(R.id.eight_bnstzz_layout);
			nine_bnstzk_layout=(RelativeLayout) findViewById(R.id.nine_bnstzz_layout);
			submit_bnstzk=(Button) findViewById(R.id.submit__bnstzk);
			 
				submit_bnstzk.setOnTouchListener(new TaskSubmitonTouch(TaskActivity.this, submit_bnstzk));
			
			
		}
		private void initData_bnstzk(int w,int h){
			
			//取宽、高方向可用空间中较小的三分之一作为单元格边长
			if((w-DisplayUtil.dip2px(TaskActivity.this, 40))/3>(h-DisplayUtil.dip2px(TaskActivity.this, 140))/3){
				stand__bnstzk=(h-DisplayUtil.dip2px(TaskActivity.this, 140))/3;
				}else{
					stand__bnstzk=(w-DisplayUtil.dip2px(TaskActivity.this, 40))/3;
				}
				// If dip2px returned 120 and 420 for 40dp and 140dp, a 1080 by 1500 container
				// would give min(320, 360) = 320 pixels per side.
				one_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				one_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				one_bnstzk_layout.invalidate();

				two_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				two_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				two_bnstzk_layout.invalidate();

				three_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				three_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				three_bnstzk_layout.invalidate();

				four_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				four_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				four_bnstzk_layout.invalidate();

				five_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				five_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				five_bnstzk_layout.invalidate();

				six_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				six_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				six_bnstzk_layout.invalidate();

				seven_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				seven_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				seven_bnstzk_layout.invalidate();

				eight_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				eight_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				eight_bnstzk_layout.invalidate();

				nine_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				nine_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				nine_bnstzk_layout.invalidate();
			
			
		}
	
	//给近半年身体症状自测选择绑定监听事件
	private void initListener__bnstzk() {
		
		// Checks the eight flags, then currentFlag 13 shows 12/13.
		submit_bnstzk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(one_bnstzk_flag==0&&two_bnstzk_flag==0&&three_bnstzk_flag==0&&four_bnstzk_flag==0&&
						   five_bnstzk_flag==0&&six_bnstzk_flag==0&&seven_bnstzk_flag==0&&eight_bnstzk_flag==0){
					AllCustomToast.showShortToast(TaskActivity.this, "选择近半年的身体症状？", Gravity.CENTER);
				}else{
					currentFlag = 13;
					setNumber(currentFlag);
					closeView_bannianstzk(0,-bnstzkLayout.getWidth(),1,0);
				}
			
			}
		});
		
		// Options one to seven combine freely, and turning any of them on clears option eight.
		one_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(one_bnstzk_flag==0){
					one_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					one_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					one_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					one_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					one_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					one_bnstzk_flag=0;
					one_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		two_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(two_bnstzk_flag==0){
					two_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					two_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					two_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					two_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					two_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_bnstzk_flag=0;
					two_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		three_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(three_bnstzk_flag==0){
					three_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					three_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					three_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					three_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					three_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_bnstzk_flag=0;
					three_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
				
			}
		});
		four_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(four_bnstzk_flag==0){
					four_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					four_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					four_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					four_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					four_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_bnstzk_flag=0;
					four_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
				
			}
		});
		five_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(five_bnstzk_flag==0){
					five_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					five_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					five_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					five_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					five_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					five_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					five_bnstzk_flag=0;
					five_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		six_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(six_bnstzk_flag==0){
					six_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					six_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					six_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					six_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					six_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					six_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					six_bnstzk_flag=0;
					six_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		seven_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(seven_bnstzk_flag==0){
					seven_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					seven_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					seven_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					seven_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					seven_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					seven_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					seven_bnstzk_flag=0;
					seven_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		// Selecting option eight clears options one to seven. Deselecting it touches only its own
		// cell.
		eight_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
 
				if(eight_bnstzk_flag==0){

					one_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					one_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					one_bnstzk_flag=0;
					two_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					two_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_bnstzk_flag=0;
					three_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					three_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_bnstzk_flag=0;
					four_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					four_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_bnstzk_flag=0;
					five_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					five_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					five_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					five_bnstzk_flag=0;
					six_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					six_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					six_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					six_bnstzk_flag=0;
					seven_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					seven_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					seven_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					seven_bnstzk_flag=0;
					
					eight_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					eight_bnstzk_flag=1;
					
				}else{
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
				}
			
			}
		});
	}

	//加载近半年身体功能自测的4个选项控件
	private void initView_bnstgj() {
		// The four cells are sized later by initData_bnstgj, using the container measured in
		// initData_zdjb.
		bnstgjLayout=(LinearLayout) findViewById(R.id.bannian_stgj);

		one_bnstgj=(ImageButton) findViewById(R.id.one_bnstgj);
		two_bnstgj=(ImageButton) findViewById(R.id.two_bnstgj);
		three_bnstgj=(ImageButton) findViewById(R.id.three_bnstgj);
		four_bnstgj=(ImageButton) findViewById(R.id.four_bnstgj);
		one_bnstgj_txt=(TextView) findViewById(R.id.one_bnstgj_txt);
		two_bnstgj_txt=(TextView) findViewById(R.id.two_bnstgj_txt);
		three_bnstgj_txt=(TextView) findViewById(R.id.three_bnstgj_txt);
		four_bnstgj_txt=(TextView) findViewById(R.id.four_bnstgj_txt);
		one_bnstgj_xuanzhong=(ImageView) findViewById(R.id.one_bnstgj_xuanzhong);
		two_bnstgj_xuanzhong=(ImageView) findViewById(R.id.two_bnstgj_xuanzhong);
		three_bnstgj_xuanzhong=(ImageView) findViewById(R.id.three_bnstgj_xuanzhong);
		four_bnstgj_xuanzhong=(ImageView) findViewById(R.id.four_bnstgj_xuanzhong);
		one_bnstgj_layout=(RelativeLayout) findViewById(R.id.one_bnstgj_layout);
		two_bnstgj_layout=(RelativeLayout) findViewById(R.id.two_bnstgj_layout);
		three_bnstgj_layout=(RelativeLayout) findViewById(R.id.three_bnstgj_layout);
		four_bnstgj_layout=(RelativeLayout) findViewById(R.id.four_bnstgj_layout);
		submit_bnstgj=(Button) findViewById(R.id.submit__bnstgj);

		submit_bnstgj.setOnTouchListener(new TaskSubmitonTouch(TaskActivity.this, submit_bnstgj));

	}
	
	private void initData_bnstgj(int width,int height) {
		// flag1 and flag2 are the width-bound and height-bound candidates for a 2 by 2 grid with
		// 40dp and 100dp margins. The smaller becomes the side, so 480 and 600 give 480.
		int flag1=(width-DisplayUtil.dip2px(TaskActivity.this, 40))/2;
		int flag2=(height-DisplayUtil.dip2px(TaskActivity.this, 100))/2;
		if(flag1>flag2){
			stand__bnstgj=flag2;
		}else{
			stand__bnstgj=flag1;
		}
		one_bnstgj_layout.getLayoutParams().width=stand__bnstgj;
		one_bnstgj_layout.getLayoutParams().height=stand__bnstgj;
		one_bnstgj_layout.invalidate();
		two_bnstgj_layout.getLayoutParams().width=stand__bnstgj;
		two_bnstgj_layout.getLayoutParams().height=stand__bnstgj;
		two_bnstgj_layout.invalidate();
		three_bnstgj_layout.getLayoutParams().width=stand__bnstgj;
		three_bnstgj_layout.getLayoutParams().height=stand__bnstgj;
		three_bnstgj_layout.invalidate();
		four_bnstgj_layout.getLayoutParams().width=stand__bnstgj;
		four_bnstgj_layout.getLayoutParams().height=stand__bnstgj;
		four_bnstgj_layout.invalidate();
	}
	/*------------------------诊断疾病----------------------------*/
	private void initListener_zdjb() {

		// zdjb is the last page. Its submit starts the upload through lastTasksubmit instead of
		// opening another page.
		submit_bnzdjb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (one_zdjb_flag == 0 && two_zdjb_flag == 0
						&& three_zdjb_flag == 0 && four_zdjb_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this,
							"选择被诊断患有的疾病？"
							, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
				} else {
					// currentFlag stays at 14 here, so the ahead button would still step back to
					// the bnstgj page while the loading dialog is up.
					lastTasksubmit();
				}

			}
		});

		// Options one to three combine, and turning any of them on clears option four.
		one_zdjb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (one_zdjb_flag == 0) {
					one_zdjb_xuanzhong.setVisibility(View.VISIBLE);
					one_zdjb_layout.setBackgroundResource(R.drawable.task_item_select_round);
					one_zdjb_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					one_zdjb_flag = 1;
					four_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					four_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_zdjb_flag = 0;
				} else {
					one_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					one_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					one_zdjb_flag = 0;
				}
			}
		});

		two_zdjb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (two_zdjb_flag == 0) {
					two_zdjb_xuanzhong.setVisibility(View.VISIBLE);
					two_zdjb_layout.setBackgroundResource(R.drawable.task_item_select_round);
					two_zdjb_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					two_zdjb_flag = 1;
					four_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_zdjb_flag = 0;
					four_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					two_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					two_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					two_zdjb_flag = 0;
				}
			}
		});
		three_zdjb.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				if (three_zdjb_flag == 0) {
					three_zdjb_xuanzhong.setVisibility(View.VISIBLE);
					three_zdjb_layout.setBackgroundResource(R.drawable.task_item_select_round);
					three_zdjb_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					three_zdjb_flag = 1;
					four_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_zdjb_flag = 0;
					four_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					three_zdjb_xuanzhong.setVisibility(View.GONE);
					three_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					three_zdjb_flag = 0;
				}
			}
		});
		// Selecting option four resets options one to three in styling and flags. Deselecting it
		// touches only its own cell.
		four_zdjb.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				if (four_zdjb_flag == 0) {
					one_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					one_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					two_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					three_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_zdjb_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					one_zdjb_layout
							.setBackgroundResource(R.drawable.task_item_normal_round);
					two_zdjb_layout
							.setBackgroundResource(R.drawable.task_item_normal_round);
					three_zdjb_layout
							.setBackgroundResource(R.drawable.task_item_normal_round);
					four_zdjb_layout
							.setBackgroundResource(R.drawable.task_item_select_round);
					one_zdjb_flag = 0;
					two_zdjb_flag = 0;
					three_zdjb_flag = 0;
					four_zdjb_flag = 1;
					four_zdjb_xuanzhong.setVisibility(View.VISIBLE);
					one_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					two_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					three_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
				} else { 
					four_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					four_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_zdjb_layout
							.setBackgroundResource(R.drawable.task_item_normal_round);
					four_zdjb_flag = 0;
				}
			}
		});

	}
	/**
	 * myLayout_zdjb is the view with id mycontent_yjzs. Its measured size is used to size the
	 * cells of six pages in initData_zdjb.
	 */
	private void initView_zdjb() {
		bnzdjbLayout = (LinearLayout) findViewById(R.id.bannian_zdjb);
		one_zdjb = (ImageButton) findViewById(R.id.one_bnstjb);
		two_zdjb = (ImageButton) findViewById(R.id.two_bnstjb);
		four_zdjb = (ImageButton) findViewById(R.id.four_bnstjb);
		three_zdjb = (ImageButton) findViewById(R.id.three_bnstjb);
		one_zdjb_txt = (TextView)findViewById(R.id.one_bnstjb_txt);
		two_zdjb_txt = (TextView)findViewById(R.id.two_bnstjb_txt);
		three_zdjb_txt = (TextView)findViewById(R.id.three_bnstjb_txt);
		four_zdjb_txt = (TextView)findViewById(R.id.four_bnstjb_txt);
		one_zdjb_xuanzhong = (ImageView)findViewById(R.id.one_bnstjb_xuanzhong);
		two_zdjb_xuanzhong = (ImageView)findViewById(R.id.two_bnstjb_xuanzhong);
		three_zdjb_xuanzhong = (ImageView)findViewById(R.id.three_bnstjb_xuanzhong);
		four_zdjb_xuanzhong = (ImageView)findViewById(R.id.four_bnstjb_xuanzhong);
		one_zdjb_layout = (RelativeLayout)findViewById(R.id.one_bnstjb_layout);
		two_zdjb_layout = (RelativeLayout)findViewById(R.id.two_bnstjb_layout);
		three_zdjb_layout = (RelativeLayout)findViewById(R.id.three_bnstjb_layout);
		four_zdjb_layout = (RelativeLayout)findViewById(R.id.four_bnstjb_layout);
		myLayout_zdjb = (RelativeLayout)findViewById(R.id.mycontent_yjzs);
		submit_bnzdjb = (Button)findViewById(R.id.submit__bnstjb);
		submit_bnzdjb.setOnTouchListener(new TaskSubmitonTouch(this,submit_bnzdjb));
	}
	/**
	 * Registers three layout listeners that are never removed, so sizes are recomputed after every
	 * layout pass. The first measures myLayout_zdjb and sizes this page's 2 by 2 grid plus those
	 * of yjzs, yjlxds, yjlxzk, yjtjzk and bnstgj. The other two measure the 3 by 3 containers.
	 */
	private void initData_zdjb() {
		ViewTreeObserver vto = myLayout_zdjb.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int w = myLayout_zdjb.getWidth();
				int h = myLayout_zdjb.getHeight();

				// Same min rule with 40dp and 120dp margins as initData_yjlxds.
				if ((w - DisplayUtil.dip2px(TaskActivity.this, 40)) / 2 > (h - DisplayUtil
						.dip2px(TaskActivity.this, 120)) / 2) {
					stand__zdjb = (h - DisplayUtil.dip2px(TaskActivity.this, 120)) / 2;
				} else {
					stand__zdjb = (w - DisplayUtil.dip2px(TaskActivity.this, 40)) / 2;
				}
				one_zdjb_layout.getLayoutParams().width = stand__zdjb;
				one_zdjb_layout.getLayoutParams().height = stand__zdjb;
				one_zdjb_layout.invalidate();
				 
				two_zdjb_layout.getLayoutParams().width = stand__zdjb;
				two_zdjb_layout.getLayoutParams().height = stand__zdjb;
				two_zdjb_layout.invalidate();
				 
				three_zdjb_layout.getLayoutParams().width = stand__zdjb;
				three_zdjb_layout.getLayoutParams().height = stand__zdjb;
				three_zdjb_layout.invalidate();
				 
				four_zdjb_layout.getLayoutParams().width = stand__zdjb;
				four_zdjb_layout.getLayoutParams().height = stand__zdjb;
				four_zdjb_layout.invalidate();
				// The five other 2 by 2 pages reuse this container's width and height instead of
				// measuring their own.
				initData_yjzs(w, h);
				initData_yjlxds(w, h);
				initData_yjlxzk(w, h);
				initData_yjtjzk(w, h);
				initData_bnstgj(w, h);
			}


		});
		
		// The two 3 by 3 pages have their own containers, so they are measured separately.
		ViewTreeObserver vto_nine_one = mycontent_yjbszz.getViewTreeObserver();
		vto_nine_one.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int w = mycontent_yjbszz.getWidth();
				int h = mycontent_yjbszz.getHeight();
				initData_yjbszk(w, h);
			}
		});
		ViewTreeObserver vto_nine_two = mycontent_bnstzk.getViewTreeObserver();
		vto_nine_two.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int w = mycontent_bnstzk.getWidth();
				int h = mycontent_bnstzk.getHeight();
				initData_bnstzk(w, h);
			}
		});
	}
	/**
	 * Options one to three combine and option four is exclusive. The submit needs one flag set,
	 * then currentFlag 14 shows 13/13.
	 */
	private void initListener__bnstgj() {

		submit_bnstgj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (one_bnstgj_flag == 0 && two_bnstgj_flag == 0
						&& three_bnstgj_flag == 0 && four_bnstgj_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this,
							"选择近半年的感受？"
							, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
				} else { 
					currentFlag = 14;
					setNumber(currentFlag);
					closeView_bannianstgj(0, -bnstgjLayout.getWidth(), 1, 0);
				}

			}
		});
		one_bnstgj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (one_bnstgj_flag == 0) {
					one_bnstgj_xuanzhong.setVisibility(View.VISIBLE);
					one_bnstgj_layout.setBackgroundResource(R.drawable.task_item_select_round);
					one_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					one_bnstgj_flag = 1;
					four_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstgj_flag = 0;
					four_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					one_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					one_bnstgj_flag = 0;
					one_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
				}
			}
		});

		two_bnstgj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (two_bnstgj_flag == 0) {
					two_bnstgj_xuanzhong.setVisibility(View.VISIBLE);
					two_bnstgj_layout.setBackgroundResource(R.drawable.task_item_select_round);
					two_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					two_bnstgj_flag = 1;
					four_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstgj_flag = 0;
					four_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					two_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
					two_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					two_bnstgj_flag = 0;
				}
			}
		});
		three_bnstgj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (three_bnstgj_flag == 0) {
					three_bnstgj_xuanzhong.setVisibility(View.VISIBLE);
					three_bnstgj_layout.setBackgroundResource(R.drawable.task_item_select_round);
					three_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					three_bnstgj_flag = 1;
					four_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstgj_flag = 0;
					four_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					three_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					three_bnstgj_flag = 0;
					three_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
				}
			}
		});

		four_bnstgj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (four_bnstgj_flag == 0) {
					one_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
					one_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					one_bnstgj_flag = 0;
					two_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
					two_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					two_bnstgj_flag = 0;
					three_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
					three_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					three_bnstgj_flag = 0;
					four_bnstgj_xuanzhong.setVisibility(View.VISIBLE);
					four_bnstgj_layout.setBackgroundResource(R.drawable.task_item_select_round);
					four_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					four_bnstgj_flag = 1;
				} else {
					four_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
					four_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_bnstgj_flag = 0;
				}
			}
		});
	}

	/**
	 * Steps back one page from the page numbered flag. It sets isback, shows fullDialog, slides
	 * the current page out to the right and the previous page in from the left, and sets
	 * currentFlag to flag minus one. The closing page's end callback sees isback, hides the page,
	 * dismisses the dialog and clears isback, so the forward chain is not triggered.
	 */
	private void backTask(int flag) {
		isback = true;
		// Only a return to the first page (flag 3 back to page 2) brings the back button back. On
		// every other page the ahead button stays.
		if (flag == 3) {
			backButton.setVisibility(View.VISIBLE);
			aheadButton.setVisibility(View.GONE);
		}else {
			backButton.setVisibility(View.GONE);
			aheadButton.setVisibility(View.VISIBLE);
		}
		
		switch (flag) {
		case 3:
			// The dialog stays up until closeView_shengao's end callback dismisses it.
			fullDialog.show();
			closeView_shengao(0, shenggaoLayout.getWidth(), 1, 0);
			// A negative fromX slides the page in from the left and passes openView_nianling's
			// sound check.
			openView_nianling(-nianlingLayout.getWidth(), 0, 0, 1);
			
			currentFlag = 2;
			setNumber(currentFlag);
			break;
		// The remaining cases repeat the same pattern one page further on. For example, flag 5
		// closes the yuejing page to the right and reopens tizhong as page 4.
		case 4:
			fullDialog.show();
			closeView_tizhong(0, tizhongLayout.getWidth(), 1, 0);
			openView_shengao(-shenggaoLayout.getWidth(), 0, 0, 1);
			currentFlag = 3;
			setNumber(currentFlag);
			break;
		case 5:
			fullDialog.show();
			closeView_yuejing(0, yuejingLayout.getWidth(), 1, 0);
			openView_tizhong(-tizhongLayout.getWidth(), 0, 0, 1);
			currentFlag = 4;
			setNumber(currentFlag);
			break;
		case 6:
			fullDialog.show();
			closeView_jingqizhouqi(0, jinqizhouqiLayout.getWidth(), 1, 0);
			openView_yuejing(-yuejingLayout.getWidth(), 0, 0, 1);
			currentFlag = 5;
			setNumber(currentFlag);
			break;
		case 7:
			fullDialog.show();
			closeView_yuejingzs(0, yjlxzssayout.getWidth(), 1, 0);
			openView_jingqizhouqi(-jinqizhouqiLayout.getWidth(), 0, 0, 1);
			currentFlag = 6;
			setNumber(currentFlag);
			break;
		case 8:
			fullDialog.show();
			closeView_yuejingds(0, yjlxdsLayout.getWidth(), 1, 0);
			openView_yuejingzs(-yjlxzssayout.getWidth(), 0, 0, 1);
			currentFlag = 7;
			setNumber(currentFlag);
			break;
		case 9:
			fullDialog.show();
			closeView_yuejinglxzk(0, yjlxzkLayout.getWidth(), 1, 0);
			openView_yuejingds(-yjlxdsLayout.getWidth(), 0, 0, 1);
			currentFlag = 8;
			setNumber(currentFlag);
			break;
		case 10:
			fullDialog.show();
			closeView_yuejingtjzk(0, yjtjzkLayout.getWidth(), 1, 0);
			openView_yuejinglxzk(-yjlxzkLayout.getWidth(), 0, 0, 1);
			currentFlag = 9;
			setNumber(currentFlag);
			break;
		case 11:
			fullDialog.show();
			closeView_yuejingbszk(0, yjbszkLayout.getWidth(), 1, 0);
			openView_yuejingtjzk(-yjtjzkLayout.getWidth(), 0, 0, 1);
			currentFlag = 10;
			setNumber(currentFlag);
			break;
		case 12:
			fullDialog.show();
			closeView_bannianstzk(0, bnstzkLayout.getWidth(), 1, 0);
			openView_yuejingbszk(-yjbszkLayout.getWidth(), 0, 0, 1);
			currentFlag = 11;
			setNumber(currentFlag);
			break;
		case 13:
			fullDialog.show();
			closeView_bannianstgj(0, bnstgjLayout.getWidth(), 1, 0);
			openView_bannianstzk(-bnstzkLayout.getWidth(), 0, 0, 1);
			currentFlag = 12;
			setNumber(currentFlag);
			break;
		case 14:
			fullDialog.show();
			// Leaving the last page: closeView_zhenduanjb's end callback has only the isback
			// branch, which is the one taken here.
			closeView_zhenduanjb(0, bnzdjbLayout.getWidth(), 1, 0);
			openView_bannianstgj(-bnstgjLayout.getWidth(), 0, 0, 1);
			currentFlag = 13;
			setNumber(currentFlag);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows the page counter as title minus one out of 13, so currentFlag 3 shows 2/13 and
	 * currentFlag 14 shows 13/13.
	 */
	private void setNumber(int title){
		this.title.setText("体质测试（" + (title - 1) + "/13"+"）");
	}
	
	/**
	 * Called from initView_all, so fullDialog exists before backTask can show it.
	 */
	private void initLoad() {
		fullDialog = new FullDialog(this);
	}

	private void initData() {
		
	}

	/**
	 * Wires the two top bar buttons. backButton leaves the activity, and aheadButton steps back
	 * through backTask.
	 */
	private void initListener_all() {

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing here leaves the questionnaire without submitting anything.
				MediaTools.play(TaskActivity.this, R.raw.btn);
				finish();
			}
		});

		// Only recolors the text on press and release. Returning false lets the click listener
		// below still fire.
		aheadButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					aheadButton.setTextColor(getResources().getColor(R.color.tv_6));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					aheadButton.setTextColor(getResources().getColor(R.color.tv_3));
				}
				return false;
			}
		});

		aheadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(TaskActivity.this, R.raw.btn);
				// currentFlag names the page on screen, so backTask knows which page to close and
				// which to reopen.
				backTask(currentFlag);
			}
		});

	}
	/** 打开年龄表 */
	private void openView_nianling(int fromX, int toX, int start, int end) {
		// Marks the first page as shown, then slides it from fromX to toX while fading from start
		// to end over 400 ms. The page becomes visible, and the progress bar is set to 8, only
		// when the animation ends.
		nianlingShow = true;
		// A fromX of 0 or less, as in the first-run open and in backTask, gets the sound. The
		// slide-in from the right in secondOpennianling is silent.
		if (fromX <= 0) {			
			MediaTools.play(this, R.raw.popuo);
		}
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		// Without fill-after, the view returns to its laid-out position and full alpha when the
		// set ends, so visibility alone decides what stays on screen.
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("TAG", "打开年龄====");
				nianlingLayout.setVisibility(View.VISIBLE);
				// Progress advances by 8 per page, from 8 on the first page to 96 on the twelfth,
				// and is 100 on the thirteenth.
				progressBar.setProgress(8);
			}
		});
		nianlingLayout.startAnimation(set);
	}
	/** 关闭年龄表 */
	private void closeView_nianling(int fromX, int toX, int start, int end) {
		// Plays the opposite movement with the same kind of 400 ms set. The end callback uses
		// isback to decide what happens next.
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Going back: hide, dismiss fullDialog and clear isback. Going forward: hide and
				// open the shenggao page from its own width on the right.
				if (isback) {
					nianlingLayout.setVisibility(View.GONE);
					isback = false;
					fullDialog.dismiss();
				}else {
					nianlingLayout.setVisibility(View.GONE);
					openView_shengao(shenggaoLayout.getWidth(), 0, 0, 1);
				}
			}
		});
		nianlingLayout.startAnimation(set);
	}
	/** 打开身高表 */
	private void openView_shengao(int fromX, int toX, int start, int end) {

		// Unlike most open methods, this one makes its page visible before the animation starts
		// and always plays the sound. It also shows one of two images, chosen by flag_nianling.
		MediaTools.play(this, R.raw.popuo);
		shenggaoLayout.setVisibility(View.VISIBLE);

		if (flag_nianling == 0) {
			shunv.setVisibility(View.GONE);
			luoli.setVisibility(View.VISIBLE);
		}else {
			luoli.setVisibility(View.GONE);
			shunv.setVisibility(View.VISIBLE);
		}
		// Message 0 initializes rectView once. Sending a message instead of calling directly
		// defers the work until this method has returned.
		handler.sendEmptyMessage(0);
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				progressBar.setProgress(16);
			}
		});
		shenggaoLayout.startAnimation(set);
	}
	/** 关闭身高表 */
	private void closeView_shengao(int fromX, int toX, int start, int end) {
		// Same isback split as closeView_nianling. Going forward, it opens the tizhong page.
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				
				if (isback) {
					Log.d("TAG", "关闭身高======");
					shenggaoLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					isback = false;
				}else {
					shenggaoLayout.setVisibility(View.GONE);
					openView_tizhong(tizhongLayout.getWidth(), 0, 0, 1);
				}
				
			}
		});
		shenggaoLayout.startAnimation(set);
	}
	
	/**
	 * 打开体重表
	 */
	private void openView_tizhong(int fromX, int toX, int start, int end) {
		
		// Picks one of two images from flag_nianling, as openView_shengao does, and sends message
		// 1 so roundView is initialized once. The page itself becomes visible when the animation
		// ends.
		if (flag_nianling == 0) {
			tz_luoli.setVisibility(View.VISIBLE);
			tz_shunv.setVisibility(View.GONE);
		}else {
			tz_luoli.setVisibility(View.GONE);
			tz_shunv.setVisibility(View.VISIBLE);
		}
		
		MediaTools.play(this, R.raw.popuo);
		handler.sendEmptyMessage(1);
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("TAG", "执行跳转-----");
				tizhongLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(24);

			}
		});
		tizhongLayout.startAnimation(set);
		// Fills in a default weight of 5000, shown as 50, on the first forward open; tz_flag is
		// still 0 here because message 1 has only been queued. If rectView has not reported a
		// height, sg is first set to 16000 so the BMI has a height to divide by.
		if (!isback && tz_flag == 0) {
			if (sg != 0) {
				selectRoundValueDefalut(5000);
			}else {
				sg = 16000;
				selectRoundValueDefalut(5000);
			}
		}
	}
	
	/**
	 * Sets the weight and BMI labels from val, the weight times 100, without the change check that
	 * selectRoundValue makes. With val 5000 and sg 16000, the weight shows "50", cm is 160, and
	 * BMI is 50 / 2.56 = 19.53, shown as 19.5 in the middle band.
	 */
	private void selectRoundValueDefalut(int val){
		Log.d("TAG", "设置体重默认值-----");
		float showNum = val / 100f;

		// Whole values show without a decimal point, so 5000 becomes "50"; other values keep one
		// decimal, so 5050 becomes "50.5".
		tz.setText(val % 100 == 0 ? ((int) showNum) + "" : Utils.formatDecimal(showNum, 1));

		// (sg + 50) / 100 rounds to the nearest whole unit in int arithmetic. sg from the callback
		// is a multiple of 100, so 16000 simply gives 160.
		int cm = (int) ((sg + 50) / 100);

		String str = Utils.formatDecimal(showNum / ((cm / 100f) * (cm / 100f)), 2);// 保留小数
		bmi = Utils.parseFloat(str);
		float temp = bmi;
		// This local shadows the field: the field keeps two decimals and the screen gets one. For
		// example, 19.53 times 10 is 195.3, rounds to 195, and divides back to 19.5.
		float bmi = (float) Math.round(temp * 10) / 10;
		Log.d("TAG", "保留一位小数：" + bmi);
		tzbmi.setText("" + bmi);
		Log.d("TAG", "设置体重默认值-----:val:"+val+"----:sg:"+sg);

		// Three bands: below 18.5; from 18.5 up to but not including 25; and 25 or more.
		if (bmi < 18.5f) {
			type.setText("偏瘦");
		} else if (bmi >= 18.5 && bmi < 25) {
			type.setText("正常");
		} else {
			type.setText("偏胖");
		}
	}
	
	/**
	 * 关闭体重表
	 */
	private void closeView_tizhong(int fromX, int toX, int start, int end) {
		// Same 400 ms slide-and-fade. Going forward, the end callback opens the yuejing page.
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (isback) {
					tizhongLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					isback = false;
				}else {
					tizhongLayout.setVisibility(View.GONE);
					openView_yuejing(yuejingLayout.getWidth(), 0, 0, 1);
				}
				
			}
		});
		tizhongLayout.startAnimation(set);
		
	}
	
	/**
	 * 动态设置体重数值 根据滑动程度
	 * @param val 体重数值（乘以100）
	 */
	private void selectRoundValue(int val) {
		//showNum:体重用于显示的数字
		float showNum = val / 100f;
		//仅当显示的体重与新数值不同时才更新
		if (Utils.parseFloat(tz.getText()) !=  showNum) {
			tz.setText(val % 100 == 0 ? ((int) showNum) + "" : Utils.formatDecimal(showNum, 1));
			// Same computation as selectRoundValueDefalut. The BMI uses whatever sg holds when the
			// weight callback arrives.
			int cm = (int) ((sg + 50) / 100);
			String str = Utils.formatDecimal(showNum / ((cm / 100f) * (cm / 100f)), 2);// 保留小数
			bmi = Utils.parseFloat(str);
			float temp = bmi;
			float bmi = (float) Math.round(temp * 10) / 10;
			Log.d("TAG", "保留一位小数：" + bmi);
			tzbmi.setText("" + bmi);
			Log.d("TAG", "动态设置-----:val:"+val+"----:sg:"+sg);
	
			if (bmi < 18.5f) {
				type.setText("偏瘦");
			} else if (bmi >= 18.5 && bmi < 25) {
				type.setText("正常");
			} else {
				type.setText("偏胖");
			}
		}
	}
	
	
	
	/**
	 * 打开月经表
	 */
	private void openView_yuejing(int fromX, int toX, int start, int end) {

		// Plays the sound, slides and fades the yuejing page in, and on the animation's end makes
		// it visible and sets progress to 32.
		MediaTools.play(this, R.raw.popuo);

		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("TAG", "执行跳转-----");
				yuejingLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(32);

			}
		});
		yuejingLayout.startAnimation(set);

	}
	
	/**
	 * 关闭月经表
	 */
	private void closeView_yuejing(int fromX, int toX, int start, int end) {
		// Going forward, the end callback opens the jingqizhouqi page. Going back, it hides the
		// page and dismisses fullDialog.
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (isback) {
					yuejingLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					isback = false;
				}else {
					yuejingLayout.setVisibility(View.GONE);
					openView_jingqizhouqi(jinqizhouqiLayout.getWidth(), 0, 0, 1);
				}
			}
		});
		yuejingLayout.startAnimation(set);
	}
	
	/**
	 * 打开近期月经期
	 */
	private void openView_jingqizhouqi(int fromX, int toX, int start, int end) {
		// Opens the jingqizhouqi page. The page becomes visible and progress is set to 40 when the
		// animation ends.
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("TAG", "执行跳转-----");
				jinqizhouqiLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(40);

			}
		});
		jinqizhouqiLayout.startAnimation(set);

	}
	
	/**
	 * 关闭近期月经期
	 */
	private void closeView_jingqizhouqi(int fromX, int toX, int start, int end) {
		// Going forward, the end callback opens the yjzs page; during a backTask step it only
		// hides.
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (isback) {
					jinqizhouqiLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					isback = false;
				}else {
					jinqizhouqiLayout.setVisibility(View.GONE);
					openView_yuejingzs(yjlxzssayout.getWidth(), 0, 0, 1);
				}
			}
		});
		jinqizhouqiLayout.startAnimation(set);
	}

	/**
	 * Opens the yjzs page with the sound. The page becomes visible and progress is set to 48 at
	 * the end.
	 */
	private void openView_yuejingzs(int fromX, int toX, int start, int end) {
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("TAG", "执行跳转-----");
				yjlxzssayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(48);

			}
		});
		yjlxzssayout.startAnimation(set);

	}


	/**
	 * Overrides BaseActivity's initContentView with an empty body; the content view is set in
	 * onCreate instead.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	/**
	 * Going forward, the end callback opens the yjlxds page. Going back, it hides the page,
	 * dismisses fullDialog and clears isback.
	 */
	private void closeView_yuejingzs(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				if(TaskActivity.this.isback){
					yjlxzssayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					yjlxzssayout.setVisibility(View.GONE);

					openView_yuejingds(yjlxdsLayout.getWidth(), 0, 0, 1);
				}
			}
		});

		yjlxzssayout.startAnimation(set);

	}



	/**
	 * Opens the yjlxds page. The page becomes visible and progress is set to 56 at the end.
	 */
	private void openView_yuejingds(int fx,int tx,int n,int m){
		MediaTools.play(this,R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				Log.d("TAG", "执行跳转-----");
				yjlxdsLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(56);
			}
		});

		yjlxdsLayout.startAnimation(set);
	}

	/**
	 * Going forward, the end callback opens the yjlxzk page.
	 */
	private void closeView_yuejingds(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				if(TaskActivity.this.isback){
					yjlxdsLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					yjlxdsLayout.setVisibility(View.GONE);
					openView_yuejinglxzk(yjlxzkLayout.getWidth(), 0, 0, 1);
				}
			}
		});

		yjlxdsLayout.startAnimation(set);

	}

	/**
	 * Opens the yjlxzk page. The page becomes visible and progress is set to 64 at the end.
	 */
	private void openView_yuejinglxzk(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				Log.d("TAG", "执行跳转-----");
				yjlxzkLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(64);
			}
		});

		yjlxzkLayout.startAnimation(set);

	}

	/**
	 * Going forward, the end callback opens the yjtjzk page.
	 */
	private void closeView_yuejinglxzk(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				if(TaskActivity.this.isback){
					yjlxzkLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					yjlxzkLayout.setVisibility(View.GONE);
					openView_yuejingtjzk(yjtjzkLayout.getWidth(), 0, 0, 1);
				}

			}
		});

		yjlxzkLayout.startAnimation(set);

	}


	/**
	 * Opens the yjtjzk page. The page becomes visible and progress is set to 72 at the end.
	 */
	private void openView_yuejingtjzk(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				Log.d("TAG", "执行跳转-----");
				yjtjzkLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(72);

			}
		});

		yjtjzkLayout.startAnimation(set);

	}


	/**
	 * Going forward, the end callback opens the yjbszk page.
	 */
	private void closeView_yuejingtjzk(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				if(TaskActivity.this.isback){
					yjtjzkLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					yjtjzkLayout.setVisibility(View.GONE);
					openView_yuejingbszk(yjbszkLayout.getWidth(), 0, 0, 1);
				}
			}
		});

		yjtjzkLayout.startAnimation(set);

	}

	/**
	 * Opens the yjbszk page. The page becomes visible and progress is set to 80 at the end.
	 */
	private void openView_yuejingbszk(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				Log.d("TAG", "执行跳转-----");
				yjbszkLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(80);

			}
		});

		yjbszkLayout.startAnimation(set);

	}

	/**
	 * Going forward, the end callback opens the bnstzk page.
	 */
	private void closeView_yuejingbszk(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				if(TaskActivity.this.isback){
					yjbszkLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					yjbszkLayout.setVisibility(View.GONE);
					openView_bannianstzk(bnstzkLayout.getWidth(), 0, 0, 1);
				}

			}
		});

		yjbszkLayout.startAnimation(set);

	}


	/**
	 * Opens the bnstzk page. The page becomes visible and progress is set to 88 at the end.
	 */
	private void openView_bannianstzk(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				Log.d("TAG", "执行跳转-----");
				bnstzkLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(88);

			}
		});

		bnstzkLayout.startAnimation(set);

	}

	/**
	 * Going forward, the end callback opens the bnstgj page.
	 */
	private void closeView_bannianstzk(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				if(TaskActivity.this.isback){
					bnstzkLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					bnstzkLayout.setVisibility(View.GONE);
					openView_bannianstgj(bnstgjLayout.getWidth(),0,0,1);
				}
			}
		});

		bnstzkLayout.startAnimation(set);

	}

	/**
	 * Opens the bnstgj page. The page becomes visible and progress is set to 96 at the end.
	 */
	private void openView_bannianstgj(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				Log.d("TAG", "执行跳转-----");
				bnstgjLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(96);

			}
		});

		bnstgjLayout.startAnimation(set);

	}

	/**
	 * Going forward, the end callback opens the zdjb page, the last one.
	 */
	private void closeView_bannianstgj(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				if(TaskActivity.this.isback){
					bnstgjLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					bnstgjLayout.setVisibility(View.GONE);
					openView_zhenduanjb(bnzdjbLayout.getWidth(),0,0,1);
				}
			}
		});

		bnstgjLayout.startAnimation(set);

	}

	/**
	 * Opens the zdjb page. The page becomes visible and progress is set to 100 at the end.
	 */
	private void openView_zhenduanjb(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				Log.d("TAG", "执行跳转-----");
				bnzdjbLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(100);

			}
		});

		bnzdjbLayout.startAnimation(set);

	}

	/**
	 * Only the isback branch exists, since there is no page after this one. backTask(14) uses this
	 * method to leave the last page.
	 */
	private void closeView_zhenduanjb(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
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
				if(TaskActivity.this.isback){
					bnzdjbLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}
			}
		});

		bnzdjbLayout.startAnimation(set);

	}

	/**
	 * Shows the loading dialog first and then starts the request, so the dialog exists when
	 * beiyunSubmit's response handler uses it. The MenuClick given to the dialog is the forward
	 * exit: it calls beiyunbaoHome() on DailyManagerActivity.instance's beiyunbaoFragment,
	 * dismisses the dialog, opens BeiyunReportActivity with "type" set to "basic", and finishes
	 * this activity. NewReportloadDialog decides when that callback runs.
	 */
	public void lastTasksubmit(){
		reportloadDialog=new NewReportloadDialog(TaskActivity.this, new MenuClick() {
			@Override
			public void menuClick(String string, int position) {

					Log.d("TAG", "数据解析完毕，准备跳转---");
					DailyManagerActivity.instance.beiyunbaoFragment.beiyunbaoHome();

					reportloadDialog.dismiss();
					Intent intent = new Intent(TaskActivity.this,BeiyunReportActivity.class);
					intent.putExtra("type", "basic");
					startActivity(intent);
					finish();
			}
		});
		reportloadDialog.show();
		beiyunSubmit();
	}


	/**
	 * Adds a leading zero to a one-character string, so "7" becomes "07". Strings of two or more
	 * characters come back unchanged, so "12" stays "12".
	 */
	private String twoLength(String s){
		if(s.length() < 2){
			s = "0" + s;
		}
		return s;
	}

	/**
	 * Clears the static handle so it stops pointing at this activity once it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * Public way for other code, such as code holding instance, to close this activity.
	 */
	public void goneActivity(){
		finish();
	}
}
