/*
 * Card-style tip dialog built on BaseMaskView. A white rounded card hangs from a thin gray line
 * that ends at a black dot near its top, all inside root. root slides in from above on show and
 * slides back up on close, and then the whole mask is removed. Callers fill getContent() and add
 * either one full-width button with setActionOK or a split pair with setActionYesNo; both are
 * pinned to the card's bottom.
 */
package com.ralrirel.app.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.R;
import com.dorvirix.uitools.AnimationAdapter;

public class TipMaskView extends BaseMaskView implements View.OnClickListener {
    protected HFViewGroup content;
    private HFViewGroup root;

    public TipMaskView(Context context) {
        super(context);
    }

    /**
     * This runs from BaseMaskView's constructor, before this class's field initializers. root and
     * content have no initializers, so the values assigned here survive.
     */
    @Override
    protected void initViews() {
        super.initViews();

        root = hfAddView(new HFViewGroup(getContext()))
                .hfSetSize(1.0, 1.0);
        root.setClipChildren(false);

        // The card is 68.4% of the mask width wide and as tall as the mask is wide, e.g. 738 x
        // 1080 on a mask 1080 wide.
        content = root.hfAddView(new HFViewGroup(getContext()))
                .hfSetSize((int)(getWidth() * 0.684), getWidth())
                .hfSetCenter(0.5, 0.5);
        content.hfSetBackgroundColor(0xffffffff);
        content.hfSetFillet(20);
        content.setClipChildren(false);

        HFView point = content.hfAddView(new HFView(getContext()))
                .hfSetSize(20, 20)
                .hfSetCenter(0.5, 0.05)
                .hfSetBackgroundColor(0xff000000)
                .hfSetFillet(10);

        HFView line = root.hfAddView(new HFView(getContext()))
                .hfSetSize(4, 1000)
                .hfSetCenterX(0.5)
                .hfSetBackgroundColor(Color.argb(255, 204, 204, 204));
        // Puts the line's bottom end at the dot's center in root coordinates. For example, with
        // the card top at 400 and the dot center at 54, y = -1000 + 54 + 400 = -546, so the line
        // runs down from above the screen to y 454.
        line.hfSetY(-line.getHeight() + point.hfGetCenterY() + content.getTop());
    }

    public HFButton setActionOK(String okText, int tag, OnClickListener onClickListener) {
        HFButton btn = content.hfAddView(HFButton.hfCreate(getContext(), okText, tag, onClickListener));
        btn.setTextColor(content.getResources().getColor(R.color.brown));
        btn.setTextSize(13);
        btn.hfSetSize(1.0, 0.107)
                .hfSetCenterX(0.5)
                .hfSetBottom(1.0);
        // Radius pairs run top-left, top-right, bottom-right, bottom-left; only the bottom two are
        // rounded (19), just inside the card's fillet of 20.
        ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(new float[]{0, 0, 0, 0, 19, 19, 19, 19},
                new RectF(0, 0, 0, 0), null));
        sd.getPaint().setColor(content.getResources().getColor(R.color.yellow));
        btn.setBackgroundDrawable(sd);
        return btn;
    }

    public void setActionYesNo(String yesText, String noText, int yesTag, int noTag, OnClickListener onClickListener) {
        HFButton btn = content.hfAddView(HFButton.hfCreate(getContext(), noText, noTag, onClickListener));
        btn.setTextColor(content.getResources().getColor(R.color.red));
        btn.setTextSize(13);
        btn.hfSetSize(0.5, 0.107)
                .hfSetBottom(1.0);
        // Only the bottom-left corner is rounded. The inset leaves a 2 px strip at the top and a 1
        // px strip at the right, and with matching inner radii only that frame is filled in the
        // line color. This draws a divider above and between the buttons while the middle stays
        // clear.
        ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(
                new float[]{0, 0, 0, 0, 0, 0, 19, 19},
                new RectF(0, 2, 1, 0),
                new float[]{0, 0, 0, 0, 0, 0, 19, 19}));
        sd.getPaint().setColor(content.getResources().getColor(R.color.allline));
        sd.getPaint().setStyle(Paint.Style.FILL);
        btn.setBackgroundDrawable(sd);

        HFButton btn1 = content.hfAddView(HFButton.hfCreate(getContext(), yesText, yesTag, onClickListener));
        btn1.setTextColor(content.getResources().getColor(R.color.green_ues));
        btn1.setTextSize(15);
        btn1.hfSetSize(0.5, 0.107)
                .hfSetX(0.5)
                .hfSetBottom(1.0);
        // Mirrors the left shape: the bottom-right corner is rounded with a 1 px left strip, so
        // together with the left button's strip the divider is 2 px wide.
        ShapeDrawable sd1 = new ShapeDrawable(new RoundRectShape(
                new float[]{0, 0, 0, 0, 19, 19, 0, 0},
                new RectF(1, 2, 0, 0),
                new float[]{0, 0, 0, 0, 19, 19, 0, 0}));
        sd1.getPaint().setColor(content.getResources().getColor(R.color.allline));
        sd1.getPaint().setStyle(Paint.Style.FILL);
        btn1.setBackgroundDrawable(sd1);
    }

    /**
     * Empty; button clicks go to the listener passed to the setAction methods.
     */
    @Override
    public void onClick(View v) {
    }

    public HFViewGroup getContent() {
        return content;
    }

    public HFViewGroup getRoot() {
        return root;
    }

    @Override
    public void show() {
        super.show();

        // root starts one root height above and drops into place over 400 ms, overshooting
        // slightly, while the base fade runs.
        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -root.getHeight(),
                Animation.ABSOLUTE, 0);
        anim.setDuration(400);
        anim.setInterpolator(new OvershootInterpolator(1));
        root.startAnimation(anim);
    }

    @Override
    public void close() {
        super.close();

        // root is moved to its final offscreen position first, then animated from an offset of
        // +height back to 0. It is therefore seen starting where it was and sliding up over 200
        // ms.
        root.hfSetY(-root.getHeight());

        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, root.getHeight(),
                Animation.ABSOLUTE, 0);
        anim.setDuration(200);
        anim.setInterpolator(new LinearInterpolator());
        root.startAnimation(anim);

        anim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the whole mask, not just root, once the slide ends.
                hfRemoveFromSuperView();
            }
        });
    }
}
