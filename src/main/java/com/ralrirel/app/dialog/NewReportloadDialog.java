/*
 * Shows a loading dialog with a frame animation and three views that fill in one, two, then all
 * three, stepping every 500 ms. A Timer thread posts a message on each tick and counts ticks in j.
 * The main-thread Handler steps the views and, once cango is true and j has passed 6, stops the
 * timer and calls menuClick. show starts the timer and animation, and dismiss stops both.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;

import java.util.Timer;
import java.util.TimerTask;

public class NewReportloadDialog extends NewBaseDialog {

    private Window mWindow;
    private Context context;
    private ImageView gifView;
    private Timer timer;
    private AnimationDrawable mAnimation;
    private MenuClick menuClick;
    private int j;
    private View view1;
    private View view2;
    private View view3;
    public boolean isCango() {
        return cango;
    }

    public void setCango(boolean cango) {
        this.cango = cango;
    }

    /**
     * The caller sets this true to let the dialog finish; until then the views keep cycling.
     */
    private boolean cango;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // dismiss nulls timer, so a tick that races with dismissal is dropped here.
            if(timer == null){
                return;
            }
            if(flag == 1){
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
            }
            if(flag == 2){
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
            }
            if(flag == 3){
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                // flag is reset to 0 so the increment below makes it 1, and the cycle runs 1, 2,
                // 3, 1.
                flag = 0;
            }

            if(cango && j >6){
                timer.cancel();
                Log.d("TAG","准备走了----");
                menuClick.menuClick("",0);
            }
            flag++;

        }
    };
    private int flag = 1;

    public NewReportloadDialog(final Context context , MenuClick menuClick) {
        super(context);
        this.context = context;
        this.menuClick = menuClick;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true);//外部可点击
        setCancelable(true);//返回可取消
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportloaddialog);

        gifView = (ImageView) findViewById(R.id.imagView);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        // onCreate starts the timer itself, so the first show finds it non-null and does not start
        // a second one.
        dongHua();
        loadFlash();

    }

    /**
     * 初始化动画
     */
    private void dongHua(){
        gifView.setBackgroundResource(R.anim.progressload);
        mAnimation = (AnimationDrawable) gifView.getBackground();
    }

    /**
     * 每500毫秒切换一次显示
     */
    private void loadFlash(){
       timer = new Timer();
       TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
                j++;
                Log.d("TAG","------,,,,,,,");
            }
        };
        // The first tick fires at once and then every 500 ms on the Timer's own thread, which is
        // why view changes go through mHandler.
        timer.schedule(tt, 0, 500);
    }

    private void initWindow(){
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A cancelled Timer cannot be scheduled again, so nulling it lets the next show build a
        // new one.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if(mAnimation != null){
            mAnimation.stop();
        }
    }

    @Override
    public void show() {
        super.show();
        if(timer == null){
            loadFlash();
        }
        // This is posted so the animation starts once the view is attached; super.show has already
        // run onCreate, so mAnimation is set by now.
        gifView.post(new Runnable() {
            public void run() {
                mAnimation.start();
            }
        });
    }
}
