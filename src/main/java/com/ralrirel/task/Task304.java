/*
 * Asks one yes/no question in a panel and reports the answer for the task through TaskManager.
 * start builds and shows the panel, and a button press reaches onClick, which calls completeTask
 * with 1 for no or 2 for yes. On a true response the task is finished through Main_Home and the
 * panel is closed. Closing the panel before that succeeds reports the task as cancelled. ItemView
 * is a chip view that flips its look on each touch-down.
 */
package com.ralrirel.task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ralrirel.app.interfaces.Callback;
import com.ralrirel.app.interfaces.Callback1;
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

public class Task304 implements View.OnClickListener {
	private PanelMaskView panel;
	private HFViewGroup setp1;
	/**
	 * Set only after a successful response and before the panel closes, so the close callback does
	 * not cancel a completed task.
	 */
	private boolean taskCompleted;
	private Routine task;

	private ArrayList<String> disease = new ArrayList<>();
	private ArrayList<ItemView> itemViews = new ArrayList<>();

	public Task304(Routine task) {
		this.task = task;
	}

	public void start() {
		int pic = R.mipmap.task_35;
		String txt = "老婆有满35岁么?";
		int color = Color.argb(255, 94, 210, 150);

		Context context = HFActivity.topActivity;
		// Built on the activity that is on top at call time.
		panel = HFActivity.topActivity.addMaskViewCenter(new PanelMaskView(context, Color.argb(255, 110, 156, 232)));
		HFViewGroup panner = panel.getContent();
		panner.setClipChildren(false);

		{// 预览 step 1
			setp1 = (HFViewGroup) panner.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);

			// Upper 66% in the task color with rounded top corners (the first four radii), lower
			// 34% white with rounded bottom corners.
			HFView redBg = setp1.hfAddView(new HFView(context)).hfSetSize(1D, 0.66);
			ShapeDrawable shapeDrawable = new ShapeDrawable(
					new RoundRectShape(new float[] { 19, 19, 19, 19, 0, 0, 0, 0 }, null, null));// 圆角背景
			shapeDrawable.getPaint().setColor(color);
			redBg.setBackgroundDrawable(shapeDrawable);

			HFView whiteBg = setp1.hfAddView(new HFView(context)).hfSetSize(1D, 0.34).hfSetY(0.66);
			ShapeDrawable shapeDrawable2 = new ShapeDrawable(
					new RoundRectShape(new float[] { 0, 0, 0, 0, 19, 19, 19, 19 }, null, null));// 圆角背景
			shapeDrawable2.getPaint().setColor(Color.WHITE);
			whiteBg.setBackgroundDrawable(shapeDrawable2);

			// The picture's bottom lines up with the colored area's edge at 0.66.
			setp1.hfAddView(HFImageView.hfCreate(context, pic)).hfScaleSize(0.95).hfSetCenterX(0.5)
					.hfSetBottom(0.66);

			setp1.hfAddView(HFTextView.hfCreate(context, txt, 15, Color.argb(255, 51, 51, 51)))
					.hfSetCenter(0.5, 0.73);

			setp1.hfAddView(HFImageButton.hfCreate(context, R.mipmap.icon_cross_nomal, R.mipmap.icon_cross_active,
					Tag_Cancel, this)).hfScaleSize(0.95).hfSetCenter(0.25, 0.87);// 否定按钮

			setp1.hfAddView(HFImageButton.hfCreate(context, R.mipmap.icon_true_nomal, R.mipmap.icon_true_active,
					Tag_OK, this)).hfScaleSize(0.95).hfSetCenter(0.75, 0.87);// 通过按钮

		}

		// Any close of the panel without a completed answer cancels the task.
		panel.setOnCloseCallback(new Callback() {

			@Override
			public void onCallback() {
				if (!taskCompleted)
					Main_Home.instance.onCancelTask(task);
			}
		});
		panel.show();
	}

	private static final int Tag_Cancel = 1;
	private static final int Tag_OK = 2;

	@Override
	public void onClick(final View v) {
		// Buttons are told apart only by their tag: 1 for the cross, 2 for the tick.
		if (UITools.getHFTag(v) == Tag_Cancel) {// 否定
			completeTask(1);
			Log.d("TAG", "老婆年龄小于");

		} else if (UITools.getHFTag(v) == Tag_OK) {// 通过
			completeTask(2);
			Log.d("TAG", "老婆年龄大于");
		}

	}

	private void completeTask(int type) {

		// Only one key is put; a type other than 1 or 2 would send an empty map.
		HashMap<String, Object> param = new HashMap<String, Object>();
		if (type == 1) {
			param.put("no", new String[] { "no" });
		} else if (type == 2) {
			param.put("yes", new String[] { "yes" });

		}
		TaskManager.instance.completeTask(task, param, new Callback1<Boolean>() {

			@Override
			public void onCallback(Boolean t) {
				// On a false result the panel stays open for another try. taskCompleted must be
				// set before close(), since close runs the callback that would otherwise cancel.
				if (t) {
					Main_Home.instance.onCompletedTaskAndFinishUI(task, 100);
					taskCompleted = true;
					panel.close();
				}
			}
		});
	}

	/**
	 * A text chip with two looks; select records which look is shown.
	 */
	class ItemView extends HFViewGroup {
		HFImageView bg;
		HFTextView txt;
		boolean select;

		public ItemView(Context context, String text) {
			super(context);
			bg = this.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.style_noclick)).hfScaleSize(0.95);
			// The group takes the size of the scaled background so the centered text sits over it.
			this.hfSetSize(bg.getWidth(), bg.getHeight());
			txt = this.hfAddView(HFTextView.hfCreate(getContext(), text, 11, Color.argb(255, 165, 165, 165)))
					.hfSetCenter(0.5, 0.5);
			this.setClickable(true);

		}

		public void select() {
			// Each call flips the state, so two presses bring it back to the unselected image and
			// grey text.
			select = !select;
			if (select) {
				bg.setImageResource(R.mipmap.style_click);
				txt.setTextColor(Color.WHITE);
			} else {

				bg.setImageResource(R.mipmap.style_noclick);
				txt.setTextColor(Color.argb(255, 165, 165, 165));
			}

		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only ACTION_DOWN toggles. Returning true for every event keeps the whole gesture on
			// this view, so a move or up does not toggle again.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				select();
			}
			return true;
		}
	}

}
