package com.ralrirel.task.medicalhistory;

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
import com.ralrirel.task.TaskManager;
import com.ralrirel.view.dialogview.PanelMaskView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 病史 id: 288 设置病史(疾病), 292 做过手术么(手术)
 * ✗ → 没有; ✓ → 多选 choice 中的项目, 提交
 */
public class TaskMedicalHistory implements View.OnClickListener {
	private Routine task;
	private PanelMaskView panel;
	private HFViewGroup setp1, setp2;
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayList<ItemView> itemViews = new ArrayList<ItemView>();
	private boolean taskCompleted;

	public TaskMedicalHistory(Routine task) {
		this.task = task;
	}

	public void start() {
		Context context = HFActivity.topActivity;
		panel = HFActivity.topActivity.addMaskViewCenter(new PanelMaskView(context, Color.argb(0xFF, 110, 156, 232)));
		HFViewGroup content = panel.getContent();
		content.setClipChildren(false);
		// setp1: 问题 + ✗/✓
		setp1 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
		setp1.hfAddView(new HFView(context)).hfSetSize(1, 0.66).setBackgroundDrawable(roundBg(true, Color.argb(0xFF, 168, 134, 234)));
		setp1.hfAddView(new HFView(context)).hfSetSize(1, 0.34).hfSetY(0.66).setBackgroundDrawable(roundBg(false, Color.WHITE));
		setp1.hfAddView(HFImageView.hfCreate(context, TaskManager.instance.getTaskIconBig(task))).hfSetCenterX(0.5).hfSetCenterY(0.33);
		setp1.hfAddView(HFTextView.hfCreate(context, task.getTitle(), 15, Color.argb(0xFF, 0x33, 0x33, 0x33))).hfSetCenter(0.5, 0.73);
		setp1.hfAddView(HFImageButton.hfCreate(context, R.mipmap.icon_cross_nomal, R.mipmap.icon_cross_active, 1, this))
				.hfScaleSize(0.95).hfSetCenter(0.25, 0.87);
		setp1.hfAddView(HFImageButton.hfCreate(context, R.mipmap.icon_true_nomal, R.mipmap.icon_true_active, 2, this))
				.hfScaleSize(0.95).hfSetCenter(0.75, 0.87);
		// setp2: 多选
		setp2 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
		setp2.hfAddView(new HFView(context)).hfSetSize(1, 0.12).setBackgroundDrawable(roundBg(true, Color.argb(0xFF, 168, 134, 234)));
		setp2.hfAddView(new HFView(context)).hfSetSize(1, 0.88).hfSetY(0.12).setBackgroundDrawable(roundBg(false, Color.WHITE));
		String title = task.getId() == 292 ? "选择你做过的手术" : "选择你得过的疾病";
		setp2.hfAddView(HFTextView.hfCreate(context, title, 14, Color.WHITE)).hfSetCenter(0.5, 0.06);
		// 选项在 choice 的 [...] 中
		try {
			String s = task.getChoice();
			s = s.substring(s.indexOf("["), s.indexOf("]") + 1);
			items.addAll(APP.getGson().fromJson(s, ArrayList.class));
		} catch (Exception e) {
			e.printStackTrace();
			UITools.showMessage(context, "解析病史数据错误");
		}
		for (int i = 0; i < items.size(); i++) {
			ItemView itemView = setp2.hfAddView(new ItemView(context, items.get(i)));
			itemView.hfSetCenterX(0.193 + 0.307 * (i % 3)).hfSetCenterY(0.272 + 0.210 * (i / 3));
			itemViews.add(itemView);
		}
		HFButton btn = setp2.hfAddView(HFButton.hfCreate(context, "选择完毕", 3, this)).hfSetSize(0.8, 0.1).hfSetCenter(0.5, 0.88)
				.hfSetBackgroundColor(Color.argb(0xFF, 0x8F, 0xD2, 0x5E));
		btn.hfSetFillet(btn.getHeight() / 2);
		btn.hfSetTextColor(Color.WHITE);
		btn.hfSetTextSize(14);
		setp2.setVisibility(View.INVISIBLE);

		// 未完成就关闭: 取消任务
		panel.setOnCloseCallback(new Callback() {
			@Override
			public void onCallback() {
				if (!taskCompleted) {
					Main_Home.instance.onCancelTask(task);
				}
			}
		});
		panel.show();
	}

	private ShapeDrawable roundBg(boolean top, int color) {
		float r = 19;
		float[] radii = top ? new float[] { r, r, r, r, 0, 0, 0, 0 } : new float[] { 0, 0, 0, 0, r, r, r, r };
		ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(radii, null, null));
		sd.getPaint().setColor(color);
		return sd;
	}

	class ItemView extends HFViewGroup {
		HFImageView bg = hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.style_noclick)).hfScaleSize(0.95);
		HFTextView txt;
		boolean select;

		public ItemView(Context context, String text) {
			super(context);
			hfSetSize(bg.getWidth(), bg.getHeight());
			txt = hfAddView(HFTextView.hfCreate(getContext(), text, 11, Color.argb(0xFF, 0xA5, 0xA5, 0xA5))).hfSetCenter(0.5, 0.5);
			setClickable(true);
		}

		public void select() {
			select = !select;
			bg.setImageResource(select ? R.mipmap.style_click : R.mipmap.style_noclick);
			txt.setTextColor(select ? Color.WHITE : Color.argb(0xFF, 0xA5, 0xA5, 0xA5));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) select();
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		int tag = UITools.getHFTag(v);
		if (tag == 1 || tag == 3) {
			completeTask();
		} else if (tag == 2) {
			setp1.setVisibility(View.GONE);
			panel.getRoot().setClipChildren(true);
			setp1.startAnimation(AnimationTools.translateAnimation(0, -setp1.getWidth(), 0, 0, 300));
			setp2.setVisibility(View.VISIBLE);
			setp2.startAnimation(AnimationTools.translateAnimation(setp2.getWidth(), 0, 0, 0, 300));
		}
	}

	// 选了就提交 {"yes":[...]}, 没选或点 ✗ 提交 {"no":["no"]}
	private void completeTask() {
		ArrayList<String> list = new ArrayList<String>();
		for (ItemView item : itemViews) if (item.select) list.add(item.txt.getText().toString());
		HashMap<String, Object> param = new HashMap<String, Object>();
		if (list.size() > 0) param.put("yes", list);
		else param.put("no", new String[] { "no" });
		TaskManager.instance.completeTask(task, param, new Callback1<Boolean>() {
			@Override
			public void onCallback(Boolean t) {
				if (t) {
					Main_Home.instance.onCompletedTaskAndFinishUI(task, 100);
					taskCompleted = true;
					panel.close();
				}
			}
		});
	}
}
