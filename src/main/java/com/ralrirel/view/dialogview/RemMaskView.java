/*
 * Builds one page per item in TaskManager.instance.remList, placing the pages side by side inside
 * scrollContent. Each page shows a thumbnail, text and an optional action button. A horizontal
 * drag on the content moves at most one page per gesture and keeps the dot scroll bar in step.
 * With more than one item, the scroll bar and a separate close button are added; with a single
 * item, the inherited bottom OK button is used. Buttons tagged 200 open the item's target in the
 * browser and close the dialog; buttons tagged 201 just close it.
 */
package com.ralrirel.view.dialogview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dorvirix.component.HFPointScrollBar;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.BrowserActivity;
import com.ralrirel.app.ui.base.TipMaskView;
import com.ralrirel.app.net.bean.Rem;
import com.ralrirel.task.TaskManager;

import java.util.ArrayList;

/**
 * 任务提醒
 */
public class RemMaskView extends TipMaskView implements View.OnTouchListener {
	private HFPointScrollBar scrollBar;
	private HFViewGroup scrollContent;
	private float downX;
	/**
	 * Set by the first large enough move and cleared on up or cancel, so each gesture turns at
	 * most one page.
	 */
	private boolean moving;
	
	public RemMaskView(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		content.setOnTouchListener(this);
		// The root and content clip here, unlike in the parent, so pages scrolled outside the
		// content stay hidden.
		getRoot().setClipChildren(true);
		content.setClipChildren(true);
		
		ArrayList<Rem> list = TaskManager.instance.remList;
		scrollContent = content.hfAddView(new HFViewGroup(getContext())).hfSetSize(1.0, 1.0);
		for (int i = 0; i < list.size(); i++) {
			Rem rem = list.get(i);
			// Page i sits at x = i content widths: with 3 items the pages are at 0, 1 and 2,
			// matching the total width of 3 set after the loop.
			HFViewGroup group = scrollContent.hfAddView(new HFViewGroup(getContext())).hfSetSize(1.0, 1.0).hfSetX(1f*i);
			
			HFImageView imageView = group.hfAddView(HFImageView.hfCreate(getContext(), 0, ImageView.ScaleType.CENTER_INSIDE));
			// The height is copied from the width, so the thumbnail area is square.
			imageView.hfSetWidth(0.8f).hfSetHeight(imageView.getWidth()).hfSetCenter(0.5, 0.384);
			imageView.hfSetImageUrl(rem.thumb);
			
			HFTextView tv = group.hfAddView(HFTextView.hfCreate(getContext(), "", 12, 0xff666666, false));
			tv.setMaxWidth((int) (group.getWidth()*0.9));
			tv.setLineSpacing(0, 1.1f);
			tv.hfSetText(rem.cnt).hfSetCenter(0.5, 0.721);
			
			if(Utils.isStringNullOrEmpty(rem.button)){
				// With no button, the text moves down into the space the button would take.
				tv.hfSetCenterY(0.8);
			}else{
				HFButton btn = group.hfAddView(HFButton.hfCreate(getContext(), rem.button, 12, 0xff8FD25E, 200, this));
				// Pads the button's measured size by 30dp in width and 10dp in height.
				btn.hfSetWidth(btn.getWidth()+dp(30)).hfSetHeight(btn.getHeight()+dp(10)).hfSetCenter(0.5, 0.825);
				btn.hfSetBorder(2, dp(4), 0xff8FD25E);
				btn.tagObject1 = rem.cnt;
				// This is read back in onClick as the URL to open.
				btn.tagObject2 = rem.target;
			}
		}
		scrollContent.hfSetWidth(1f*list.size());
		
		if(list.size()>1){
			scrollBar = content.hfAddView(new HFPointScrollBar(getContext()));
			scrollBar.initViews(0xFFDADADA, 0xFFFF86A6, dp(5), dp(10), list.size());
			scrollBar.hfSetCenter(0.5, 0.93);
			
			// With several pages, this close button sits on the root rather than inside the
			// sliding content.
			HFButton btn = getRoot().hfAddView(HFButton.hfCreate(getContext(), "知道了", 12, 0xffffffff, 201, this));
			btn.hfSetSize(0.6, 0.06).hfSetCenter(0.5, 0.85);
			btn.hfSetBorder(btn.getHeight()/2, 0xFFFF86A6);
			
		}else{
			setActionOK("知道了", 201, this);
		}
	}
	
	/**
	 * toLeft goes to the previous page, shifting the pages right by one content width; a
	 * right-hand drag calls it with true.
	 */
	private void move(boolean toLeft){
		// only one page, nothing to scroll
		if(scrollBar==null){
			return;
		}
		if(toLeft && scrollBar.getSelectIndex()==0){
			return;
		}
		// The upper bound comes from the same list the pages were built from.
		if(!toLeft && scrollBar.getSelectIndex()==TaskManager.instance.remList.size()-1){
			return;
		}
		
		scrollBar.setSelectIndex(scrollBar.getSelectIndex()+(toLeft?-1:1));
		// The final position is set first; the animation then starts one width away and slides to
		// it. For example, on page 1 of 3 the left edge is -W; going left sets it to 0 and
		// animates from -W.
		scrollContent.hfSetX(scrollContent.getLeft()+(toLeft?content.getWidth():-content.getWidth()));
		Animation animation = AnimationTools.translateAnimation(toLeft?-content.getWidth():content.getWidth(), 0, 0, 0, 200);
		scrollContent.startAnimation(animation);
	}
	
	@Override
	public void onClick(View v) {
		// TipMaskView.onClick has an empty body.
		super.onClick(v);
		if(UITools.getHFTag(v)==200){
			String url = (String) ((HFButton)v).tagObject2;
			BrowserActivity.open("", url);
			
			close();
		}else if(UITools.getHFTag(v)==201){
			close();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			downX=event.getX();
		}else if(event.getAction()==MotionEvent.ACTION_MOVE){
			// downX is reset on every move, so dx is the change since the last event, not since
			// the touch began.
			float dx=event.getX()-downX;
			if(Math.abs(dx)>10 && !moving){
				moving=true;
				move(dx>0);
			}
			downX=event.getX();
		}else{
			moving=false;
		}
		// Returning true keeps the move and up events of the whole gesture coming to this
		// listener.
		return true;
	}
	

}
