/*
 * A dialog panel that sits over the mask, with a content area and a close button at its top-right
 * corner. The root group stays invisible until show(), which scales it from half size to full size
 * with an overshoot and then runs the one-shot showedCallback. close() runs the backdrop fade,
 * scales the root down, then removes the whole view from its parent and runs the one-shot
 * closeCallback.
 */
package com.ralrirel.view.dialogview;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.ralrirel.app.interfaces.Callback;
import com.ralrirel.app.ui.base.BaseMaskView;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.AnimationAdapter;
import com.ralrirel.app.R;

public class PanelMaskView extends BaseMaskView implements View.OnClickListener {
	private int backgroundColor;
	protected HFViewGroup content;
	public HFImageButton btnClose;
	private HFViewGroup root;
	private Callback closeCallback;
	private Callback showedCallback;
	
	
	public PanelMaskView(Context context,int backgroundColor) {
		super(context);
		// The field is assigned only after super() has already run initViews(), so in there it is
		// still 0; that is why the colour is applied in show() instead.
		this.backgroundColor=backgroundColor;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		root = hfAddView(new HFViewGroup(getContext())).hfSetSize(1.0, 1.0);
		root.setClipChildren(false);
		// Content is 0.788 of the root's width.
		content = root.hfAddView(new HFViewGroup(getContext())).hfSetWidth(0.788);
		// This reads the width set on the line above, so the height follows it: a width of 500
		// gives a height of (int)(500*1.446) = 723.
		content.hfSetHeight((int)(content.getWidth()*1.446)).hfSetCenter(0.5, 0.45);
		content.setClipChildren(false);
		
		btnClose = root.hfAddView(HFImageButton.hfCreate(getContext(), R.mipmap.cross, 0, this));
		// Centres the button 10% of the content width in from the content's right edge, and aligns
		// its top with the content's top.
		btnClose.hfSetCenterX((int)(content.getRight()-content.getWidth()*0.1));
		btnClose.hfSetY(content.getTop());
		
		// Stays hidden until show() makes it visible.
		root.setVisibility(View.INVISIBLE);
	}
	public void setOnCloseCallback(Callback callback){
		this.closeCallback=callback;
	}
	public void setShowedCallback(Callback callback){
		this.showedCallback=callback;
	}
	public HFViewGroup getContent(){
		return content;
	}
	public HFViewGroup getRoot() {
		return root;
	}
	
	
	@Override
	public void onClick(View v) {
		// The close button is the only view registered with this listener here, so any click
		// closes the panel.
		close();
	}

	@Override
	public void close() {
		super.close();
		// The root is hidden at once, while the scale animation supplies the end event that
		// triggers removal.
		root.setVisibility(View.INVISIBLE);
		ScaleAnimation a=new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(100);
		a.setInterpolator(new LinearInterpolator());
		root.startAnimation(a);
		a.setAnimationListener(new AnimationAdapter(){
			@Override
			public void onAnimationEnd(Animation animation) {
				// Detaches the whole mask, backdrop included, once the shrink finishes.
				hfRemoveFromSuperView();
				if(closeCallback!=null){
					closeCallback.onCallback();
					// Cleared after one use, so a callback fires only for the next close unless it
					// is set again.
					closeCallback=null;
				}
			}});
	}

	@Override
	public void show() {
		super.show();
		// The colour and the rounded corners are applied here, not in initViews(), because
		// backgroundColor is only known after construction.
		content.hfSetBackgroundColor(backgroundColor).hfSetFillet(20);
		root.setVisibility(View.VISIBLE);
		
		ScaleAnimation a=new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(400);
		a.setInterpolator(new OvershootInterpolator(2));
		a.setAnimationListener(new AnimationAdapter(){
			@Override
			public void onAnimationEnd(Animation animation) {
				if(showedCallback!=null){
					showedCallback.onCallback();
					showedCallback=null;
				}
			}});
		// The listener is attached before start, so the end event is not missed.
		root.startAnimation(a);
	}

}
