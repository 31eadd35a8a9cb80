/*
 * Shows a two-step question card in a centred mask panel for routine 289 or 290 and reports the
 * answer through TaskManager. start builds both steps, each filling the panel content, and hides
 * the second. onClick routes the image buttons by their HF tag: the tick slides to step two, and
 * the cross or either result button calls completeTask. The shared taskCompleted flag lets the
 * panel's close callback tell a completed task from a dismissed one, which it reports to Main_Home
 * as cancelled.
 */
package com.ralrirel.task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.MotionEvent;
import android.view.View;

import com.ralrirel.app.interfaces.Callback;
import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.view.dialogview.PanelMaskView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 不育检查(男) id: 289
 * 不孕检查(女) id: 290
 */
public class Task289_290 implements View.OnClickListener{
	private Routine							task;
	private PanelMaskView					panel;
	private HFViewGroup						setp1, setp2;
	private ArrayList<String>				disease		= new ArrayList<String>();
	private ArrayList<ItemView> itemViews = new ArrayList<Task289_290.ItemView>();
	private boolean taskCompleted;
	
	public Task289_290(Routine task) {
		this.task = task;
	}

	public void start() {
		// Any id other than 289 takes the second branch, so it gets the female image, texts and
		// green colour; the same test picks each value below.
		int img1 = task.getId() == 289 ? R.mipmap.pic_maletests : R.mipmap.pic_femalecheck;
		int img2 = task.getId() == 289 ? R.mipmap.pic_maletest : R.mipmap.pic_womentest;
		String text1 = task.getId() == 289 ? "老公做过不育检查项目吗?" : "老婆做过不孕检查项目吗?";
		String text2 = task.getId() == 289 ? "男性不育检查项目结果是?" : "女性不孕检查项目结果是?";
		int color = task.getId() == 289 ? Color.argb(0xFF, 110, 156, 232) : Color.argb(0xFF, 94, 210, 150);
		Context context = HFActivity.topActivity;
		panel = HFActivity.topActivity.addMaskViewCenter(new PanelMaskView(context, Color.argb(0xFF, 110, 156, 232)));
		// Children of content may draw outside its bounds while step one shows; onClick turns
		// clipping on at the panel root before the slide.
		HFViewGroup content = panel.getContent();
		content.setClipChildren(false);
		// setp1
		setp1 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
		// bg
		HFView bg = setp1.hfAddView(new HFView(context)).hfSetSize(1, 0.66);
		// RoundRectShape takes eight outer radii as x/y pairs for top-left, top-right,
		// bottom-right and bottom-left, so this rounds only the top corners and sd1 only the
		// bottom ones.
		ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(new float[] { 19, 19, 19, 19, 0, 0, 0, 0 }, null, null));
		sd.getPaint().setColor(color);
		bg.setBackgroundDrawable(sd);
		// The coloured band covers 0 to 0.66 and this white band 0.66 to 1.0, so together they
		// form one card with rounded ends.
		bg = setp1.hfAddView(new HFView(context)).hfSetSize(1, 0.34).hfSetY(0.66);
		ShapeDrawable sd1 = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, 19, 19, 19, 19 }, null, null));
		sd1.getPaint().setColor(Color.WHITE);
		bg.setBackgroundDrawable(sd1);
		// pic
		HFImageView pic = setp1.hfAddView(HFImageView.hfCreate(context, img1)).hfScaleSize(0.95).hfSetCenterX(0.5)
				.hfSetBottom(0.66);
		// info
		HFTextView info = setp1.hfAddView(HFTextView.hfCreate(context, text1, 15, Color.argb(0xFF, 0x33, 0x33, 0x33)))
				.hfSetCenter(0.5, 0.73);
		// cancel
		HFImageButton cancel = setp1.hfAddView(
				HFImageButton.hfCreate(context, R.mipmap.icon_cross_nomal, R.mipmap.icon_cross_active, 1, Task289_290.this))
				.hfScaleSize(0.95).hfSetCenter(0.25, 0.87);
		// ok
		HFImageButton ok = setp1.hfAddView(
				HFImageButton.hfCreate(context, R.mipmap.icon_true_nomal, R.mipmap.icon_true_active, 2, Task289_290.this))
				.hfScaleSize(0.95).hfSetCenter(0.75, 0.87);
		// step 2
		setp2 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
		// bg
		bg = setp2.hfAddView(new HFView(context)).hfSetSize(1, 0.66);
		ShapeDrawable sd2 = new ShapeDrawable(new RoundRectShape(new float[] { 19, 19, 19, 19, 0, 0, 0, 0 }, null, null));
		sd2.getPaint().setColor(color);
		bg.setBackgroundDrawable(sd2);
		bg = setp2.hfAddView(new HFView(context)).hfSetSize(1, 0.34).hfSetY(0.66);
		ShapeDrawable sd3 = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, 19, 19, 19, 19 }, null, null));
		sd3.getPaint().setColor(Color.WHITE);
		bg.setBackgroundDrawable(sd3);
		// pic
		pic = setp2.hfAddView(HFImageView.hfCreate(context, img2)).hfScaleSize(0.95).hfSetCenterX(0.5).hfSetBottom(0.62);
		// info
		info = setp2.hfAddView(HFTextView.hfCreate(context, text2, 15, Color.argb(0xFF, 0x33, 0x33, 0x33))).hfSetCenter(0.5,
				0.73);
		// not normal
		cancel = setp2.hfAddView(
				HFImageButton.hfCreate(context, R.mipmap.icon_nogood_normal, R.mipmap.icon_nogood_active, 3, Task289_290.this))
				.hfScaleSize(0.95).hfSetCenter(0.25, 0.87);
		// normal
		ok = setp2.hfAddView(
				HFImageButton.hfCreate(context, R.mipmap.icon_good_normal, R.mipmap.icon_good_active, 4, Task289_290.this))
				.hfScaleSize(0.95).hfSetCenter(0.75, 0.87);
		// INVISIBLE rather than GONE keeps step two laid out, so its width is known when the slide
		// animation reads it.
		setp2.setVisibility(View.INVISIBLE);
		
		panel.setOnCloseCallback(new Callback() {
			@Override
			public void onCallback() {
				// Set only by a successful completeTask, so any other close of the panel cancels
				// the routine.
				if (!taskCompleted) {
					Main_Home.instance.onCancelTask(task);
				}
			}
		});
		panel.show();
	}

	/**
	 * Toggleable option tile sized to its background image; select flips the state and swaps the
	 * image and text colour.
	 */
	class ItemView extends HFViewGroup {
		HFImageView	bg		= hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.style_noclick)).hfScaleSize(0.95);
		HFTextView	txt;
		boolean		select;

		public ItemView(Context context, String text) {
			super(context);
			// The bg field initializer has already run after super(context), so its size can be
			// copied here.
			hfSetSize(bg.getWidth(), bg.getHeight());
			txt = hfAddView(
					HFTextView.hfCreate(getContext(), text, 11, Color.argb(0xFF, 0xA5, 0xA5, 0xA5))).hfSetCenter(0.5, 0.5);
			setClickable(true);
		}

		public void select() {
			select = !select;
			if (select) {
				bg.setImageResource(R.mipmap.style_click);
				txt.setTextColor(Color.WHITE);
			} else {
				bg.setImageResource(R.mipmap.style_noclick);
				txt.setTextColor(Color.argb(0xFF, 0xA5, 0xA5, 0xA5));
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Toggles once per press, on ACTION_DOWN only, and returning true consumes the whole
			// gesture.
			if (event.getAction() == MotionEvent.ACTION_DOWN) select();
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		// Tags come from hfCreate: 1 cross and 2 tick on step one, 3 not normal and 4 normal on
		// step two.
		if (UITools.getHFTag(v) == 1) {
			completeTask(1);
		} else if (UITools.getHFTag(v) == 2) {
			setp1.setVisibility(View.GONE);
			panel.getRoot().setClipChildren(true);
			// Step one moves from 0 to minus its width (leftwards) while step two enters from plus
			// its width to 0, both over 300.
			setp1.startAnimation(AnimationTools.translateAnimation(0, -setp1.getWidth(), 0, 0, 300));
			setp2.setVisibility(View.VISIBLE);
			setp2.startAnimation(AnimationTools.translateAnimation(setp2.getWidth(), 0, 0, 0, 300));
		}else if (UITools.getHFTag(v) == 3) {
			completeTask(2);
		}else if (UITools.getHFTag(v) == 4) {
			completeTask(3);
		}
	}
	
	/**
	 * type 1 sends "no" with ["no"], 2 sends "yes" with ["不正常"], 3 sends "yes" with ["正常"]; any
	 * other value falls to the "no" branch.
	 */
	private void completeTask(int type){
		HashMap<String, Object> param=new HashMap<String, Object>();
		if(type==2)param.put("yes", new String[]{"不正常"});
		else if(type==3)param.put("yes", new String[]{"正常"});
		else param.put("no", new String[]{"no"});
		TaskManager.instance.completeTask(task, param, new Callback1<Boolean>() {
			@Override
			public void onCallback(Boolean t) {
				// On false nothing changes, so the panel stays open and the user can answer again.
				if(t){
					Main_Home.instance.onCompletedTaskAndFinishUI(task,100);
					// Set before panel.close() so the close callback, if closing runs it, sees the
					// task as done and does not cancel it.
					taskCompleted=true;
					panel.close();
				}
			}
		});
	}
}
