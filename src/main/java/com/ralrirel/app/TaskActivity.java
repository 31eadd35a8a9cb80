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

public class TaskActivity extends BaseActivity {
	
	private ImageButton backButton, leftButton, rightButton;
	private Button aheadButton;
	public static TaskActivity instance;
	private TextView title;
	private ImageView shunv, luoli;
	private CalendarGridView yuejingGridView;
	private TaskYuejingAdapter taskYuejingAdapter;
	private ArrayList<HashMap<String, Object>> yuejing_arrayList = new ArrayList<HashMap<String, Object>>();
	private TextView monthView, monthView_bg;// 日历上面显示的月份
	private Calendar date;// 日历的实例类
	public Calendar yj_date, yj_date_day;
	private int w, h, pmW, pmH;
	private boolean click_34_yes, click_34_no;
	private FullDialog fullDialog;
	private WheelView wheelView;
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

	private int yj_daysOfMonth, yj_current_day;
	private int yj_current_month;

	private ProgressBar progressBar;

	private NewReportloadDialog reportloadDialog;

	private String yjString;
	private float bmi;

	private TextView kedu_num;
	private String jingqi, zhouqi, yuejingflag, jingqitmp, zhouqitmp;

	private boolean isback = false;
	private boolean nianlingShow = false;

	public void beiyunSubmit() {
		RequestParams params = HttpClient.getRequestParamsUser();
		params.add("params", checkData() + "");
		new HttpClient(HttpData.Patient + "v2/basic_task/submit", params, HttpResult.class, new IHttpResponse<HttpResult>() {
			@Override
			public void onHttpResponse(HttpResult httpResult) {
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
	
	
	private int stand__zdjb;
	private int stand__bnstgj;
	private int stand__bnstzk;
	private int stand__yjbszk;
	private int stand__yjtjzk;
	private int stand__yjzs;
	private int stand__yjlxzk;
	private int stand__yjlxds;
	private int yj_day, yj_month, yj_year;
	private int yj_flag;
	private int yj_index;
	private boolean yj_isend;
	private List<String> items;
	private int sg;
	private int currentFlag = 2;
	private int flag_nianling = 3, sg_flag = 0, tz_flag = 0;
	private int one_zdjb_flag, two_zdjb_flag, three_zdjb_flag, four_zdjb_flag;
	private int one_bnstgj_flag, two_bnstgj_flag, three_bnstgj_flag, four_bnstgj_flag, one_bnstzk_flag, two_bnstzk_flag, three_bnstzk_flag, four_bnstzk_flag, five_bnstzk_flag, six_bnstzk_flag, seven_bnstzk_flag, eight_bnstzk_flag;
	private int one_yjlxzk_flag, two_yjlxzk_flag, three_yjlxzk_flag, four_yjlxzk_flag;
	private int one_yjlxds_flag, two_yjlxds_flag, three_yjlxds_flag;
	private int one_yjbszk_flag, two_yjbszk_flag, three_yjbszk_flag, four_yjbszk_flag, five_yjbszk_flag, six_yjbszk_flag, seven_yjbszk_flag, eight_yjbszk_flag, nine_yjbszk_flag;
	private int one_yjtjzk_flag, two_yjtjzk_flag, three_yjtjzk_flag, four_yjtjzk_flag;
	private int one_yjzs_flag, two_yjzs_flag, three_yjzs_flag, four_yjzs_flag;

	// 0: 初始化身高视图, 1: 初始化体重视图, 3: 刷新月经日历
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (sg_flag == 0) {
					sg_flag = 1;
					rectView.init();
					rectView.refresh();
				}
				break;
			case 1:
				Log.d("TAG", "设置体重-----");
				if (tz_flag == 0) {
					tz_flag = 1;
					roundView.init();
					roundView.refresh();
				}
				break;
			case 3:
				Yj_initRefresh();
				break;

			default:
				break;
			}
		}
	};

}
