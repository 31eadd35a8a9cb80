/*
 * Draws a horizontal progress bar with two stacked fills, blue and green, plus a glow, a ring and
 * a red line marker. The fill widths map a percentage score from TaskManager onto the group's
 * width. The lenBlue and lenGreen getter and setter pairs convert between that percentage and a
 * child width, and ObjectAnimator drives them by property name. When the view becomes visible,
 * both fills jump to the score. onValueChanged pulses the green fill, glow and ring, then animates
 * green to the score, and setAddValue animates blue to green plus an extra amount. init must run
 * first, because it creates every child.
 */
package com.ralrirel.view.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.R;
import com.ralrirel.task.TaskManager;

public class PregnancyIndexView extends HFViewGroup {

    public PregnancyIndexView(Context context) {
        super(context);
        setClipChildren(false);
    }

    public HFView blue;
    public HFView green;
    public HFView light;
    public HFView light2;
    public HFImageView line;

    /**
     * How much wider the glow image is than the green fill. It is captured once so the glow can
     * keep the same margin when green is resized.
     */
    private int lightWidthAdd;

    public void init(float count) {
        {
            // Used only to read the preview bar image's size.
            HFImageView iv = HFImageView.hfCreate(getContext(), R.mipmap.pic_previewbar, ImageView.ScaleType.FIT_XY);
            blue = hfAddView(new HFView(getContext())).hfSetSize(iv.getWidth(), iv.getHeight());
            blue.setBackgroundResource(R.mipmap.pic_previewbar);

            iv = HFImageView.hfCreate(getContext(), R.mipmap.pic_previewbar, ImageView.ScaleType.FIT_XY);
            green = hfAddView(new HFView(getContext())).hfSetSize(iv.getWidth(), iv.getHeight());
            green.setBackgroundResource(R.mipmap.pic_energybar);

            light2 = hfAddView(new HFView(getContext())).hfSetSize(iv.getWidth(), iv.getWidth());
            light2.hfSetBorder(2, light2.getWidth() / 2, Color.argb(120, 150, 150, 150));
            light2.setVisibility(INVISIBLE);

            // light2 was added after green, so this puts green above both blue and the ring; the
            // glow added next still sits above green.
            green.bringToFront(); // 很关键
            iv = HFImageView.hfCreate(getContext(), R.mipmap.pic_brightshine, ImageView.ScaleType.FIT_XY);
            light = hfAddView(new HFView(getContext())).hfSetSize(iv.getWidth(), iv.getHeight())
                    .hfSetCenter(green.hfGetCenterX(), green.hfGetCenterY());
            light.setBackgroundResource(R.mipmap.pic_brightshine);
            light.setVisibility(INVISIBLE);
            lightWidthAdd = light.getWidth() - green.getWidth();

            // getHeight here reads the height just set, so with count 5.5 and a 20 px tall image
            // the bar becomes 110 px wide.
            hfSetHeight(green.getHeight()).hfSetWidth((int) (getHeight() * count));
        }

        // Added last, so the marker draws above the fills.
        line = hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.pic_linered)).hfSetCenterY(0.5).hfSetRight(1.0);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A value of 0 is VISIBLE, and only this view's own change counts. Both fills are then set
        // to the score without animation.
        if (changedView == this && visibility == 0) {
            setLenBlue(TaskManager.instance.score);
            setLenGreen(TaskManager.instance.score);
        }
    }

    public void onValueChanged() {
        float value = TaskManager.instance.score;
        // Nothing plays when the green fill already reports the score.
        if (getLenGreen() != value) {
            // Re-fits the glow and ring to green's current width before the pulse.
            light.hfSetWidth(green.getWidth() + lightWidthAdd)
                    .hfSetCenter(green.hfGetCenterX(), green.hfGetCenterY());
            light2.hfSetWidth(green.getWidth());

            // Scaling to 1.2 over 200 ms and reversing once takes 400 ms in total; the glow fades
            // in and out over the same span, while the ring grows to twice its size over 400 ms.
            green.startAnimation(AnimationTools.scaleAnimation(1, 1.2f, 1, 1.2f, 200));
            green.getAnimation().setRepeatMode(Animation.REVERSE);
            green.getAnimation().setRepeatCount(1);

            light.startAnimation(AnimationTools.alphaAnimation(0, 1, 200));
            light.getAnimation().setRepeatMode(Animation.REVERSE);
            light.getAnimation().setRepeatCount(1);

            light2.startAnimation(AnimationTools.scaleAnimation(1, 2, 1, 2, 400));

            // ObjectAnimator finds setLenGreen and getLenGreen through the "lenGreen" name, so
            // renaming them breaks this.
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, "lenGreen", getLenGreen(), value);
            // The 400 ms delay lets the pulse finish before the width changes.
            anim.setStartDelay(400);
            anim.setDuration(200);
            anim.start();
        }
    }

    /**
     * The last extra amount passed to setAddValue; a repeated equal value is ignored.
     */
    private float addValue;

    public void setAddValue(float value) {
        if (addValue != value) {
            addValue = value;
            // Blue targets green's percentage plus the value: with green at 40 and value 15, blue
            // animates to 55.
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, "lenBlue", getLenBlue(), getLenGreen() + value);
            anim.setDuration(200);
            anim.start();
        }
    }

    public float getLenBlue() {
        // Inverse of setLenBlue. With a group 110 px wide, a 20 px tall fill and blue 65 px wide,
        // (65 − 20) / (110 − 20) × 100 gives 50.
        return (float) (blue.getWidth() - blue.getHeight()) / (getWidth() - blue.getHeight()) * 100;
    }

    public void setLenBlue(float len) {
        // 0 leaves a fill as wide as it is tall, and 100 fills the group; 50 in the example above
        // gives 20 + 45 = 65. The cast truncates, so reading back can differ slightly.
        int width = (int) (blue.getHeight() + len / 100f * (getWidth() - blue.getHeight()));
        blue.hfSetWidth(width);
    }

    /**
     * Same mapping as getLenBlue, applied to the green fill.
     */
    public float getLenGreen() {
        return (float) (green.getWidth() - green.getHeight()) / (getWidth() - green.getHeight()) * 100;
    }

    public void setLenGreen(float len) {
        int width = (int) (green.getHeight() + len / 100f * (getWidth() - green.getHeight()));
        green.hfSetWidth(width);
    }
}
