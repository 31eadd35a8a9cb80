/*
 * Runs a two-step panel that collects a start date and two day counts for a routine, then reports
 * them through the task manager. start builds both steps, shows the first, and fills the initial
 * labels and date. On step one, the calendar page's touch handling and the handler animate
 * single-day changes, and the arrow buttons step whole months; all of these work on the shared
 * date field. On step two, two rulers hold values in hundredths of a day, and selectRulerValue
 * mirrors them into labels as whole days. The finish button sends those label numbers and the
 * date, and closing the panel without a successful completion cancels the task.
 */
package com.ralrirel.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralrirel.app.interfaces.Callback;
import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.tools.MediaTools;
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
import com.ralrirel.view.dialogview.PanelMaskView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

public class Task287 implements View.OnClickListener {
	private Routine task;
	private PanelMaskView panel;
	/**
	 * Becomes true only after a successful completion. The close callback reads it, so it must be
	 * set before panel.close() runs, or the finished task would also be cancelled.
	 */
	private boolean taskCompleted;
	/**
	 * The two steps fill the panel content and are stacked on each other; only one is visible at a
	 * time, and the tag-1 button switches from the first to the second.
	 */
	private HFViewGroup setp1;
	private HFViewGroup setp2;
	private HFTextView lblMonth;
	private HFImageButton btnLeft;
	private HFImageButton btnRight;
	private RectRuler ruler1;
	private RectRuler ruler2;
	private HFTextView lblNum1;
	private HFTextView lblNum2;
	private CalendarView calendarView;

	public Task287(Routine task) {
		this.task = task;
	}

	/**
	 * Must run before any click or touch: it creates every view, the rulers' paints and gesture
	 * detectors, and the date field that the other methods read.
	 */
	public void start() {
		Context context = HFActivity.topActivity;
		panel = HFActivity.topActivity
				.addMaskViewCenter(new PanelMaskView(context, Color.argb(255, 110, 156, 232)));
		HFViewGroup content = panel.getContent();
		content.setClipChildren(false);

		setp1 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
		setp1.setClipChildren(false);
		HFTextView lbl = HFTextView.hfCreate(context, "上次月经哪天来的？", 13, 0xFFFFFFFF);
		setp1.hfAddView(lbl).hfSetCenter(0.5, 0.08);
		HFImageView iv = HFImageView.hfCreate(context, R.mipmap.pic_edge);
		iv = setp1.hfAddView(iv).hfScaleSize(0.9).hfSetCenter(0.5, 0.2);
		btnLeft = HFImageButton.hfCreate(context, R.mipmap.pic_lefticon, 100, this);
		setp1.hfAddView(btnLeft).hfScaleSize(2.0).hfSetCenterX(0.21).hfSetCenterY(iv.hfGetCenterY());
		btnRight = HFImageButton.hfCreate(context, R.mipmap.pic_righticon, 101, this);
		setp1.hfAddView(btnRight).hfScaleSize(2.0).hfSetCenterX(0.71).hfSetCenterY(iv.hfGetCenterY());
		lblMonth = HFTextView.hfCreate(context, "12 月", 15, 0xFFFFFFFF);
		lblMonth = setp1.hfAddView(lblMonth).hfSetCenterX(0.5).hfSetCenterY(iv.hfGetCenterY());
		lblMonth.hfSetSideLine(0xffea3b2d, 8);
		calendarView = (CalendarView) setp1.hfAddView(new CalendarView(context)).hfSetWidth(iv.getWidth() - 2)
				.hfSetHeight(0.503);
		// Places the calendar directly below the edge image, then shifts it one pixel left to go
		// with its width being two pixels narrower than the image.
		calendarView.hfSetCenterX(0.5).hfSetY(iv.getBottom()).hfSetX(calendarView.getLeft() - 1);
		// init reads this view's width and height to size the date line and the two pages, so the
		// size must be set first.
		calendarView.init();
		HFImageView iv2 = HFImageView.hfCreate(context, R.mipmap.pic_scheur);
		iv2 = setp1.hfAddView(iv2);
		iv2.hfScaleSize((float) calendarView.getWidth() / (float) iv2.getWidth()).hfSetCenterX(0.5)
				.hfSetY(iv.getBottom());
		HFTextView txt = HFTextView.hfCreate(context, "●  左右滑动可以切换日期  ●", 12, 0xFFFFFFFF);
		setp1.hfAddView(txt).hfSetCenter(0.5, 0.842);
		createBottomButton(setp1, "下一步", 1);

		setp2 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
		ruler1 = setp2.hfAddView(new RectRuler(context));
		// The height is 22.8% of the width just set; RectRuler.init reads both to derive tick
		// lengths and spacing, so it must come after sizing.
		ruler1.hfSetWidth(0.833).hfSetHeight((int) (ruler1.getWidth() * 0.228)).hfSetCenter(0.5, 0.205);
		ruler1.hfSetBackgroundColor(Color.argb(255, 237, 239, 245));
		ruler1.init();
		lbl = HFTextView.hfCreate(context, "经期设置", 15, 0xFFFFFFFF);
		setp2.hfAddView(lbl).hfSetCenter(0.5, 0.078).hfSetSideLine(0xff7b47d9, 4).aid();
		HFImageView iv3 = HFImageView.hfCreate(context, R.mipmap.pic_chatday);
		iv3 = setp2.hfAddView(iv3).hfSetCenter(0.496, 0.34);
		iv3.setRotation(180);
		lblNum1 = HFTextView.hfCreate(context, "", 14, 0xffa883ea);
		setp2.hfAddView(lblNum1).hfSetCenter(0.5, 0.346);
		HFImageView iv4 = HFImageView.hfCreate(context, R.mipmap.pic_heart);
		setp2.hfAddView(iv4).hfSetY(ruler1.getTop()).hfSetCenterX(0.5);
		setp2.hfAddView(new HFView(context)).hfSetBackgroundColor(Color.argb(255, 145, 213, 255)).hfSetWidth(1.0)
				.hfSetHeight(1).hfSetY(0.432);
		ruler2 = setp2.hfAddView(new RectRuler(context));
		ruler2.hfSetWidth(0.833).hfSetHeight((int) (ruler2.getWidth() * 0.228)).hfSetCenter(0.5, 0.65);
		ruler2.hfSetBackgroundColor(Color.argb(255, 237, 239, 245));
		// Ruler values are hundredths of a day, so 2800 starts the cycle ruler at 28 days with a
		// ceiling of 50; ruler1 keeps its defaults of 500 and 3000, that is 5 and 30 days.
		ruler2.num=2800;
		ruler2.maxNum=5000;
		ruler2.init();
		lbl = HFTextView.hfCreate(context, "周期设置", 15, 0xFFFFFFFF);
		setp2.hfAddView(lbl).hfSetCenter(0.5, 0.521).hfSetSideLine(0xff7b47d9, 4);
		iv3 = HFImageView.hfCreate(context, R.mipmap.pic_chatday);
		iv3 = setp2.hfAddView(iv3).hfSetCenter(0.496, 0.788);
		iv3.setRotation(180);
		lblNum2 = HFTextView.hfCreate(context, "", 14, 0xffa883ea);
		setp2.hfAddView(lblNum2).hfSetCenter(0.5, 0.794);
		iv4 = HFImageView.hfCreate(context, R.mipmap.pic_heart);
		setp2.hfAddView(iv4).hfSetY(ruler2.getTop()).hfSetCenterX(0.5);
		createBottomButton(setp2, "设置好了", 2);
		setp2.setVisibility(View.GONE);

		panel.setShowedCallback(new OnPanelMaskShowed());
		panel.setOnCloseCallback(new Callback() {
			@Override
			public void onCallback() {
				if (!taskCompleted) {
					Main_Home.instance.onCancelTask(task);
				}
			}
		});
		panel.show();

		// The number labels start empty, so they are filled here from the rulers' starting values.
		selectRulerValue(ruler1);
		selectRulerValue(ruler2);

		// Starts fifteen days before now and keeps the current time of day; that time is included
		// in the seconds value sent on finish.
		date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, -15);
		updateDate();
		setArrowState();
	}

	private void createBottomButton(HFViewGroup parent, String text, int tag) {
		Context context = parent.getContext();
		HFButton btn = HFButton.hfCreate(context, text, tag, this);
		parent.hfAddView(btn);
		// Tag 2 marks the finish button on step two, which gets the purple text; the step-one
		// button uses the panel's blue.
		btn.setTextColor(tag == 2 ? 0xffa883ea : Color.argb(255, 110, 156, 232));
		btn.setTextSize(15);
		btn.hfSetWidth(1.0).hfSetHeight((int) (btn.getWidth() * 0.152)).hfSetCenterX(0.5).hfSetBottom(1.0);
		// Outer radii come in pairs for the top-left, top-right, bottom-right and bottom-left
		// corners, so only the two bottom corners are rounded, by 19.
		ShapeDrawable sd = new ShapeDrawable(
				new RoundRectShape(new float[] { 0, 0, 0, 0, 19, 19, 19, 19 }, new RectF(), null));
		sd.getPaint().setColor(Color.WHITE);
		btn.setBackgroundDrawable(sd);
	}

	private void selectRulerValue(RectRuler ruler) {
		// Rounds to the nearest whole day, for example 2849 gives 28 and 2850 gives 29. The label
		// always ends in " 天", which onClick strips off by length.
		int num = (int) ((ruler.num + 50) / 100);
		if (ruler == ruler1) {
			lblNum1.hfSetTextKeepCenter(num + " 天");
		} else {
			lblNum2.hfSetTextKeepCenter(num + " 天");
		}
	}

	/**
	 * The chosen day, shared by the arrows, the swipe code, the handler and the final submit; it
	 * is null until start assigns it.
	 */
	Calendar date;

	private class OnPanelMaskShowed implements Callback {
		@Override
		public void onCallback() {
		}
	}

	/**
	 * Message 1 slides the top calendar page off toward the side it was dragged to, and message 2
	 * slides it back to zero. Each step reposts itself every 30 ms until the page reaches its end
	 * position.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				CalendarView.CalendarItemView item = calendarView.items.getLast();
				int x = item.getLeft();
				int width = item.getWidth();
				// The sign of the current offset picks the exit direction; each step moves 15 dp
				// and is clamped to plus or minus the page width.
				if (x > 0) {
					x = Math.min(width, x + UITools.dip2px(15));
				} else {
					x = Math.max(-width, x - UITools.dip2px(15));
				}
				item.hfSetX(x);
				// Once fully off, the page is reset to x 0 and moved to the bottom of the stack.
				// The remaining page, which already shows the previewed day, is brought to the
				// front and becomes items.getLast().
				if (Math.abs(x) == width) {
					item.hfSetX(0);
					calendarView.items.removeLast();
					for (CalendarView.CalendarItemView i : calendarView.items) {
						i.bringToFront();
					}
					calendarView.items.addFirst(item);
					item.setAlpha(1);
					updateDate();
				} else {
					handler.sendEmptyMessageDelayed(1, 30);
				}
				// Recomputes the top page's fade, which is fully opaque once the page is back at
				// zero.
				calendarView.updateSize();
			} else if (msg.what == 2) {
				CalendarView.CalendarItemView item = calendarView.items.getLast();
				int x = item.getLeft();
				if (item.getLeft() > 0) {
					// Snaps back at 5 dp per step, clamped so the page never overshoots zero from
					// either side.
					x = Math.max(0, x - UITools.dip2px(5));
				} else {
					x = Math.min(0, x + UITools.dip2px(5));
				}
				item.hfSetX(x);
				calendarView.updateSize();
				if (x != 0) {
					handler.sendEmptyMessageDelayed(2, 30);
				}
			}
		}
	};

	/**
	 * Months are compared as year*12+month. If today is in June, the right arrow is hidden in June
	 * and later, and the left arrow is hidden from February back, so the earliest reachable month
	 * is four months back.
	 */
	private void setArrowState() {
		Calendar date2 = Calendar.getInstance();
		// 不能选择本月以后的
		int m1 = date2.get(Calendar.YEAR) * 12 + date2.get(Calendar.MONTH);
		int m2 = date.get(Calendar.YEAR) * 12 + date.get(Calendar.MONTH);
		btnRight.setVisibility(m2 >= m1 ? View.INVISIBLE : View.VISIBLE);
		// 不能选择4个月以前的
		btnLeft.setVisibility(m2 > m1 - 4 ? View.VISIBLE : View.INVISIBLE);
	}

	private void updateDate() {
		setArrowState();

		// Calendar.MONTH is zero-based, hence the +1 in the label.
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);
		lblMonth.hfSetTextKeepCenter((month + 1) + " 月");
		// The day goes on the top page only; the page beneath is set during a drag.
		calendarView.items.getLast().setDay(day);
	}

	@Override
	public void onClick(View v) {
		if (UITools.getHFTag(v) == 1) {
			setp1.setVisibility(View.GONE);
			// Clips the root so the two 300 ms slide animations do not draw outside the panel
			// while step one leaves and step two enters.
			panel.getRoot().setClipChildren(true);
			setp1.startAnimation(AnimationTools.translateAnimation(0, -setp1.getWidth(), 0, 0, 300));
			setp2.setVisibility(View.VISIBLE);
			setp2.startAnimation(AnimationTools.translateAnimation(setp2.getWidth(), 0, 0, 0, 300));
			panel.getContent().hfSetBackgroundColor(0xffa883ea).hfSetFillet(20);
		} else if (UITools.getHFTag(v) == 2) {
			HashMap<String, Object> param = new HashMap<String, Object>();
			// Drops the last two characters, the " 天" suffix, to send only the number. The third
			// entry is the date in epoch seconds.
			String[] strs = new String[] {
					lblNum1.getText().toString().substring(0, lblNum1.getText().toString().length() - 2),
					lblNum2.getText().toString().substring(0, lblNum2.getText().toString().length() - 2),
					String.valueOf(date.getTimeInMillis() / 1000) };
			param.put("yes", strs);
			TaskManager.instance.completeTask(task, param, onCompleteTaskCallback);
		} else if (UITools.getHFTag(v) == 100) {
			// Month steps are not clamped here; setArrowState hides the arrow once a limit is
			// reached.
			date.add(Calendar.MONTH, -1);
			updateDate();
		} else if (UITools.getHFTag(v) == 101) {
			date.add(Calendar.MONTH, 1);
			updateDate();
		}
	}

	private Callback1<Boolean> onCompleteTaskCallback = new Callback1<Boolean>() {
		@Override
		public void onCallback(Boolean b) {
			// On failure nothing happens, and the panel stays open so the user can retry.
			if (b) {
				Main_Home.instance.onCompletedTaskAndFinishUI(task, 100);
				taskCompleted = true;
				panel.close();
			}
		}
	};

	/**
	 * A stack of two calendar pages in items. The last entry is drawn on top and is dragged, while
	 * the first entry sits beneath it and previews the neighbouring day.
	 */
	private class CalendarView extends HFViewGroup {

		LinkedList<CalendarItemView> items = new LinkedList<CalendarView.CalendarItemView>();

		public CalendarView(Context context) {
			super(context);
			setClipChildren(false);
		}

		private void init() {
			HFImageView iv = HFImageView.hfCreate(getContext(), R.mipmap.pic_dateline);
			iv = hfAddView(iv);
			iv.hfScaleSize((float) getWidth() / (float) iv.getWidth()).hfScaleSize(0.9).hfSetCenterX(0.5)
					.hfSetY(getHeight() - 2);
			for (int j = 0; j < 2; j++) {
				CalendarItemView item = hfAddView(new CalendarItemView(getContext()));
				item.hfSetSize(1.0, 1.0);
				item.init();
				items.addLast(item);
			}
			updateSize();
		}

		private void updateSize() {
			CalendarItemView item = items.getLast();
			// The top page fades with its offset, for example an offset of half its width gives an
			// alpha of 0.5.
			item.setAlpha(1 - Math.abs((float) item.getLeft() / (float) item.getWidth()));
		}

		private void onTouchUp() {
			float offset = Math.abs(items.getLast().getLeft());
			// Dragging more than a third of the width commits. A drag to the right moves to the
			// previous day and a drag to the left to the next day, and date is changed before the
			// slide-off animation starts.
			if (offset > getWidth() / 3) {
				date.add(Calendar.DATE, items.getLast().getLeft() > 0 ? -1 : 1);
				handler.sendEmptyMessage(1);
				MediaTools.play(R.raw.rili);
			} else {
				handler.sendEmptyMessage(2);
			}
		}

		class BGImageView extends HFImageView {

			public BGImageView(Context context) {
				super(context);
			}

			@Override
			protected void onDraw(Canvas canvas) {
				// Sets the clip to a rectangle that starts getTop() above the view's origin and
				// runs down to getBottom(), before the paper image is drawn.
				canvas.clipRect(0, -getTop(), getRight(), getBottom());
				super.onDraw(canvas);
			}

		}

		private class CalendarItemView extends HFViewGroup {

			private HFImageView bg;
			private HFTextView txt;

			public CalendarItemView(Context context) {
				super(context);
				setClipChildren(false);
			}

			private void init() {
				bg = hfAddView(new BGImageView(getContext()));
				bg.setScaleType(ImageView.ScaleType.FIT_XY);
				bg.setImageResource(R.mipmap.pic_paper);
				bg.hfSetSize(1.0, 1.0);
				txt = HFTextView.hfCreate(getContext(), "30", 150, Color.argb(255, 102, 102, 102));
				txt = hfAddView(txt).hfSetCenter(0.5, 0.5);
				txt.getPaint().setFakeBoldText(true);
			}

			/**
			 * The number is re-centred after setting the text. Days 10 to 19 except 11 move to
			 * 0.45, 21 and 31 move to 0.53, and the rest, 11 included, stay at 0.5.
			 */
			private void setDay(int day) {
				txt.hfSetText(day + "");
				double x = 0.5;
				if (day == 11) {
				} else if ((day == 21) || (day == 31)) {
					x = 0.53;
				} else if (day >= 10 && day <= 19) {
					x = 0.45;
				}
				txt.hfSetCenterX(x);
			}

			private float downX;
			private int moveType;

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getRawX();
					moveType = 0;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Moves are incremental: each event adds only the change since the previous
					// event to the page's current left, then stores the new raw x.
					float ofx = event.getRawX() - downX;
					int x = (int) (getLeft() + ofx);
					downX = event.getRawX();
					int action = x > 0 ? -1 : 1;
					Calendar now = Calendar.getInstance();
					now.add(Calendar.DATE, -1);
					Calendar min = Calendar.getInstance();
					min.add(Calendar.MONTH, -4);
					// Blocks moving forward once date is later than this time yesterday, and
					// moving back once date is more than four months ago. A blocked move leaves
					// the page where it is.
					if ((action == 1 && date.after(now)) || (action == -1 && date.before(min))) {
					} else {
						updateSize();
						// Only when the drag direction changes does the page beneath get the day
						// one step in that direction, so a drag right previews date minus one day.
						if (action != moveType) {
							moveType = action;
							Calendar date2 = (Calendar) date.clone();
							date2.add(Calendar.DATE, action);
							int day = date2.get(Calendar.DATE);
							calendarView.items.get(0).setDay(day);
						}
						hfSetX(x);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					onTouchUp();
				}
				return true;
			}
		}
	}

	/**
	 * A horizontal tick ruler drawn by hand in onDraw. Scrolling changes num within minNum and
	 * maxNum, and releasing the finger rounds num to a whole day.
	 */
	private class RectRuler extends HFView implements GestureDetector.OnGestureListener {
		Paint paintLine1;
		Paint paintLine2;
		Paint paintText;
		private int width;
		private int height;
		private int lineWidth1;
		private int lineWidth2;
		private int lineWidth3;
		private float space;
		private int lineX1;
		private int lineX2;
		private int textY;
		private int textX;
		private int num = 500;
		private int maxNum = 3000;
		private int minNum = 0;
		private GestureDetector gesture;

		public RectRuler(Context context) {
			super(context);
			setClickable(true);
		}

		private void init() {
			width = getWidth();
			height = getHeight();
			lineWidth1 = (int) (height * 0.2);
			lineWidth2 = (int) (height * 0.34);
			lineWidth3 = (int) (height * 0.42);
			lineX1 = width - lineWidth1;
			lineX2 = width - lineWidth2;
			// Forty tick spaces across the width, each tick being 10 units, so the ruler shows 400
			// units, that is four days.
			space = width / 40f;
			textY = (int) (height * 0.45);
			paintLine1 = new Paint();
			paintLine1.setAntiAlias(true);
			paintLine1.setColor(Color.argb(255, 207, 209, 213));
			paintLine1.setStrokeWidth(UITools.dip2px(1));
			paintLine2 = new Paint();
			paintLine2.setAntiAlias(true);
			paintLine2.setColor(Color.argb(255, 160, 161, 163));
			paintLine2.setStrokeWidth(UITools.dip2px(1));
			paintText = new Paint();
			paintText.setAntiAlias(true);
			paintText.setColor(Color.argb(255, 160, 161, 163));
			paintText.setTextSize(UITools.sp2px(15));
			Paint.FontMetricsInt fm = paintText.getFontMetricsInt();

			// Holds the font's bottom metric and is used as a per-character leftward shift to
			// place tick labels.
			textX = fm.bottom;
			gesture = new GestureDetector(getContext(), this);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.clipRect(0, 0, getWidth(), getHeight());
			canvas.save();
			// The visible span runs from num-200 to num+200, putting num at the centre. For num
			// 2850, t is 2650, the canvas shifts five spaces left, and tick 25, a half-day mark
			// for 28.5, lands at width/2.
			int t = num - 200;
			int xxx = t % 100;
			canvas.translate(-xxx / 10f * space, 0);
			for (int i = 0; i < 70; i++) {
				int t2 = t / 100 + i / 10;
				// Ticks for negative day numbers, which occur when num is near zero, are not
				// drawn.
				if (t2 < 0) {
				} else if (i % 5 == 0) {
					if (i % 10 == 0) {
						canvas.drawLine(0, height, 0, height - lineWidth3, paintLine2);
						String str = String.valueOf(t2);
						canvas.drawText(str, -textX * str.length(), textY, paintText);
					} else {
						canvas.drawLine(0, height, 0, height - lineWidth2, paintLine1);
					}
				} else {
					canvas.drawLine(0, height, 0, height - lineWidth1, paintLine1);
				}
				canvas.translate(space, 0);
			}
			canvas.restore();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Snaps to the nearest multiple of 100 on release, for example 2849 becomes 2800
				// and 2850 becomes 2900.
				num = (num + 50) / 100 * 100;
				selectRulerValue(this);
				invalidate();
			}
			return gesture.onTouchEvent(event);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on the down event keeps the detector delivering the scroll events
			// that follow.
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		private int _scrollLen;

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceX is the previous x minus the current x, so dragging the finger left raises
			// the value, and one pixel equals one unit.
			num += distanceX;
			if (num < minNum) {
				num = minNum;
			} else if (num > maxNum) {
				num = maxNum;
			} else {
				// Plays the tick sound each time more than 5 dp of movement has built up, and
				// stays silent while the value is pinned at a limit.
				_scrollLen += distanceX;
				if (Math.abs(_scrollLen) > UITools.dip2px(5)) {
					_scrollLen = 0;
					MediaTools.play(R.raw.kedu);
				}
			}
			selectRulerValue(this);
			invalidate();
			return false;
		}
	}
}
