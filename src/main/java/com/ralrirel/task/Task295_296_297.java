/*
 * Shows a yes/no question panel for one of three tasks picked by task id (295, 296 or 297), sends
 * the answer with a timestamp through TaskManager, and then shows a follow-up screen. start builds
 * and shows the first panel. A button press reaches onClick, which calls completeTask. Its success
 * callback runs onTaskCompleted: for id 297 this shows a tip or a success view, and for the other
 * ids it builds a calendar-style result panel and stamps a seal on it 400 ms later. The answer
 * type and the id are kept in fields so that these later steps can read them.
 */
package com.ralrirel.task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import com.ralrirel.app.interfaces.Callback;
import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.AnimationAdapter;
import com.ralrirel.app.BrowserActivity;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.ui.base.EggSuccessView_Menu;
import com.ralrirel.view.dialogview.PanelMaskView;
import com.ralrirel.app.ui.base.TipMaskView;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Acts as the click listener for every button it creates; buttons are told apart by their tag
 * constants, not by view identity.
 */
public class Task295_296_297 implements View.OnClickListener {
	private PanelMaskView panel;
	private HFViewGroup setp1;
	private TipMaskView tipMaskView;
	/**
	 * Set to true only after a successful server response and before panel is closed, so the close
	 * callback can tell a completed answer from a dismissal.
	 */
	private boolean taskCompleted;
	private Routine task;
	/**
	 * Second panel, used for ids 295 and 296; it is only assigned by showResultPanel and is later
	 * read by the seal step and the Tag_OK2 click.
	 */
	private PanelMaskView panel2;
	private int id;
	/**
	 * Answer chosen: 1 for no, 2 for yes. completeTask writes it before the request so that
	 * onTaskCompleted and addSeal can branch on it.
	 */
	private int type;
	/**
	 * Header color for the first panel, picked by id in start.
	 */
	private int color;

	public Task295_296_297(Routine task) {
		this.task = task;
		this.id = task.getId();
	}

	public void start() {
		int[] picIds = new int[] { R.mipmap.pic_love, R.mipmap.pic_menstruation, R.mipmap.pic_question, };
		// Precondition: id must be 295, 296 or 297, because it is used as an index. For example,
		// 296 - 295 = 1 picks the second picture and the second color; any other id throws
		// ArrayIndexOutOfBoundsException.
		int pic = picIds[id - 295];
		String txt = task.getTitle();
		int[] colors = new int[] { 0xffa883ea, 0xff8fd25e, 0xfffdb557, };
		color = colors[id - 295];

		Context context = HFActivity.topActivity;
		// The panel is added to whichever activity is on top when start runs, and all later views
		// use that activity too.
		panel = HFActivity.topActivity.addMaskViewCenter(new PanelMaskView(context, Color.argb(255, 110, 156, 232)));
		HFViewGroup panner = panel.getContent();
		panner.setClipChildren(false);

		{// 预览 step 1
			setp1 = (HFViewGroup) panner.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);

			HFView redBg = setp1.hfAddView(new HFView(context)).hfSetSize(1D, 0.66);
			// The eight radii go in corner pairs (top-left, top-right, bottom-right, bottom-left),
			// so only the top corners of the upper 66% are rounded. The white lower 34% rounds
			// only its bottom corners, and together the two look like one card.
			ShapeDrawable shapeDrawable = new ShapeDrawable(
					new RoundRectShape(new float[] { 19, 19, 19, 19, 0, 0, 0, 0 }, null, null));// 圆角背景
			shapeDrawable.getPaint().setColor(color);
			redBg.setBackgroundDrawable(shapeDrawable);

			HFView whiteBg = setp1.hfAddView(new HFView(context)).hfSetSize(1D, 0.34).hfSetY(0.66);
			ShapeDrawable shapeDrawable2 = new ShapeDrawable(
					new RoundRectShape(new float[] { 0, 0, 0, 0, 19, 19, 19, 19 }, null, null));// 圆角背景
			shapeDrawable2.getPaint().setColor(Color.WHITE);
			whiteBg.setBackgroundDrawable(shapeDrawable2);

			// The picture's bottom sits at 0.64, just above the colored area's edge at 0.66.
			setp1.hfAddView(HFImageView.hfCreate(context, pic)).hfSetCenterX(0.5).hfSetBottom(0.64);

			setp1.hfAddView(HFTextView.hfCreate(context, txt, 15, Color.argb(255, 51, 51, 51)))
					.hfSetCenter(0.5, 0.73);

			// Both buttons send their tag to onClick on this object; the cross maps to answer type
			// 1 and the tick to type 2.
			setp1.hfAddView(HFImageButton.hfCreate(context, R.mipmap.icon_cross_nomal, R.mipmap.icon_cross_active,
					Tag_Cancel, this)).hfScaleSize(0.95).hfSetCenter(0.25, 0.87);// 否定按钮

			setp1.hfAddView(HFImageButton.hfCreate(context, R.mipmap.icon_true_nomal, R.mipmap.icon_true_active,
					Tag_OK, this)).hfScaleSize(0.95).hfSetCenter(0.75, 0.87);// 通过按钮

		}
		/**
		 * 测孕跳转链接
		 */
		HFButton view = panel.hfAddView(HFButton.hfCreate(context, "不知道怎么测孕? 点击这里", 12, 0xffffffff, Tag_Help, this));
		// The button is grown from its measured size by 30 dp in width and 10 dp in height to pad
		// the text; this has to happen before hfSetBorder, which reads the new width.
		view.hfSetSize(view.getWidth() + UITools.dip2px(30), view.getHeight() + UITools.dip2px(10));
		view.hfSetCenter(0.5, 0.838);
		view.hfSetBorder(1, view.getWidth() / 2, 0xffffffff);

		// Runs on every close of the first panel, so a dismissal without a successful answer
		// reports the task as cancelled.
		panel.setOnCloseCallback(new Callback() {

			@Override
			public void onCallback() {
				if (!taskCompleted)
					Main_Home.instance.onCancelTask(task);
			}
		});
		panel.show();
	}

	/**
	 * Tag values must stay distinct, since onClick compares only the tag.
	 */
	private static final int Tag_Cancel = 1;
	private static final int Tag_OK = 2;
	private static final int Tag_Reset = 3;
	private static final int Tag_OK2 = 4;
	private static final int Tag_Help = 10;

	@Override
	public void onClick(View v) {
		if (UITools.getHFTag(v) == Tag_Cancel) {// 否定
			completeTask(1);
		} else if (UITools.getHFTag(v) == Tag_OK) {// 通过
			completeTask(2);
		} else if (UITools.getHFTag(v) == Tag_Reset) {
			tipMaskView.close();
			Main_Home.instance.onCompletedTaskAndFinishUI(task, 200);
		} else if (UITools.getHFTag(v) == Tag_OK2) {
			panel2.close();
			Main_Home.instance.onCompletedTaskAndFinishUI(task, 200);
		} else if (UITools.getHFTag(v) == Tag_Help) {
			// Help opens a browser with a URL from ConfigManager; it neither closes nor answers
			// the panel.
			BrowserActivity.open(null, ConfigManager.instance.testing_help);
		}
	}

	private void completeTask(int type) {
		this.type = type;
		// For id 295 the recorded moment is moved back by one day; showResultPanel applies the
		// same shift so the shown date matches what was sent.
		Calendar calendar = Calendar.getInstance();
		if (task.getId() == 295)
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		// Milliseconds are cut to whole seconds, e.g. 86,400,123 ms gives "86400".
		String dateTime = String.valueOf(calendar.getTimeInMillis() / 1000);
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The key holds the answer and the value a one-element array with the timestamp; exactly
		// one of "yes" or "no" is put.
		if (type == 2)
			param.put("yes", new String[] { dateTime });
		else
			param.put("no", new String[] { dateTime });

		TaskManager.instance.completeTask(task, param, new Callback1<Boolean>() {

			@Override
			public void onCallback(Boolean t) {
				// On a false result nothing happens: the panel stays open and the user can answer
				// again.
				if (t) {
					// onTaskCompleted runs first because it opens the next overlay. taskCompleted
					// must be set before panel.close(), since close triggers the callback that
					// would otherwise cancel the task.
					onTaskCompleted();
					taskCompleted = true;
					panel.close();
				}
			}
		});
	}

	private void onTaskCompleted() {
		// For id 297 no result panel is built. Answer no shows a tip whose button finishes the
		// task; answer yes shows a success view that finishes the task from its callback. Ids 295
		// and 296 get the result panel instead.
		if (id == 297) {
			if (type == 1) {
				tipMaskView = HFActivity.topActivity.addMaskViewCenter(new TipMaskView(HFActivity.topActivity));
				HFViewGroup content = tipMaskView.getContent();
				content.hfAddView(HFImageView.hfCreate(HFActivity.topActivity, R.mipmap.tip_tests))//
						.hfSetCenter(0.5, 0.423);

				content.hfAddView(HFTextView.hfCreate(HFActivity.topActivity, "别灰心,明天再测测看", 11, 0xff666666))//
						.hfSetCenter(0.5, 0.78);
				tipMaskView.setActionOK("明 白", Tag_Reset, this);
				tipMaskView.show();
			} else {
				HFActivity.topActivity.addMaskViewCenter(new EggSuccessView_Menu(HFActivity.topActivity, 1, new Callback() {

					@Override
					public void onCallback() {
						Main_Home.instance.onCompletedTaskAndFinishUI(task, 200);
					}
				})).show();
			}
		} else
			showResultPanel();
	}

	private void showResultPanel() {
		Context context = HFActivity.topActivity;
		panel2 = HFActivity.topActivity
				.addMaskViewCenter(new PanelMaskView(HFActivity.topActivity, 0xffa883ea));
		HFViewGroup content = panel2.getContent();

		// The calendar top is laid out first, and the paper image is placed directly under its
		// bottom, so topPic must be positioned before the second view.
		HFImageView topPic = content.hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_edge))//
				.hfSetCenter(0.5, 0.24);// 上段
		content.hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_paper))//
				.hfSetCenterX(0.5).hfSetY(topPic.getBottom());// 日历

		Calendar calendar = Calendar.getInstance();
		// Same one-day shift as in completeTask for id 295, keeping the displayed day equal to the
		// sent timestamp.
		if (task.getId() == 295)
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		// Indexed by DAY_OF_WEEK - 1: Sunday is 1 and gives index 0, Wednesday is 4 and gives
		// index 3.
		String[] day = { "日", "一", "二", "三", "四", "五", "六" };
		// DAY_OF_WEEK 从 1(星期日) 开始
		content.hfAddView(HFTextView.hfCreate(context, "星期" + day[calendar.get(Calendar.DAY_OF_WEEK) - 1], 12, 0xff666666))//
				.hfSetCenter(0.5, 0.37);// 星期

		HFTextView dateText = content.hfAddView(HFTextView.hfCreate(context,
				Utils.formatDateTimeString(calendar.getTime(), "yyyy年MM月"), 13, 0xffffffff));//
		dateText.hfSetCenter(0.5, 0.24).hfSetSideLine(0xffea3b2d, 8);// 年份

		content.hfAddView(HFTextView.hfCreate(context, String.valueOf(calendar.get(Calendar.DATE)), 150, 0xff666666))//
				.hfSetCenter(0.5, 0.546);// 日

		// Two 18 dp views at x 0.2 and 0.8, on the same line as the year text at 0.24.
		content.hfAddView(new HFView(context)).hfSetSize(UITools.dip2px(18), UITools.dip2px(18))// 装饰物1
				.hfSetBorder(UITools.dip2px(9), 0xffda4936).hfSetCenter(0.2, 0.24);
		content.hfAddView(new HFView(context)).hfSetSize(UITools.dip2px(18), UITools.dip2px(18))// 装饰物2
				.hfSetBorder(UITools.dip2px(9), 0xffda4936).hfSetCenter(0.8, 0.24);

		{// 完成按钮
			HFButton button = content.hfAddView(HFButton.hfCreate(context, "完成", Tag_OK2, this));
			button.setTextColor(0xffa883ea);
			button.setTextSize(15);
			// Width is set to the full content width first, and the height is then derived from
			// it. For example, a 600 px wide button gets 91 px of height (600 × 0.152 = 91.2, cut
			// to int).
			button.hfSetWidth(1.0).hfSetHeight((int) (button.getWidth() * 0.152)).hfSetCenterX(0.5).hfSetBottom(1.0);
			RectF rectF = new RectF(0, 0, 0, 0);
			ShapeDrawable shapeDrawable = new ShapeDrawable(
					new RoundRectShape(new float[] { 0, 0, 0, 0, 19, 19, 19, 19 }, rectF, null));// 圆角背景
			shapeDrawable.getPaint().setColor(Color.WHITE);
			button.setBackgroundDrawable(shapeDrawable);
		}

		panel2.show();

		((HFActivity) HFActivity.topActivity).handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				addSeal();
			}
		}, 400);
	}

	private void addSeal() {
		int sealPic = R.mipmap.pic_seal_none;
		// The else belongs to the inner if. Answer yes gives the come seal for 296 and the love
		// seal for other ids; answer no keeps the none seal. Only 295 and 296 reach this point,
		// since 297 takes another path in onTaskCompleted.
		if (type == 2)
			if (id == 296)
				sealPic = R.mipmap.pic_seal_come;
			else
				sealPic = R.mipmap.pic_seal_love;

		Context context = HFActivity.topActivity;
		HFViewGroup content = panel2.getContent();

		HFImageView seal = content.hfAddView(HFImageView.hfCreate(context, sealPic)).hfSetCenter(0.73,
				0.648);
		seal.setScaleX(0.5f);
		seal.setScaleY(0.5f);
		Animation scaleAnimation = AnimationTools.scaleAnimation(5D, 1D, 5D, 1D, 700, new AccelerateInterpolator());
		// setFillAfter keeps the final frame after the 700 ms scale ends; without it, the seal
		// would jump back to its untransformed look.
		scaleAnimation.setFillAfter(true);
		seal.startAnimation(scaleAnimation);

		// The listener is set after startAnimation but still fires, because the animation runs on
		// later frames.
		scaleAnimation.setAnimationListener(new AnimationAdapter() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// Once the seal lands, the whole content shakes by up to 3 dp each way in 30 ms
				// steps. REVERSE with a repeat count of 3 plays it four times back and forth,
				// about 120 ms in all.
				int valueXY = UITools.dip2px(3);
				Animation translateAnimation = AnimationTools.translateAnimation(-valueXY, valueXY, -valueXY, valueXY,
						30);
				translateAnimation.setRepeatMode(Animation.REVERSE);
				translateAnimation.setRepeatCount(3);
				panel2.getContent().startAnimation(translateAnimation);
			}

		});
	}
}
