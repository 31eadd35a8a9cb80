/*
 * Builds an upgrade dialog from an Upgrade bean. It has a stretched background whose height grows
 * to fit the release notes, the notes block, an upgrade button and, only when getMandatory returns
 * "auto", a close button. show and close animate the content with a combined fade and scale over
 * 200 ms. close removes the view when its animation ends and then runs the optional callback. init
 * must be called before show, because show animates the content that init creates.
 */
package com.ralrirel.view.home;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.ralrirel.app.interfaces.Callback;
import com.dorvirix.tools.AndroidUtils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.AnimationAdapter;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.Upgrade;
import com.ralrirel.app.ui.base.BaseMaskView;

/**
 * 升级对话框
 * 
 */
public class UpgradeView extends BaseMaskView implements View.OnClickListener{
	HFViewGroup content;
	Upgrade data;
	Callback onClose;
	HFButton btn;

	public UpgradeView(Context context) {
		super(context);
	}
	
	public UpgradeView init(Upgrade data,Callback onClose) {

		this.data=data;
		this.onClose=onClose;
		
		content=hfAddView(new HFViewGroup(getContext()));
		
		HFImageView bg=content.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.pic_update, ImageView.ScaleType.FIT_XY));

		// The dialog width comes from the background image's own width, and the notes group takes
		// the full 1.0 of it.
		content.hfSetWidth(bg.getWidth());
		
		HFViewGroup tg=content.hfAddView( new HFViewGroup(getContext()));
		tg.hfSetWidth(1.0);
		
		HFTextView txt=tg.hfAddView(HFTextView.hfCreate(getContext(), "新增功能:",13, 0xff333333) );
		int y=txt.getBottom()+dp(10);
		
		txt=tg.hfAddView(HFTextView.hfCreate(getContext(), "", 12, 0xff7e7e7e,false)).hfSetY(y);
		// A width cap of 0.8 combined with x 0.1 (set below) leaves 10% on each side of the notes.
		txt.setMaxWidth((int) (tg.getWidth()*0.8));
		txt.setLineSpacing(0, 1.2f);
		txt.hfSetText(data.getUpd_info());
		y=txt.getBottom()+dp(10);
		
		tg.hfSetHeight(y);
		// The background grows by the notes height plus 50dp: 300 + 120 gives 470.
		bg.hfSetHeight(bg.getHeight()+tg.getHeight()+dp(50));
		
		content.hfSetHeight(bg.getHeight()).hfSetCenter(0.5, 0.5);
		// The notes end 70dp above the bottom; the 40dp button centred 45dp above the bottom spans
		// 65dp to 25dp, leaving a 5dp gap.
		tg.hfSetX(0.1).hfSetBottom(content.getHeight()-dp(70));
		
		btn=content.hfAddView(HFButton.hfCreate(getContext(), "立刻升级", 14, -1, 1,this));
		btn.hfSetWidth(0.7).hfSetHeight(dp(40)).hfSetBorder(btn.getHeight()/2, 0xffff86a6).hfSetCenterX(0.5).hfSetCenterY(content.getHeight()-dp(45));
		
		if(data.getMandatory().equals("auto"))
		{
			// Placed on the content's top-right corner at double size; tag 2 closes the dialog,
			// and without it this view has no close control.
			hfAddView(HFImageButton.hfCreate(getContext(), R.mipmap.icon_close,2 ,this)).hfScaleSize(2).hfSetCenter(content.getRight(), content.getTop());
		}
		return this;
	}
	
	@Override
	public void show() {
		
		super.show();
		Animation a1=AnimationTools.alphaAnimation(0 , 1 , 200);
		Animation a2=AnimationTools.scaleAnimation(0, 1, 0, 1, 200);
		AnimationSet set=new AnimationSet(true);
		set.addAnimation(a1);
		set.addAnimation(a2);
		set.setDuration(200);	
		content.startAnimation(set);
	}
	
	@Override
	public void close() {
		
		super.close();
		Animation a1=AnimationTools.alphaAnimation(1 , 0 , 200);
		Animation a2=AnimationTools.scaleAnimation(1, 0, 1, 0, 200);
		AnimationSet set=new AnimationSet(true);
		set.addAnimation(a1);
		set.addAnimation(a2);
		set.setDuration(200);	
		// Keeps the content faded and shrunk after the animation until the listener removes the
		// view, so it does not reappear.
		set.setFillAfter(true);
		set.setAnimationListener(new AnimationAdapter() {	
			@Override
			public void onAnimationEnd(Animation animation) {
				hfRemoveFromSuperView();
				if(onClose!=null)
					onClose.onCallback();
			}
		});
		content.startAnimation(set);
	}

	@Override
	public void onClick(View v) {
		// Tag 2 closes the dialog; tag 1 opens the download address and leaves the dialog open.
		if(UITools.getHFTag(v)==2)
		{
			close();
		}
		if(UITools.getHFTag(v)==1)
		{
			AndroidUtils.openUrl(data.getUpd_addr());
		}
		
	}
}
