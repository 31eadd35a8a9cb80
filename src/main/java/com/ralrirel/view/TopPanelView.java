/*
 * Builds a full-screen overlay holding two hidden slide-in panels: a left navigation drawer with
 * an avatar, text, four labelled rows and tap targets, and a right message panel with a list fed
 * by an adapter. The two-argument constructor builds the left panel, then the right panel (which
 * creates the list view), and only after that wires this view as touch listener for both panels
 * and the list. Each touch is routed to its own GestureDetector, and a horizontal scroll step over
 * 10 px hides the matching panel. leftShow and rightShow make a panel visible, slide it in over
 * 300 ms and start its water strip animation.
 */
package com.ralrirel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.ralrirel.adper.OnGestureAdapter;
import com.ralrirel.adper.RightMesgAdper;
import com.ralrirel.app.R;
import com.ralrirel.app.setting.DoctorActivity;
import com.ralrirel.app.SettingActivity;
import com.ralrirel.view.home.WaterView;

import java.util.ArrayList;
import java.util.HashMap;

public class TopPanelView extends FrameLayout implements View.OnTouchListener{
    /**
     * Each Point holds a panel's width in x and height in y, in pixels; the slide animations use x
     * as the travel distance, so each panel moves exactly its own width.
     */
    private Point leftSize;
    private Point rightSize;
    private FrameLayout leftBg;
    private FrameLayout rightBg;
    /**
     * Message rows, one map per message, filled in initRight and handed to the adapter in
     * mHandler; it is cleared first so a repeated initRight call does not duplicate rows.
     */
    private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
    private ListView listView;

    private WaterView waterLeft;
    private WaterView waterRight;
    /**
     * Labels pair by index with icons, and the second loop in initLeft reads indices 0 to 3 of
     * both, so each array needs at least four entries.
     */
    private String[] name={"医生","资料","报告","设置"};
    private int[] icons={R.mipmap.icon_doctor_active,R.mipmap.icon_data_active
            ,R.mipmap.icon_report_active,R.mipmap.icon_setting_active};

    private GestureDetector gestureDetectorLeft;
    private GestureDetector gestureDetectorRight;
    private GestureDetector gestureDetectorListView;

    /**
     * Only calls super: the panels, list and detectors stay null, so showing panels and handling
     * touches rely on the two-argument constructor.
     */
    public TopPanelView(Context context) {
        super(context);
    }

    public TopPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off clipping here and on leftBg lets the rotated water strip, centred on the
        // left panel's right edge, draw outside leftBg.
        this.setClipChildren(false);
        //左侧设置
        leftSize = new Point(UITools.getWidthPercent(0.6f), UITools.getHeightPercent(1));
        leftBg = new FrameLayout(context);
        leftBg.setBackgroundColor(Color.WHITE);
        leftBg.setVisibility(View.INVISIBLE);
        leftBg.setClipChildren(false);
        LayoutParams lp = new LayoutParams(leftSize.x, leftSize.y);
        this.addView(leftBg, lp);
        initLeft();
        //右侧 消息通知
        rightSize = new Point(UITools.getWidthPercent(0.8f), UITools.getHeightPercent(1));
        rightBg = new FrameLayout(context);
        rightBg.setBackgroundColor(Color.WHITE);
        rightBg.setVisibility(View.INVISIBLE);
        LayoutParams lp1 = new LayoutParams(rightSize.x, rightSize.y);
        // With this 20% margin and an 80% width, the right panel's right edge lands at the full
        // width UITools reports, so it sits flush right.
        lp1.leftMargin = UITools.getWidthPercent(0.2f);
        this.addView(rightBg, lp1);
        initRight();


        //手势识别
        gestureDetectorLeft = new GestureDetector(getContext(),new LeftOnGesture());
        leftBg.setOnTouchListener(this);
        leftBg.setFocusable(true);
        // A clickable view returns true from its own onTouchEvent on ACTION_DOWN, so the panel
        // keeps receiving the following moves even though the gesture callbacks return false.
        leftBg.setClickable(true);

        gestureDetectorRight = new GestureDetector(getContext(),new RightOnGesture());
        rightBg.setOnTouchListener(this);
        rightBg.setFocusable(true);
        rightBg.setClickable(true);

        gestureDetectorListView = new GestureDetector(getContext(),new ListViewOnGesture());
        listView.setOnTouchListener(this);
        listView.setFocusable(true);
        listView.setClickable(true);
    }

    /**
     * 初始化左侧导航
     */
    public void initLeft(){
        /**--------------------头像开始-------------------*/
        ImageView head_view = new ImageView(getContext());
        head_view.setBackgroundResource(R.mipmap.icon_head);
        LayoutParams lp = new LayoutParams(UITools.getWidthPercent(0.25), UITools.getWidthPercent(0.25));
        lp.topMargin = UITools.getHeightPercent(0.1f);
        lp.leftMargin =  UITools.getWidthPercent(0.168f);
        leftBg.addView(head_view, lp);

        TextView baby_txt = new TextView(getContext());
        baby_txt.setText("宝宝号");
        baby_txt.setTextColor(getResources().getColor(R.color.title));
        baby_txt.setTextSize(16);
        LayoutParams lp1 = new LayoutParams(UITools.getWidthPercent(0.5f), UITools.getWidthPercent(0.1f));
        lp1.topMargin = UITools.getHeightPercent(0.267f);
        lp1.leftMargin = UITools.getWidthPercent(0.24f);
        leftBg.addView(baby_txt, lp1);

        TextView mobile_txt = new TextView(getContext());
        mobile_txt.setText("100****0000");
        mobile_txt.setTextColor(getResources().getColor(R.color.title_big));
        mobile_txt.setTextSize(18);
        LayoutParams lp2 = new LayoutParams(UITools.getWidthPercent(0.5f), UITools.getWidthPercent(0.1f));
        lp2.topMargin = UITools.getHeightPercent(0.32f);
        lp2.leftMargin =  UITools.getWidthPercent(0.18f);
        leftBg.addView(mobile_txt, lp2);


        // Five rows spaced 9.59% of the height apart from 44%: for i = 2, the separator and button
        // sit at 44% + 19.18% = 63.18% of the height, and the button gets tag 102.
        for (int i = 0; i < 5; i++) {
            //画分割线
            RelativeLayout relativeLayout = new RelativeLayout(this.getContext());
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.separate));
            LayoutParams lp3 = new LayoutParams(UITools.getWidthPercent(0.5f),1);
            lp3.topMargin=UITools.getHeightPercent(0.44f)+UITools.getHeightPercent(0.0959f)*i;
            lp3.leftMargin = UITools.getWidthPercent(0.053f);
            leftBg.addView(relativeLayout,lp3);
            //创建按钮
            Button btn=new Button(getContext());
            btn.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams lp4 = new LayoutParams(leftSize.x,UITools.getHeightPercent(0.0959f));
            lp4.topMargin=UITools.getHeightPercent(0.44f)+UITools.getHeightPercent(0.0959f)*i;
            leftBg.addView(btn,lp4);
            //添加点击事件
            btn.setTag(i+100);
            btn.setOnClickListener(new LeftOnClickListener());
        }

        //左侧图标和文字
        for (int i = 0; i < 4; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(icons[i]);
            LayoutParams lp3 = new LayoutParams(UITools.getWidthPercent(0.046f), UITools.getHeightPercent(0.0254f));
            lp3.topMargin = UITools.getHeightPercent(0.479f) + UITools.getHeightPercent(0.0944f) * i;
            lp3.leftMargin = UITools.getWidthPercent(0.22f);
            leftBg.addView(imageView, lp3);

            TextView textView = new TextView(getContext());
            textView.setText(name[i]);
            textView.setTextColor(getResources().getColor(R.color.title_big));
            textView.setTextSize(16);
            LayoutParams lp4 = new LayoutParams(UITools.getWidthPercent(0.5f), UITools.getWidthPercent(0.1f));
            lp4.topMargin = UITools.getHeightPercent(0.474f) + UITools.getHeightPercent(0.0944f) * i;
            lp4.leftMargin = UITools.getWidthPercent(0.292f);
            leftBg.addView(textView, lp4);
        }

        //添加普通水纹
        waterLeft = new WaterView(getContext());
        // The strip is laid out as wide as the screen height and then rotated. For example, with
        // leftSize.x = 648 and width 1920, leftMargin = 648 − 960 = −312, which puts its centre on
        // x = 648, the panel's right edge.
        LayoutParams lp3 = new LayoutParams(UITools.screenHeight,waterLeft.imageHeight);
        lp3.leftMargin = leftSize.x - lp3.width/2;
        lp3.topMargin = (leftSize.y - lp3.height) / 2;
        leftBg.addView(waterLeft, lp3);
        // Rotation uses the default centre pivot, so the strip turns upright in place and stays
        // centred on the panel edge and vertically.
        waterLeft.setRotation(-90);
    }
    /**
     * 初始化右侧信息参数
     */
    public void initRight(){
        //右侧标题Icon
        ImageView mesg_view = new ImageView(getContext());
        mesg_view.setBackgroundResource(R.mipmap.icon_bell_active);
        LayoutParams lp = new LayoutParams(UITools.getWidthPercent(0.06f), UITools.getWidthPercent(0.06f));
        lp.topMargin = UITools.getHeightPercent(0.04f);
        lp.leftMargin = UITools.getWidthPercent(0.1f);
        rightBg.addView(mesg_view, lp);
        //右侧信息
        listView = new ListView(getContext());
        LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lp1.topMargin = UITools.getHeightPercent(0.116f);
        lp1.leftMargin = UITools.getWidthPercent(0.1f);
        rightBg.addView(listView, lp1);

        waterRight = new WaterView(getContext());
        LayoutParams lp2 = new LayoutParams(UITools.screenHeight,waterRight.imageHeight);
        // Shifting left by half the width centres the rotated strip on the right panel's left
        // edge, mirroring the left panel.
        lp2.leftMargin = -lp2.width/2;
        lp2.topMargin = (rightSize.y - lp2.height) / 2;
        rightBg.addView(waterRight, lp2);
        waterRight.setRotation(90);

        listItem.clear();
        String[] title={"李医生","王医生","夏医生","郭医生","吴医生"};
        String[]contents={"习近平谈全球气候变化：任何一国都无法置身事外",
                "外媒：俄军空袭炸毁土耳其援助车队 至7死10伤",
                "俄飞行员称坠机前未收到警告 土军方公布录音反驳",
                "武警福建总队原司令员杨海违纪被查 7月刚退休",
                "四川市民取到新版百元钞 水印头像现“刘海”(图)"};

        //生成动态数组，并且转入数据
        for(int i=0;i<5;i++){
            HashMap<String, Object> listMap=new HashMap<String, Object>();
            listMap.put("name",title[i]);//消息标题
            listMap.put("contents",contents[i]);//消息内容
            listMap.put("addtime","2015-01-01");//消息时间
            listItem.add(listMap);
        }

        // The mHandler field initializer runs before the constructor body, so it is non-null here.
        // The adapter is attached when the handler's looper processes this message, not during
        // construction.
        Message msg = mHandler.obtainMessage();
        msg.sendToTarget();
    }

    // 让Handler执行UI线程task
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            BaseAdapter br=new RightMesgAdper(getContext(), listItem);//数据加载
            listView.setAdapter(br);//填充列表数据
        }
    };

    /**
     * 显示左侧设置
     */
    public void leftShow(){
        leftBg.setVisibility(VISIBLE);
        waterLeft.setVisibility(VISIBLE);
        // Moves from −leftSize.x to 0: the panel starts one full width off to the left and ends in
        // its laid-out place.
        TranslateAnimation moveLeft = new TranslateAnimation(-leftSize.x, 0, 0, 0);
        moveLeft.setDuration(300);
        moveLeft.setInterpolator(new LinearInterpolator());
        leftBg.startAnimation(moveLeft);
        waterLeft.moveAnimation(600, 1);
    }

    /**
     * 右侧系消息信息
     */
    public void rightShow(){
        rightBg.setVisibility(VISIBLE);
        waterRight.setVisibility(VISIBLE);
        // Starts rightSize.x to the right, just beyond the screen edge, and slides back to its
        // margin.
        TranslateAnimation moveLeft = new TranslateAnimation(rightSize.x, 0, 0, 0);
        moveLeft.setDuration(300);
        moveLeft.setInterpolator(new LinearInterpolator());
        rightBg.startAnimation(moveLeft);
        waterRight.moveAnimation(600, 1);
    }

    /**
     * 左侧消失
     */
    private void leftHide(){
        // Both hide methods are private and are reached only from the scroll callbacks of the
        // gesture classes below.
        waterLeft.setVisibility(GONE);
        leftBg.setVisibility(GONE);
        TranslateAnimation moveLeft = new TranslateAnimation(0, -leftSize.x, 0, 0);
        moveLeft.setDuration(300);
        moveLeft.setInterpolator(new LinearInterpolator());
        leftBg.startAnimation(moveLeft);
    }

    /**
     * 右侧消失
     */
    private void rightHide(){
        rightBg.setVisibility(GONE);
        waterRight.setVisibility(GONE);
        TranslateAnimation moveLeft = new TranslateAnimation(0, rightSize.x, 0, 0);
        moveLeft.setDuration(300);
        moveLeft.setInterpolator(new LinearInterpolator());
        rightBg.startAnimation(moveLeft);
    }

    /**
     * 左侧事件类
     *
     */
    private class LeftOnClickListener implements OnClickListener {
        @Override
        public void onClick(final View v){
            // The tag is the boxed i + 100 set in initLeft, so 100 is the first row and 103 the
            // fourth. Tags 101, 102 and 104 do nothing.
            int id=(Integer)v.getTag();
            if(id==103){
                // Starts the activity through the static HFActivity.topActivity, while the Intent
                // takes this view's context.
                HFActivity.topActivity.startActivity(new Intent(
                        TopPanelView.this.getContext(),SettingActivity.class));
            }else if(id==100){
                HFActivity.topActivity.startActivity((new Intent(
                        TopPanelView.this.getContext(),DoctorActivity.class)));
            }
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Views are matched by reference. Any other view, which here is only listView, goes to the
        // list detector.
        if (v == leftBg) {
            return gestureDetectorLeft.onTouchEvent(event);
        } else if (v == rightBg) {
            return gestureDetectorRight.onTouchEvent(event);
        } else {
            return gestureDetectorListView.onTouchEvent(event);
        }
    }

    class RightOnGesture extends OnGestureAdapter {
        /**
         * distanceX is the horizontal movement since the previous scroll callback, so one step
         * over 10 px in either direction is enough to hide the panel.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceX) > 10)
                rightHide();
            return false;
        }
    }

    class LeftOnGesture extends OnGestureAdapter {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceX) > 10)
                leftHide();
            return false;
        }
    }

    class ListViewOnGesture extends OnGestureAdapter {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Returning false from the callbacks makes onTouch return false for moves, so the
            // ListView still gets the events and scrolls. A horizontal swipe over the list also
            // closes the right panel.
            if (Math.abs(distanceX) > 10)
                rightHide();
            return false;
        }
    }
}
