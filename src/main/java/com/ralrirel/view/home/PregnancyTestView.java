/*
 * Home panel that stacks a measuring-bar background, an embedded PregnancyIndexView, and a light
 * icon beside a text label. The label text comes from TaskManager.homeString at construction and
 * again whenever the panel becomes visible. animIn slides the background and bar in from the right
 * and the icon and text from the left. animOut reverses those moves and hides the panel once the
 * text's animation ends.
 */
package com.ralrirel.view.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.AnimationAdapter;
import com.ralrirel.app.R;
import com.ralrirel.task.TaskManager;

public class PregnancyTestView extends HFViewGroup {

    public PregnancyIndexView bar;
    private HFImageView bg, light;
    private HFTextView text;

    public PregnancyTestView(Context context) {
        super(context);

        hfSetSize(1, 0.3f);
        this.setClipChildren(false);

        bg = hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_measuringbar)).hfSetRight(1.0).hfSetBottom(1.0);

        bar = hfAddView(new PregnancyIndexView(context));
        // The 5.5 factor makes the bar 5.5 times as wide as it is tall; init must run before
        // positioning because it sets that size.
        bar.init(5.5f);
        // The bar starts 11.25% of the background's width in from the background's left edge.
        bar.hfSetX(bg.getLeft() + (int) (bg.getWidth() * 0.1125)).hfSetCenterY(0.608);

        light = hfAddView(HFImageView.hfCreate(context, R.mipmap.icon_light)).hfSetCenterY(0.3);
        text = hfAddView(HFTextView.hfCreate(context, "", 12, Color.argb(0xff, 0x65, 0x65, 0x65))).hfSetCenterY(
                light.hfGetCenterY());
        setText(TaskManager.instance.homeString);
    }

    public void setText(String str) {
        text.hfSetText(str);

        // At this point x holds the combined width of the icon, the 10 dp gap and the text.
        int x = light.getWidth() + text.getWidth() + UITools.dip2px(10);
        // x then becomes the left edge that centres that group in the panel width minus 10% of the
        // background. For example, with a 1000 px panel, an 800 px background and a 200 px group,
        // (1000 − 80 − 200) / 2 = 360.
        x = (this.getWidth() - (int) (bg.getWidth() * 0.1) - x) / 2;
        light.hfSetX(x);
        text.hfSetX(light.getRight() + UITools.dip2px(10));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == 0) {
            setText(TaskManager.instance.homeString);
        }
    }

    public void animIn() {
        this.setVisibility(VISIBLE);

        // Background and bar start offset right by the panel width plus their own left edge, and
        // settle at their laid-out place over 600 ms.
        bg.startAnimation(AnimationTools.translateAnimation(this.getWidth() + bg.getLeft(), 0, 0, 0, 600));
        bar.startAnimation(AnimationTools.translateAnimation(this.getWidth() + bar.getLeft(), 0, 0, 0, 600));
        light.startAnimation(AnimationTools.translateAnimation(light.getLeft() - this.getWidth(), 0, 0, 0, 600));
        text.startAnimation(AnimationTools.translateAnimation(text.getLeft() - this.getWidth(), 0, 0, 0, 600));
    }

    public void animOut() {
        bg.startAnimation(AnimationTools.translateAnimation(0, this.getWidth() + bg.getLeft(), 0, 0, 600));
        // Fill-after holds each child at its end offset, so nothing snaps back before the panel is
        // hidden.
        bg.getAnimation().setFillAfter(true);
        bar.startAnimation(AnimationTools.translateAnimation(0, this.getWidth() + bar.getLeft(), 0, 0, 600));
        bar.getAnimation().setFillAfter(true);
        light.startAnimation(AnimationTools.translateAnimation(0, light.getLeft() - this.getWidth(), 0, 0, 600));
        light.getAnimation().setFillAfter(true);
        // At 602 ms, the text runs slightly longer than the others, so its end listener fires
        // after all four have finished.
        text.startAnimation(AnimationTools.translateAnimation(0, text.getLeft() - this.getWidth(), 0, 0, 602));
        text.getAnimation().setFillAfter(true);

        text.getAnimation().setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {

                // Clearing the held animations returns the children to their laid-out positions,
                // so the next animIn starts correctly.
                bg.clearAnimation();
                bar.clearAnimation();
                light.clearAnimation();
                text.clearAnimation();
                setVisibility(GONE);
            }
        });

    }
}
