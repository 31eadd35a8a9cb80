/*
 * Full-screen celebration overlay with a dimmed backdrop, a rotating flash image behind a picture,
 * a caption and one confirm button. It is built invisible. show makes it visible and starts both
 * animations. Pressing the button removes the overlay from its parent and then runs the optional
 * close callback.
 */
package com.ralrirel.app.ui.base;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.ralrirel.app.R;
import com.ralrirel.app.interfaces.Callback;
import com.ralrirel.app.utils.base.APP;

public class EggSuccessView_Menu extends HFViewGroup implements View.OnClickListener, View.OnKeyListener {
    private HFImageView flash, baby;
    private Callback onClose;
    /**
     * Picks the caption: 0 selects the first message and any other value selects the second.
     */
    private int type;
    public EggSuccessView_Menu(Context context, int type, Callback onClose) {
        super(context);
        this.type = type;
        this.onClose = onClose;

        hfSetSize(1.0, 1.0);
        setClickable(true);

        hfAddView(new HFView(context))
                .hfSetSize(1.0, 1.0)
                .hfSetBackgroundColor(0xff000000)
                .setAlpha(0.8f);

        // Added before baby, so the rotating flash draws behind the picture.
        flash = hfAddView(HFImageView.hfCreate(context,R.drawable.icon_stub))
                .hfSetCenter(0.5, 0.416);

        baby = hfAddView(HFImageView.hfCreate(context, R.drawable.friends_sends_pictures_no))
                .hfSetCenter(0.5, 365/1000.0);

        hfAddView(HFTextView.hfCreate(context, type == 0 ? "恭喜恭喜,好孕成真!" : "代表怀孕希望的蛋宝宝已经诞生", 16, 0xffffffff))
                .hfSetTextBold(true)
                .hfSetCenter(0.5, 0.666);


        HFButton btn = hfAddView(HFButton.hfCreate(context, "知道了", 1, this))
                .hfSetSize(0.6, 0.067)
                .hfSetCenter(0.5, 0.74)
                .hfSetBackgroundColor(APP.mainColor);
        btn.hfSetTextColor(0xffffffff);
        btn.hfSetTextSize(13);
        // A fillet of half the button height gives fully rounded ends.
        btn.hfSetFillet(btn.getHeight() / 2);

        setVisibility(INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);

        // One full turn every 8000 ms, repeated without end.
        Animation rotate = AnimationTools.rotateAnimation(0, 360, 8000);
        rotate.setRepeatCount(Animation.INFINITE);
        flash.startAnimation(rotate);

        // Grows from zero to full size over 600 ms; an overshoot tension of 2 makes it pop past
        // full size before it settles.
        Animation anim = AnimationTools.scaleAnimation(0, 1, 0, 1, 600, new OvershootInterpolator(2));
        baby.startAnimation(anim);
    }

    @Override
    public void onClick(View v) {
        int n = UITools.getHFTag(v);
        // Tag 1 is the confirm button's tag, set when it was created; any other tag is ignored.
        if(n == 1){
            // The overlay is removed before the callback runs, so the callback sees it already
            // gone.
            hfRemoveFromSuperView();
            if(onClose != null){
                onClose.onCallback();
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back is consumed here and not passed on; any other key returns false.
            return true;
        }
        return false;
    }
}
