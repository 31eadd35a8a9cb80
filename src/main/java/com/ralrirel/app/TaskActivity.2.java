package com.ralrirel.app;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.onclicklistener.TaskSubmitonTouch;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.utils.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends BaseActivity{

    private int flag_nianling = 3;
    //年龄选项所在的布局
    private LinearLayout nianlingLayout;
    private TextView jinqiView;
    private TextView zhouqiView;
    private String yjString;

    private int pmW;
    private int pmH;
    public static TaskActivity instance = null;
    private ImageButton backButton;
    private Button aheadButton;
    private TextView title;
    private ProgressBar progressBar;
    //年龄任务
    private ImageButton nianling_yes;
    private ImageButton nianling_no;
    private RelativeLayout nianling_yes_layout;
    private RelativeLayout nianling_no_layout;
    private TextView nianling_yes_txt;
    private TextView nianling_no_txt;
    private ImageView nianling_no_xuanzhong;
    private ImageView nianling_yes_xuanzhong;
    private Button submit_nianling;
    //身高数值
    private TextView kedu_num;
    //体重数值
    private TextView tz;
    //年龄界面是否已显示
    private boolean nianlingShow = false;
    //各复选项的选中标记，1 表示选中
    private int one_yjzs_flag;
    private int two_yjzs_flag;
    private int three_yjzs_flag;
    private int four_yjzs_flag;
    private int one_yjlxds_flag;
    private int two_yjlxds_flag;
    private int three_yjlxds_flag;
    private int one_yjlxzk_flag;
    private int two_yjlxzk_flag;
    private int three_yjlxzk_flag;
    private int four_yjlxzk_flag;
    private int one_yjtjzk_flag;
    private int two_yjtjzk_flag;
    private int one_yjbszk_flag;
    private int two_yjbszk_flag;
    private int three_yjbszk_flag;
    private int four_yjbszk_flag;
    private int five_yjbszk_flag;
    private int six_yjbszk_flag;
    private int seven_yjbszk_flag;
    private int eight_yjbszk_flag;
    private int nine_yjbszk_flag;
    private int one_bnstzk_flag;
    private int two_bnstzk_flag;
    private int three_bnstzk_flag;
    private int four_bnstzk_flag;
    private int five_bnstzk_flag;
    private int six_bnstzk_flag;
    private int seven_bnstzk_flag;
    private int eight_bnstzk_flag;
    private int one_bnstgj_flag;
    private int two_bnstgj_flag;
    private int three_bnstgj_flag;
    private int four_bnstgj_flag;
    private int one_zdjb_flag;
    private int two_zdjb_flag;
    private int three_zdjb_flag;
    private int four_zdjb_flag;

    //汇总各任务的填写结果
    private JSONArray checkData(){
        JSONArray jsonArray = new JSONArray();
        try {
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
            jsonObject_shengao.put("height", Integer.parseInt(kedu_num.getText().toString()));
            jsonArray.put(jsonObject_shengao);
            JSONObject jsonObject_tizhong = new JSONObject();
            jsonObject_tizhong.put("task",317);
            jsonObject_tizhong.put("weight", Float.parseFloat(tz.getText().toString()));
            jsonArray.put(jsonObject_tizhong);
            JSONObject jsonObject_yuejing = new JSONObject();
            jsonObject_yuejing.put("task",319);
            jsonObject_yuejing.put("mtl_last_date",yjString);
            jsonArray.put(jsonObject_yuejing);
            JSONObject jsonObject_jingqi = new JSONObject();
            jsonObject_jingqi.put("task",318);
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
            if(three_yjlxzk_flag == 1){
                JSONObject jsonObject_yuejingtjzk = new JSONObject();
                jsonObject_yuejingtjzk.put("task",418);
                jsonObject_yuejingtjzk.put("items",new JSONArray().put(202));
                jsonArray.put(jsonObject_yuejingtjzk);
            }
            if(four_yjlxzk_flag == 1){
                JSONObject jsonObject_yuejingtjzk = new JSONObject();
                jsonObject_yuejingtjzk.put("task",418);
                jsonObject_yuejingtjzk.put("items",new JSONArray().put(203));
                jsonArray.put(jsonObject_yuejingtjzk);
            }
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
            e.printStackTrace();
        }
        Log.d("TAG","最后的打印："+jsonArray);
        return jsonArray;
    }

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
            showWelcome();

        }else{
            //第二次打开
            secondOpennianling();
        }
    }
    //首次打开
    private void showWelcome(){
        AppSettings.setPrefString(this,"taskflag","taskflag");
        openView_nianling(nianlingLayout.getWidth(),0,0,1);
    }

    //首次进去初始化当前view
    private void initView_all(){
        //首次进来初始化
        initLoad();
        //判断当前手机的屏幕的长宽
        pmW = ScreenUtils.getScreenWidth(this);
        pmH = ScreenUtils.getScreenHeight(this);
        Log.d("TAG","屏幕宽度："+pmW+"====屏幕高度："+pmH);
        backButton = (ImageButton)findViewById(R.id.back);
        aheadButton = (Button)findViewById(R.id.ahead);
        title = (TextView)findViewById(R.id.title);
        progressBar = (ProgressBar)findViewById(R.id.taskprogress);
    }
    //初始化年龄
    private void initView_nianling(){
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
        nianObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initNianling();
            }
        });
    }
    //第二次进入任务
    private void secondOpennianling(){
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
        if(nianling_yes.getHeight() < nianling_yes.getWidth()){
            nianling_yes.getLayoutParams().width = nianling_yes.getHeight();
            nianling_yes.getLayoutParams().height = nianling_yes.getHeight();
            nianling_yes.invalidate();
            nianling_no.getLayoutParams().width = nianling_yes.getHeight();
            nianling_no.getLayoutParams().height = nianling_yes.getHeight();
            nianling_no.invalidate();
        }
    }
}
