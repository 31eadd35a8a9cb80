/*
 * Builds a full-size mask holding a rotating flash image, a picture, a message and two buttons,
 * and keeps it invisible until show() is called. show() plays a sound, makes the mask visible,
 * spins the flash without end and pops the other views in with an overshooting scale. Tapping
 * either button shrinks the content away, removes the mask from its parent once that shrink ends,
 * and reports the choice through the callback given to the constructor.
 */
package com.ralrirel.view.dialogview.impl;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.uitools.AnimationAdapter;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.R;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.ui.base.BaseMaskView;

public class GreatMaskView extends BaseMaskView implements View.OnClickListener {

    HFViewGroup content;
    HFImageView flash, baby;
    HFTextView txt;
    HFButton btn1, btn2;
    /**
     * Receives false for the button tagged 1 and true for the button tagged 2; onClick calls it
     * without a null check, so a non-null callback is needed before any button is tapped.
     */
    Callback1<Boolean> callback;

    public GreatMaskView(Context context, Callback1<Boolean> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Context context = getContext();

        // Every child goes into this one group, so close() can shrink the whole layout with a
        // single animation.
        content = hfAddView(new HFViewGroup(getContext())).hfSetSize(1.0, 1.0);
        flash = content.hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_flash)).hfSetCenter(0.5, 0.416);
        baby = content.hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_zambia)).hfSetCenter(0.5, 0.4);

        txt = content.hfAddView(HFTextView.hfCreate(context, "身体棒棒哒,请继续保持!", 16, -1))
                .hfSetCenter(0.5, 0.666);

        btn1 = (HFButton) content.hfAddView(HFButton.hfCreate(context, "重新切", 1, this))
                .hfSetSize(0.6, 0.067)
                .hfSetCenter(0.5, 0.74).hfSetBackgroundColor(APP.mainColor);
        btn1.hfSetTextColor(-1);
        btn1.hfSetTextSize(13);
        // A corner radius of half the height gives the button pill-shaped ends; it depends on the
        // size being applied earlier in the same chain.
        btn1.hfSetFillet(btn1.getHeight() / 2);

        btn2 = (HFButton) content.hfAddView(HFButton.hfCreate(context, "没错", 2, this))
                .hfSetSize(0.6, 0.067)
                .hfSetCenter(0.5, 0.84).hfSetBackgroundColor(0xff8fd35e);
        btn2.hfSetTextColor(-1);
        btn2.hfSetTextSize(13);
        btn2.hfSetFillet(btn2.getHeight() / 2);
        // Stays hidden after building, so nothing appears before show().
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void close() {
        super.close();
        Animation anim = AnimationTools.scaleAnimation(1, 0, 1, 0, 200);
        // Keeps the content at scale 0 between the end of the shrink and its removal, so it does
        // not jump back to full size.
        anim.setFillAfter(true);
        anim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                hfRemoveFromSuperView();
            }
        });
        content.startAnimation(anim);
    }

    @Override
    public void show() {
        MediaTools.play(R.raw.meiyoushengbing);
        super.show();
        setVisibility(View.VISIBLE);
        Animation anim = AnimationTools.rotateAnimation(0, 360, 8000);
        // One full turn every 8000 ms, repeated without end.
        anim.setRepeatCount(Animation.INFINITE);
        flash.startAnimation(anim);

        // The same animation object is started on four views, so they grow from 0 to full size
        // together over 600 ms, overshooting with tension 2 before settling.
        anim = AnimationTools.scaleAnimation(0, 1, 0, 1, 600, new OvershootInterpolator(2));
        baby.startAnimation(anim);
        txt.startAnimation(anim);
        btn1.startAnimation(anim);
        btn2.startAnimation(anim);

    }

    @Override
    public void onClick(View v) {
        // The mask starts closing before the callback runs; a tag other than 1 or 2 only closes
        // it.
        close();
        if (UITools.getHFTag(v) == 1) {
            callback.onCallback(false);
        } else if (UITools.getHFTag(v) == 2) {
            callback.onCallback(true);
        }
    }
}
