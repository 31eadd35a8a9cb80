/*
 * Builds Animation objects with duration, optional interpolator and fill already set, for callers
 * to start on a view, as HFPicker.show does with translateAnimation. The shorter overloads pass
 * defaults to the longest one: a centre pivot for rotation, and no interpolator and no fill-after
 * for scaling.
 */
package com.dorvirix.uitools;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/** Ready-made view animations. Translations are in pixels; scaling and rotation turn about the view's centre. */
public class AnimationTools {

    public static AlphaAnimation alphaAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
        anim.setDuration(duration);
        return anim;
    }

    public static RotateAnimation rotateAnimation(float fromDegrees, float toDegrees, long duration) {
        // Pivots at the view's centre (0.5, 0.5).
        return rotateAnimation(fromDegrees, toDegrees, 0.5f, 0.5f, duration);
    }

    /** pivotX/pivotY are fractions of the view's own size ((1, 1) = bottom-right corner). */
    public static RotateAnimation rotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY,
                                                  long duration) {
        // RELATIVE_TO_SELF makes the pivot a fraction of the view's size, so (0.5, 0.5) on a 200 ×
        // 100 view turns about (100, 50).
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        anim.setDuration(duration);
        return anim;
    }

    public static ScaleAnimation scaleAnimation(double fromX, double toX, double fromY, double toY, long duration) {
        // Without fillAfter, the view snaps back to its normal size when the animation ends.
        return scaleAnimation(fromX, toX, fromY, toY, duration, null, false);
    }

    public static ScaleAnimation scaleAnimation(double fromX, double toX, double fromY, double toY, long duration,
                                                Interpolator interpolator) {
        return scaleAnimation(fromX, toX, fromY, toY, duration, interpolator, false);
    }

    public static ScaleAnimation scaleAnimation(double fromX, double toX, double fromY, double toY, long duration,
                                                Interpolator interpolator, boolean fillAfter) {
        // Factors are multiples of the view's size (1 = unchanged), taken about the view's centre;
        // the doubles are narrowed to float.
        ScaleAnimation anim = new ScaleAnimation((float) fromX, (float) toX, (float) fromY, (float) toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        // With null, the platform's default interpolator stays in place.
        if (interpolator != null) {
            anim.setInterpolator(interpolator);
        }
        anim.setFillAfter(fillAfter);
        return anim;
    }

    public static TranslateAnimation translateAnimation(double fromX, double toX, double fromY, double toY,
                                                        long duration) {
        return translateAnimation(fromX, toX, fromY, toY, duration, null);
    }

    public static TranslateAnimation translateAnimation(double fromX, double toX, double fromY, double toY,
                                                        long duration, Interpolator interpolator) {
        // Offsets are pixels from the view's laid-out position; for example, (0, 0, h, 0) slides
        // it up from h pixels below into place.
        TranslateAnimation anim = new TranslateAnimation((float) fromX, (float) toX, (float) fromY, (float) toY);
        anim.setDuration(duration);
        if (interpolator != null) {
            anim.setInterpolator(interpolator);
        }
        return anim;
    }
}
