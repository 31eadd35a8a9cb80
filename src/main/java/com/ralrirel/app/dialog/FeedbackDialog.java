/*
 * Shows a timed reward popup that slides its panel down from above and shows the flower and score
 * amounts with a leading plus sign. It closes itself three seconds after creation. Neither the
 * back key nor an outside tap cancels it, so the timer in initListener is the only shown path that
 * reports dialogOk and dismisses. The slide-in starts both from show and from a global layout
 * listener, which restarts it on each layout pass while isLoad is false.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.DialogClick;

/**
 *
 * 经验值动画提示
 */
public class FeedbackDialog extends NewBaseDialog {
	private Context context;
	private Window mWindow;
    private DialogClick dialogClick;
    private RelativeLayout showLayout;
    private String flowerString;
    private String scoreString;
    private TextView flower;
    private TextView score;

    public boolean isLoad = false;
	public FeedbackDialog(Context context, DialogClick dialogClick,String flowerString,String scoreString) {
		super(context, R.style.DialogStyleFull_JiLu);
		this.context = context;
		this.dialogClick=dialogClick;
        this.flowerString=flowerString;
        this.scoreString=scoreString;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
        initView();

        // The slide is rerun when layout completes, because the panel height used as the start
        // offset is only settled after measuring. A slide started earlier uses whatever height the
        // view has at that moment.
        ViewTreeObserver vto = showLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showLayout.getMeasuredWidth();
                Log.d("TAG", "onCreate=============");
                if (isLoad == false) {
                    // Starts the panel one full panel height above its place and moves it to
                    // offset 0 over 400 ms with a slight overshoot; a 200-pixel panel moves from
                    // -200 to 0.
                    TranslateAnimation anim = new TranslateAnimation(0, 0, -showLayout.getHeight(), 0f);
                    anim.setDuration(400);
                    anim.setInterpolator(new OvershootInterpolator(1));
                    showLayout.startAnimation(anim);
                }
            }
        });

        initListener();
        initData();
	}
    /**初始化View */
    private void initView() {
        showLayout=(RelativeLayout)findViewById(R.id.show);
        flower=(TextView)findViewById(R.id.flower);
        score=(TextView)findViewById(R.id.score);

    }
    /**3秒后回调并关闭 */
    private void initListener() {
        // The Handler binds to the thread that runs onCreate, so the callback runs there. It is
        // not cancelled on dismiss, so 3000 ms after creation it still reports dialogOk and then
        // dismisses.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                dialogClick.dialogOk();
                dismiss();
            }
        }, 3000);
    }
    /**初始化数据 */
    private void initData() {
        // The amounts are shown as given with a plus sign in front, so "5" appears as "+5".
        flower.setText("+"+flowerString);
        score.setText("+"+scoreString);
    }
	private void initWindow() {
		mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void show() {
		super.show();
        Log.d("TAG","运行了show方法");
        // super.show runs onCreate on the first display, so showLayout exists by this point.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -showLayout.getHeight(), 0f);
        anim.setDuration(400);
        anim.setInterpolator(new OvershootInterpolator(1));
        showLayout.startAnimation(anim);
	}
    private void closeAnimation() {
        // Reverses the slide-in by moving the panel up by its own height, and dismisses the dialog
        // once the animation ends.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -showLayout.getHeight());
        anim.setDuration(400);
        anim.setInterpolator(new OvershootInterpolator(1));
        showLayout.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });

    }
}
