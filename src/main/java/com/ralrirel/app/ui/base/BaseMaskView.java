/*
 * Full-screen dimming layer for subclasses to build on. initViews adds a black background that
 * starts transparent. show fades it to 80% and registers this view for key events on the top
 * activity, and close fades it out and unregisters it. initViews runs from both constructors, so
 * subclasses that override it call super first.
 */
package com.ralrirel.app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.UITools;
import com.dorvirix.uitools.AnimationAdapter;

public class BaseMaskView extends HFViewGroup implements View.OnKeyListener {
    protected HFView bg;
    /**
     * False until setCancelable(true) is called; while false, the back key is swallowed and the
     * mask stays open.
     */
    private boolean calcelable;

    public BaseMaskView(Context context) {
        super(context);
        initViews();
    }

    public BaseMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        //initial canvas
        hfSetSize(1.0, 1.0);
        // A clickable view consumes touches, so taps on the mask stop here and don't reach the
        // views beneath it.
        setClickable(true);

        bg = hfAddView(new HFView(getContext()))
                .hfSetSize(1.0, 1.0)
                .hfSetBackgroundColor(0xff000000);
        bg.setAlpha(0f);
    }

    public void show() {
        // The alpha property is set because the fade-in has no fill; without it the layer would
        // snap back to transparent when the animation ends.
        bg.setAlpha(0.8f);
        final AlphaAnimation anim = new AlphaAnimation(0, 0.8f);
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        bg.startAnimation(anim);

        anim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                UITools.hideSoftKeyBoard();
            }
        });

        HFActivity.topActivity.addOnKeyListener(this);
    }

    public void close() {
        final AlphaAnimation anim = new AlphaAnimation(0.8f, 0);
        anim.setDuration(200);
        // Fill-after keeps the layer invisible once the fade ends, because its alpha property
        // still reads 0.8.
        anim.setFillAfter(true);
        anim.setInterpolator(new LinearInterpolator());
        bg.startAnimation(anim);

        HFActivity.topActivity.removeOnKeyListener(this);
    }

    public void setCancelable(boolean calcelable) {
        this.calcelable = calcelable;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (calcelable) {
                close();
            }
            // Back is consumed even when the mask is not cancelable, so nothing else handles it
            // while this listener is registered.
            return true;
        }

        return false;
    }
}
