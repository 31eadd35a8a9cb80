/*
 * Draws a pulsing halo. startAnim records a colour and adds one circular view at 90% size, centred
 * in the group. That view loops a 2-second animation that scales it from 1 to 1.5 times about its
 * centre while its alpha falls from 0.6 to 0. Turning off child clipping lets the grown halo draw
 * outside the group's bounds. Each startAnim call adds another halo on top of any earlier ones.
 */
package com.ralrirel.view.home;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;

import java.util.HashMap;

public class RipplesAnimationView extends HFViewGroup {

    public RipplesAnimationView(Context context) {
        super(context);
        setClipChildren(false);
    }

    private HashMap<Animation, HFView> map = new HashMap<>();
    private Handler handler = new Handler();
    private int haloColor;

    public void startAnim(int haloColor) {
        this.haloColor = haloColor;
        addHalo();
    }

    private void addHalo() {
        HFView halo = hfAddView(new HFView(getContext())).hfSetBackgroundColor(haloColor).hfSetSize(0.9f, 0.9f);
        // A fillet of half the width turns the square into a circle.
        halo.hfSetFillet(halo.getWidth() / 2).hfSetCenter(0.5, 0.5);
        halo.hfSetBorder(dp(5), getWidth() / 2, haloColor);

        // Passing true makes the set's linear interpolator apply to both child animations.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation anim = new AlphaAnimation(0.6f, 0);
        anim.setRepeatCount(Animation.INFINITE);
        set.addAnimation(anim);
        ScaleAnimation sa = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setRepeatCount(Animation.INFINITE);
        set.addAnimation(sa);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(2000);
        halo.startAnimation(set);
    }
}
