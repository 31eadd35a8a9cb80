/*
 * Shows a two-step card in a centred mask panel that asks whether the user was pregnant and, if
 * so, which types from a list the routine supplies, then reports the answer through TaskManager.
 * start builds both steps, parses the routine's choice text into tiles for step two, and hides
 * that step. onClick routes by HF tag: the tick slides to step two, while the cross and the done
 * button both call completeTask, which collects the selected tiles. getPicture and getChoiceTitle
 * are read once while the steps are built. A taskCompleted flag lets the close callback report a
 * dismissed panel to Main_Home as cancelled.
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
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.view.dialogview.PanelMaskView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 怀孕 id: 291
 */
public class Task291 implements View.OnClickListener{
	private Routine							task;
	private PanelMaskView					panel;
	private HFViewGroup						setp1, setp2;
	private ArrayList<String>				disease		= new ArrayList<String>();
	private ArrayList<ItemView> itemViews = new ArrayList<Task291.ItemView>();
	private boolean taskCompleted;
	
	public Task291(Routine task) {
		this.task = task;
	}

	public void start() {
		Context context = HFActivity.topActivity;
		panel = HFActivity.topActivity.addMaskViewCenter(new PanelMaskView(context, Color.argb(0xFF, 110, 156, 232)));
		HFViewGroup content = panel.getContent();
		// Children may draw outside content while step one shows; onClick turns clipping on at the
		// panel root before the slide.
		content.setClipChildren(false);
		// setp1
		setp1 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
		// bg
		HFView bg = setp1.hfAddView(new HFView(context)).hfSetSize(1, 0.66);
		// Radii pairs run top-left, top-right, bottom-right, bottom-left, so the purple band
		// rounds its top and the white part its bottom.
		ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(new float[] { 19, 19, 19, 19, 0, 0, 0, 0 }, null, null));
		sd.getPaint().setColor(Color.argb(0xFF, 168, 134, 234));
		bg.setBackgroundDrawable(sd);
		bg = setp1.hfAddView(new HFView(context)).hfSetSize(1, 0.34).hfSetY(0.66);
		ShapeDrawable sd1 = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, 19, 19, 19, 19 }, null, null));
		sd1.getPaint().setColor(Color.WHITE);
		bg.setBackgroundDrawable(sd1);
		// pic
		HFImageView pic = setp1.hfAddView(HFImageView.hfCreate(context, getPicture())).hfScaleSize(0.95).hfSetCenterX(0.5)
				.hfSetBottom(0.66);
		// info
		HFTextView info = setp1.hfAddView(HFTextView.hfCreate(context, task.getTitle(), 15, Color.argb(0xFF, 0x33, 0x33, 0x33))).hfSetCenter(0.5, 0.73);
		// cancel
		HFImageButton cancel = setp1.hfAddView(
				HFImageButton.hfCreate(context, R.mipmap.icon_cross_nomal, R.mipmap.icon_cross_active, 1, Task291.this))
				.hfScaleSize(0.95).hfSetCenter(0.25, 0.87);
		// ok
		HFImageButton ok = setp1.hfAddView(
				HFImageButton.hfCreate(context, R.mipmap.icon_true_nomal, R.mipmap.icon_true_active, 2, Task291.this))
				.hfScaleSize(0.95).hfSetCenter(0.75, 0.87);
		// step 2
		setp2 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
		// bg
		bg = setp2.hfAddView(new HFView(context)).hfSetSize(1, 0.12);
		ShapeDrawable sd2 = new ShapeDrawable(new RoundRectShape(new float[] { 19, 19, 19, 19, 0, 0, 0, 0 }, null, null));
		sd2.getPaint().setColor(Color.argb(0xFF, 168, 134, 234));
		bg.setBackgroundDrawable(sd2);
		// Step two uses a thin 0.12 header for the title and a white body from 0.12 to 1.0 for the
		// tiles and button.
		bg = setp2.hfAddView(new HFView(context)).hfSetSize(1, 0.88).hfSetY(0.12);
		ShapeDrawable sd3 = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, 19, 19, 19, 19 }, null, null));
		sd3.getPaint().setColor(Color.WHITE);
		bg.setBackgroundDrawable(sd3);
		// info
		HFTextView title = setp2.hfAddView(HFTextView.hfCreate(context, getChoiceTitle(), 14, Color.WHITE)).hfSetCenter(0.5, 0.06);
		// load data
		try {
			// Takes the text from the first "[" through the first "]", e.g. {"list":["A","B"]}
			// yields ["A","B"]; with no "[" the index is -1, substring throws and the catch leaves
			// the list empty, so step two shows no tiles.
			String s = task.getChoice();
			int start = s.indexOf("[");
			s = s.substring(start, s.indexOf("]") + 1);
			disease.addAll(APP.getGson().fromJson(s, ArrayList.class));
		} catch (Exception e) {
			e.printStackTrace();
			UITools.showMessage(context, "解析疾病数据错误");
		}
		// list
		ItemView itemView;
		for (int i = 0; i < disease.size(); i++) {
			itemView = setp2.hfAddView(new ItemView(context, disease.get(i)));
			// Three tiles per row: column i%3 gives x 0.193, 0.500 or 0.807 and row i/3 adds 0.210
			// to y, so i = 4 lands at (0.500, 0.482).
			itemView.hfSetCenterX(0.193+0.307*(i%3)).hfSetCenterY(0.272+0.210*(i/3));
			itemViews.add(itemView);
		}
		// done
		HFButton btn = setp2.hfAddView(HFButton.hfCreate(context, "选择完毕", 3, Task291.this)).hfSetSize(0.8, 0.1).hfSetCenter(0.5, 0.88).hfSetBackgroundColor(Color.argb(0xFF,0x8F,0xD2,0x5E));
		// A corner radius of half the height gives the button round ends.
		btn.hfSetFillet(btn.getHeight()/2);btn.hfSetTextColor(Color.WHITE);btn.hfSetTextSize(14);
		// INVISIBLE keeps step two laid out, so its width is known for the entry slide.
		setp2.setVisibility(View.INVISIBLE);
		
		panel.setOnCloseCallback(new Callback() {
			@Override
			public void onCallback() {
				// Only a successful completeTask sets this, so any other close cancels the
				// routine.
				if (!taskCompleted) {
					Main_Home.instance.onCancelTask(task);
				}
			}
		});
		panel.show();
	}

	// 子类(病史任务)换图片和多选标题
	protected int getPicture() {
		return R.mipmap.pic_pregnant;
	}

	protected String getChoiceTitle() {
		return "选择你怀孕过的类型";
	}

	/**
	 * Toggleable option tile sized to its background image; completeTask reads select and the text
	 * to build the answer.
	 */
	class ItemView extends HFViewGroup {
		HFImageView	bg		= hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.style_noclick)).hfScaleSize(0.95);
		HFTextView	txt;
		boolean		select;

		public ItemView(Context context, String text) {
			super(context);
			// bg's field initializer has already run after super(context), so its size is
			// available here.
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
			// Toggles once per press on ACTION_DOWN and consumes the whole gesture by returning
			// true.
			if (event.getAction() == MotionEvent.ACTION_DOWN) select();
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		// Tags from hfCreate: 1 cross, 2 tick, 3 done. The cross is on step one, where no tile is
		// selected, so it sends "no".
		if (UITools.getHFTag(v) == 1) {
			completeTask();
		} else if (UITools.getHFTag(v) == 2) {
			setp1.setVisibility(View.GONE);
			panel.getRoot().setClipChildren(true);
			// Step one leaves leftwards from 0 to minus its width while step two enters from plus
			// its width to 0, both over 300.
			setp1.startAnimation(AnimationTools.translateAnimation(0, -setp1.getWidth(), 0, 0, 300));
			setp2.setVisibility(View.VISIBLE);
			setp2.startAnimation(AnimationTools.translateAnimation(setp2.getWidth(), 0, 0, 0, 300));
		} else if(UITools.getHFTag(v) == 3){
			completeTask();
		}
	}
	
	private void completeTask(){
		ArrayList<String> list=new ArrayList<String>();
		// Selected tiles are added in creation order, which is the order of the parsed list.
		for(ItemView item : itemViews) if(item.select) list.add(item.txt.getText().toString());
		HashMap<String, Object> param=new HashMap<String, Object>();
		// "yes" carries the list of selected texts; with none selected "no" carries ["no"].
		if(list.size()>0) param.put("yes", list);
		else param.put("no", new String[]{"no"});
		TaskManager.instance.completeTask(task, param, new Callback1<Boolean>() {
			@Override
			public void onCallback(Boolean t) {
				// On false the panel stays open so the user can retry.
				if(t){
					Main_Home.instance.onCompletedTaskAndFinishUI(task,100);
					// Set before panel.close() so the close callback, if closing runs it, does not
					// cancel a task just completed.
					taskCompleted=true;
					panel.close();
				}
			}
		});
	}
}
