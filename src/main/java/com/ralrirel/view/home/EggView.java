/*
 * Lays out a home-screen strip with an image, an index bar inside a rounded pill, and a speech
 * bubble whose text mirrors TaskManager.instance.homeString. The text is set in the constructor
 * and again each time this view itself becomes visible, and setText plays a random sound only when
 * a non-empty text is replaced by a different one. animIn and animOut slide the strip vertically
 * by half the screen height.
 */
package com.ralrirel.view.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.dorvirix.tools.MediaTools;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.R;
import com.ralrirel.task.TaskManager;

import java.util.Random;

public class EggView extends HFViewGroup {

    private HFImageView egg, chatbg;
    private HFTextView text;
    public PregnancyIndexView bar;

    public EggView(Context context) {
        super(context);
        hfSetSize(1, 0.3f);
        egg = (HFImageView) hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_state1))
                .hfSetCenter(0.225, 0.562);

        HFViewGroup bg = (HFViewGroup) hfAddView(new HFViewGroup(context));
        bar = (PregnancyIndexView) bg.hfAddView(new PregnancyIndexView(context));
        bar.init(7.0f);
        // The pill is 40 dp wider and 10 dp taller than the bar, and a corner radius of half its
        // height rounds both ends fully.
        bg.hfSetSize(bar.getWidth() + dp(40), bar.getHeight() + dp(10));
        bg.hfSetBackgroundColor(Color.argb(255, 218, 224, 232)).hfSetFillet(bg.getHeight() / 2);
        bg.hfSetCenter(0.678, 0.799);
        // Halves the drawn size of the pill and the bar inside it together, without changing their
        // layout size.
        bg.setScaleX(0.5f);
        bg.setScaleY(0.5f);
        bar.hfSetX(dp(5)).hfSetCenterY(0.5);

        chatbg = (HFImageView) hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_chatpinks))
                .hfSetCenter(0.685, 0.427);
        text = (HFTextView) hfAddView(HFTextView.hfCreate(context, "", 12, Color.argb(255, 198, 64, 99), false))
                .hfSetCenter(chatbg.hfGetCenterX(), chatbg.hfGetCenterY());
        text.setMaxLines(3);
        text.setLineSpacing(0, 1.1f);
        // Limits lines to 80% of the bubble width so that up to three centred lines stay inside
        // the bubble.
        text.setMaxWidth((int) (chatbg.getWidth() * 0.8));
        text.setGravity(Gravity.CENTER);

        setText(TaskManager.instance.homeString);
    }

    public void setText(String homeText) {
        String old = text.getText().toString();
        // 如果文本不同则播放音效，初始不用播放
        if (!Utils.isStringNullOrEmpty(old) && !old.equals(homeText)) {
            // Picks one of nine consecutive values from the fixed base, an offset of 0 to 8.
            MediaTools.play(2131099650 + new Random().nextInt(9));
        }

        text.hfSetTextKeepCenter(homeText);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == View.VISIBLE)
            setText(TaskManager.instance.homeString);
    }

    public void animIn() {
        setVisibility(View.VISIBLE);
        // Starts half a screen below its place and slides up to it over 600 ms.
        startAnimation(AnimationTools.translateAnimation(0, 0, UITools.screenHeight / 2, 0, 600));
    }

    public void animOut() {
        setVisibility(View.GONE);
        startAnimation(AnimationTools.translateAnimation(0, 0, 0, UITools.screenHeight / 2, 600));
    }
}
