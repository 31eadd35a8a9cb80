/*
 * Shows a full-screen, untitled dialog with a transparent background that plays a looping
 * animation on one image and then calls back to its listener. onCreate inflates the layout, starts
 * the animation and starts a timer that ticks every 500 ms on a background thread. Each tick posts
 * a message to a main-thread handler. The handler fires menuClick with code 0 only when cango has
 * been set and more than six ticks have passed. The dialog cannot be closed by touching outside
 * it.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;

import java.util.Timer;
import java.util.TimerTask;

public class FengxianDialog extends NewBaseDialog {
    private Context context;
    private Window mWindow;
    private ImageView imageView;
    private Animation animation;
    /**
     * Ticks counted by the timer thread; only the handler reads the count.
     */
    private int tickCount;
    /**
     * Gate set from outside via setCango; until it is true the timer keeps ticking and no callback
     * is made.
     */
    private boolean cango;
    private Timer timer;
    private MenuClick menuClick;

    public boolean isCango() {
        return cango;
    }

    public void setCango(boolean cango) {
        this.cango = cango;
    }

    public FengxianDialog(Context context, MenuClick menuClick) {
        super(context, R.style.DialogStyleFull);
        this.context = context;
        this.menuClick = menuClick;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void loadFlash() {
        timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
                tickCount++;
            }
        };
        // The first tick runs at once, then every 500 ms, so seven ticks take about 3 seconds.
        timer.schedule(tt, 0,500);
    }

    /**
     * Built with no Looper argument, so messages run on the looper of the thread that constructs
     * the dialog, normally the UI thread, where menuClick can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (cango) {
                // If cango turns true late, the count is already past 6, so the next tick fires
                // the callback at once.
                if (tickCount> 6) {
                    timer.cancel();
                    menuClick.menuClick("",0);
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jichu_fengxian_layout);
        imageView = (ImageView) this.findViewById(R.id.imagView);

        animation = AnimationUtils
                .loadAnimation(context, R.anim.loading_dialog_progressbar);
        animation.setInterpolator(context, android.R.anim.anticipate_overshoot_interpolator);
        imageView.startAnimation(animation);
        loadFlash();
    }

    private void initWindow() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        mWindow.setLayout(-1, -2);
    }
}
