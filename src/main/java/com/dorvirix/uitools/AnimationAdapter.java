package com.dorvirix.uitools;

import android.view.animation.Animation;

/** Empty AnimationListener: users override only the callbacks they need. */
public class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
