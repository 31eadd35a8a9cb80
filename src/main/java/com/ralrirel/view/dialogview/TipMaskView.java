/*
 * Shows a white card hanging from a thin grey line that comes down from above the screen to a
 * black dot near the card's top. show() fades in the backdrop, plays a sound, and drops the root
 * from one root height above, with an overshoot. close() slides the root back up out of view and
 * then removes the whole mask. Subclasses add their bottom buttons through setActionOK() or
 * setActionYesNo(), both of which attach to the content card.
 */
package com.ralrirel.view.dialogview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.dorvirix.tools.MediaTools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.AnimationAdapter;
import com.ralrirel.app.R;

public class TipMaskView extends BaseMaskView implements View.OnClickListener {
	protected HFViewGroup content;
	private HFViewGroup root;
	
	public TipMaskView(Context context) {
		super(context);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		root = hfAddView(new HFViewGroup(getContext())).hfSetSize(1.0, 1.0);
		root.setClipChildren(false);
		content = root.hfAddView(new HFViewGroup(getContext()));
		// This relies on the full size set in the base initViews(): a width of 1080 gives a card
		// of 738 by 1080.
		content.hfSetSize((int)(getWidth()*0.684),getWidth()).hfSetCenter(0.5, 0.5);
		content.hfSetBackgroundColor(0xffffffff).hfSetFillet(20);
		content.setClipChildren(false);
		
		HFView point = content.hfAddView(new HFView(getContext())).hfSetSize(20, 20).hfSetCenter(0.5, 0.05).hfSetBackgroundColor(0xff000000).hfSetFillet(10);
		HFView line = root.hfAddView(new HFView(getContext())).hfSetSize(4, 1000).hfSetCenterX(0.5).hfSetBackgroundColor(Color.argb(255, 204, 204, 204));
		// Places the bottom of the 1000-tall line at the dot's centre, converted to root
		// coordinates by adding the content's top.
		line.hfSetY(-line.getHeight()+point.hfGetCenterY()+content.getTop());
	}
	
	@Override
	public void onClick(View v) {
	}

	public HFButton setActionOK(String okText, int tag,OnClickListener onClickListener) {
		HFButton btn = content.hfAddView(HFButton.hfCreate(getContext(), okText, tag, onClickListener));
		btn.setTextColor(0xffffffff);
		btn.setTextSize(13f);
		// A full-width strip along the card's bottom edge, 10.7% of the card's height.
		btn.hfSetSize(1.0, 0.107).hfSetCenterX(0.5).hfSetBottom(1.0);
		// The radii go in top-left, top-right, bottom-right, bottom-left pairs, so only the bottom
		// two corners are rounded, following the card's 20 fillet.
		ShapeDrawable bgdw = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, 19,19, 19,19 }, 
				new RectF(0, 0, 0, 0), null));
		bgdw.getPaint().setColor(Color.argb(255, 255, 134, 166));
		btn.setBackgroundDrawable(bgdw);
		return btn;
	}
	
	public void setActionYesNo(String yesText,String noText,int yesTag,int noTag,OnClickListener onClickListener) {
		// The no button is added first, in the left half; its radii round only the bottom-left
		// corner.
		HFButton btn = content.hfAddView(HFButton.hfCreate(getContext(), noText, noTag, onClickListener));
		btn.setTextColor(0xffffffff);
		btn.setTextSize(13f);
		btn.hfSetSize(0.5, 0.107).hfSetBottom(1.0);
		ShapeDrawable bgdw01 = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, 0,0, 19,19 }, 
				new RectF(0, 0, 0, 0), new float[8]));
		bgdw01.getPaint().setColor(Color.argb(255, 240, 94, 75));
		btn.setBackgroundDrawable(bgdw01);
		
		btn = content.hfAddView(HFButton.hfCreate(getContext(), yesText, yesTag, onClickListener));
		btn.setTextColor(0xffffffff);
		btn.setTextSize(15f);
		// The yes button starts at half the width, takes the right half, rounds only the
		// bottom-right corner, and uses larger text.
		btn.hfSetSize(0.5, 0.107).hfSetX(0.5).hfSetBottom(1.0);
		ShapeDrawable bgdw02 = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, 19,19, 0,0 }, 
				new RectF(0, 0, 0, 0), new float[8]));
		bgdw02.getPaint().setColor(Color.argb(255, 143, 210, 94));
		btn.setBackgroundDrawable(bgdw02);
	}
	
	public HFViewGroup getContent(){
		return content;
	}
	public HFViewGroup getRoot() {
		return root;
	}

	@Override
	public void show() {
		super.show();
		MediaTools.play(R.raw.popup_diaopai);
		
		// Starts one root height above its place and drops to rest.
		TranslateAnimation animation = new TranslateAnimation(0, 0, -root.getHeight(), 0);
		animation.setDuration(400);
		animation.setInterpolator(new OvershootInterpolator(1));
		root.startAnimation(animation);
	}

	@Override
	public void close() {
		super.close();
		// The final place is set off-screen first; starting the animation from +height makes it
		// appear at its old spot and slide up.
		root.hfSetY(-root.getHeight());
		TranslateAnimation animation = new TranslateAnimation(0, 0, root.getHeight(), 0);
		animation.setDuration(200);
		animation.setInterpolator(new LinearInterpolator());
		root.startAnimation(animation);
		animation.setAnimationListener(new AnimationAdapter(){
			@Override
			public void onAnimationEnd(Animation animation) {
				// Detaches only after the slide, so the animation is seen.
				hfRemoveFromSuperView();
			}});
	}

}
