/*
 * Runs a three-step height, weight and BMI panel for one Routine task inside a PanelMaskView on
 * the top activity. start builds all three step groups at once and hides the last two. The bottom
 * buttons carry tags 1 to 3, and onClick uses them to slide from one step to the next and finally
 * submit. The vertical RectRuler edits a height in hundredths of a centimetre and the arc
 * RoundRuler a weight in hundredths of a kilogram; each calls back into selectRectValue or
 * selectRoundValue to refresh the labels. selectRoundValue also derives the BMI kept in a shared
 * field, and closing the panel cancels the task unless the completion callback has already set
 * taskCompleted.
 */
package com.ralrirel.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.ralrirel.app.interfaces.Callback;
import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.view.dialogview.PanelMaskView;

import java.util.HashMap;

public class Task293 implements View.OnClickListener
{
	private PanelMaskView panel;
	private HFViewGroup setp1;
	private HFViewGroup setp2;
	private HFViewGroup setp3;
	private Routine task;
	private HFTextView lblCm;
	private HFTextView lblCmValue;
	private HFTextView lblKg;
	private HFTextView lblKgValue;
	private RoundRuler roundRuler;
	private RectRuler rectRuler;
	private HFTextView lblBmiValueSetp3;
	private HFTextView lblBmi;
	private HFTextView lblBmiValue;
	private HFTextView lblBmiResult;
	private HFImageView ivBmi;

	public Task293(Routine task)
	{
		this.task = task;
	}

	public void start()
	{
		Context context = HFActivity.topActivity;
		panel = HFActivity.topActivity.addMaskViewCenter(new PanelMaskView(context, Color.argb(255, 253, 195, 87)));
		panel.getRoot().setClipChildren(true);
		HFViewGroup content = panel.getContent();
		content.setClipChildren(true);

		// Each step fills the whole content group; the three are stacked and shown one at a time
		// by toggling visibility.
		setp1 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);

		rectRuler = setp1.hfAddView(new RectRuler(context));
		// The height is derived from the width just set, at 4.8 times it, so init must run after
		// this sizing because it caches getWidth and getHeight.
		rectRuler.hfSetWidth(0.225).hfSetHeight((int) (rectRuler.getWidth() * 4.8)).hfSetCenter(0.281, 0.494);
		rectRuler.hfSetBackgroundColor(Color.argb(255, 237, 239, 245));
		rectRuler.init();

		setp1.hfAddView(HFImageView.hfCreate(context, R.mipmap.figure)).hfSetCenter(0.653, 0.549);
		setp1.hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_chat_bg)).hfSetCenter(0.659, 0.179);

		lblCm = setp1.hfAddView(HFTextView.hfCreate(context, "cm", 12, Color.argb(255, 240, 94, 75))).hfSetCenter(0.720, 0.179);
		lblCmValue = setp1.hfAddView(HFTextView.hfCreate(context, "", 18, Color.argb(255, 94, 210, 150)));
		// Must run after lblCm exists, because the value is placed to the left of that unit label;
		// the default num 16900 rounds to 169.
		selectRectValue(rectRuler.num); // 初始化显示

		createBottomButton(setp1, "下一步", 1);

		setp2 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);

		roundRuler = setp2.hfAddView(new RoundRuler(context));
		// The height is half the width because the ruler shows the upper half of a circle whose
		// centre is the bottom middle of the view.
		roundRuler.hfSetWidth(0.879).hfSetHeight(roundRuler.getWidth() / 2).hfSetCenter(0.5, 0.714);
		roundRuler.init();

		setp2.hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_redline)).hfSetCenterX(0.5).hfSetBottom(0.8);

		HFImageView iv = setp2.hfAddView(HFImageView.hfCreate(context, R.mipmap.figure));
		iv.hfSetWidth((int) (iv.getWidth() * 0.9)).hfSetHeight((int) (iv.getHeight() * 0.9));
		// Sits the figure on the ring's visible top edge, which onDraw pushes down by 9.6 % of the
		// ruler's width.
		iv.hfSetCenterX(0.5).hfSetBottom((int) (roundRuler.getTop() + roundRuler.getWidth() * 0.096f));

		setp2.hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_circl)).hfSetCenter(0.2, 0.349);
		setp2.hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_circl)).hfSetCenter(0.8, 0.349);

		setp2.hfAddView(HFTextView.hfCreate(context, "体重", 14, Color.argb(255, 102, 102, 102))).hfSetCenter(0.2, 0.311);
		setp2.hfAddView(HFTextView.hfCreate(context, "BMI", 14, Color.argb(255, 102, 102, 102))).hfSetCenter(0.8, 0.311);

		lblKg = setp2.hfAddView(HFTextView.hfCreate(context, "kg", 12, Color.argb(255, 240, 94, 75))).hfSetCenter(0.257, 0.376);
		lblBmi = setp2.hfAddView(HFTextView.hfCreate(context, "正常", 12, Color.argb(255, 240, 94, 75))).hfSetCenter(0.869, 0.376);

		// Starts as "1" so the first selectRoundValue call never finds an equal value and skips
		// the layout, since weights are clamped to at least 20.
		lblKgValue = setp2.hfAddView(HFTextView.hfCreate(context, "1", 18, Color.argb(255, 94, 210, 150))).hfSetBottom(lblKg.getBottom() + UITools.dip2px(2));
		lblBmiValue = setp2.hfAddView(HFTextView.hfCreate(context, "1", 18, Color.argb(255, 94, 210, 150))).hfSetBottom(lblBmi.getBottom() + UITools.dip2px(2));

		createBottomButton(setp2, "设置好了", 2);

		setp3 = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);

		ivBmi = setp3.hfAddView(HFImageView.hfCreate(context, R.mipmap.bodymass_green)).hfSetCenter(0.5, 0.38);

		HFTextView txt = setp3.hfAddView(HFTextView.hfCreate(context, "BMI指数", 15, Color.WHITE)).hfSetCenter(0.441, 0.84);
		// Vertically centred on the caption and placed 10dp to its right.
		lblBmiValueSetp3 = setp3.hfAddView(HFTextView.hfCreate(context, "000", 15, Color.WHITE)).hfSetCenterY(txt.hfGetCenterY()).hfSetX(txt.getRight() + UITools.dip2px(10));
		lblBmiResult = setp3.hfAddView(HFTextView.hfCreate(context, "BMI指数", 17, Color.WHITE, false)).hfSetCenter(0.5, 0.70).hfSetSideLine(Color.rgb(255, 156, 0), 8);
		lblBmiResult.setLineSpacing(0f, 1.1f);
		lblBmiResult.setGravity(Gravity.CENTER);
		lblBmiResult.setMaxWidth((int) (setp3.getWidth() * 0.95));
		createBottomButton(setp3, "完成", 3);

		// Only step 1 is visible at first; onClick reveals the others in order.
		setp2.setVisibility(View.GONE);
		setp3.setVisibility(View.GONE);

		panel.setOnCloseCallback(new Callback() {
			public void onCallback()
			{
				// A close after a successful completion must not also cancel the task, so the flag
				// set by onCompleteTaskCallback is checked here.
				if (!taskCompleted)
				{
					Main_Home.instance.onCancelTask(task);
				}
			}
		});

		panel.show();
	}

	private void createBottomButton(HFViewGroup parent, String title, int tag)
	{
		// The tag is what onClick reads back through UITools.getHFTag to decide which step this
		// button advances.
		HFButton btn = parent.hfAddView(HFButton.hfCreate(parent.getContext(), title, tag, this));
		btn.setTextColor(Color.argb(255, 253, 195, 87));
		btn.setTextSize(15);
		// Full width, with a height of 15.2 % of that width, pinned to the bottom of its step.
		btn.hfSetWidth(1.0).hfSetHeight((int) (btn.getWidth() * 0.152)).hfSetCenterX(0.5).hfSetBottom(1.0);

		// The outer radii come in pairs for the top-left, top-right, bottom-right and bottom-left
		// corners, so only the bottom corners get radius 19.
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, 19, 19, 19, 19 }, new RectF(0, 0, 0, 0), null));
		background.getPaint().setColor(Color.WHITE);
		btn.setBackgroundDrawable(background);
	}

	/**
	 * Holds the last BMI rounded to one decimal; the step 2 to 3 transition reads it to pick the
	 * result text and image.
	 */
	private float bmi;

	/**
	 * Takes a weight in hundredths of a kilogram, updates the weight label, then recomputes the
	 * BMI from the current height ruler and updates its label and category.
	 */
	private void selectRoundValue(int val)
	{
		float showNum = val / 100f;
		// Nothing is re-laid out or recomputed when the shown weight has not changed.
		if (Utils.parseFloat(lblKgValue.getText()) != showNum)
		{
			// For example, 6000 shows "60" and 6050 shows "60.5".
			lblKgValue.hfSetText(val % 100 == 0 ? (int) showNum + "" : Utils.formatDecimal(showNum, 1));
			int width = lblKgValue.getWidth() + lblKg.getWidth() + UITools.dip2px(3);
			// Centres the value, a 3dp gap and the unit together at 20 % of the step width.
			int x = (int) (setp2.getWidth() * 0.2) - width / 2;
			lblKgValue.hfSetX(x);
			lblKg.hfSetX(lblKgValue.getRight() + UITools.dip2px(3));

			// Rounds the height the same way selectRectValue does; because num is clamped to at
			// least 5000, cm is at least 50 and the divisor is never zero.
			int cm = (rectRuler.num + 50) / 100;
			// For 60 kg and 169 cm: 60 / 2.8561 gives "21.01", which rounds to one decimal as
			// 21.0.
			String formatted = Utils.formatDecimal(showNum / (cm / 100f * (cm / 100f)), 2);
			bmi = Utils.parseFloat(formatted);
			float bmi1 = ((float) Math.round(bmi * 10) / 10);
			Log.d("TAG", "保留一位小数：" + bmi1);
			bmi = bmi1;

			lblBmiValue.hfSetText(bmi1 + "");
			width = lblBmiValue.getWidth() + lblBmi.getWidth() + UITools.dip2px(3);
			x = (int) (setp2.getWidth() * 0.8) - width / 2;
			lblBmiValue.hfSetX(x);
			lblBmi.hfSetX(lblBmiValue.getRight() + UITools.dip2px(3));
			// Below 18.5 and below 25 split the three category labels; onClick uses the same
			// limits for step 3.
			if (bmi1 < 18.5f)
			{
				lblBmi.hfSetText("偏瘦");
			} else if (bmi1 < 25f)
			{
				lblBmi.hfSetText("正常");
			} else
			{
				lblBmi.hfSetText("偏胖");
			}

			lblBmiResult.hfSetCenterX(0.5);
		}
	}

	/**
	 * Takes a height in hundredths of a centimetre and shows it rounded to a whole centimetre,
	 * right-aligned 10px left of the unit label and sharing its bottom.
	 */
	private void selectRectValue(int val)
	{
		// Adding 50 before the integer division rounds to nearest: 16949 gives 169 and 16950 gives
		// 170.
		int showNum = (int) ((val + 50) / 100);
		if (Utils.parseInt(lblCmValue.getText()) != showNum)
		{
			lblCmValue.hfSetText(showNum + "");
			lblCmValue.hfSetRight(lblCm.getLeft() - 10);
			lblCmValue.hfSetBottom(lblCm.getBottom());
		}
	}

	/**
	 * Set only after a successful completion; read by the panel's close callback.
	 */
	private boolean taskCompleted;
	private Callback1<Boolean> onCompleteTaskCallback = new Callback1<Boolean>() {
		public void onCallback(Boolean aBoolean)
		{
			// The flag is set before close so it is already true whenever the close callback runs;
			// a false result leaves the panel open.
			if (aBoolean)
			{
				Main_Home.instance.onCompletedTaskAndFinishUI(task, 100);
				taskCompleted = true;
				panel.close();
			}
		}
	};

	/**
	 * Tag 1 moves from height to weight, tag 2 from weight to result, and any other tag submits
	 * the task.
	 */
	public void onClick(View v)
	{
		if (UITools.getHFTag(v) == 1)
		{
			setp1.setVisibility(View.GONE);
			// The outgoing step slides left by its own width while the incoming one slides in from
			// the right, both over 300 ms.
			TranslateAnimation animation = new TranslateAnimation(0, -setp1.getWidth(), 0, 0);
			animation.setDuration(300);
			animation.setInterpolator(new LinearInterpolator());
			setp1.startAnimation(animation);
			setp2.setVisibility(View.VISIBLE);
			animation = new TranslateAnimation(setp2.getWidth(), 0, 0, 0);
			animation.setDuration(300);
			animation.setInterpolator(new LinearInterpolator());
			setp2.startAnimation(animation);
			// Fills the weight and BMI labels using the height now fixed on step 1.
			selectRoundValue(roundRuler.kg); // 初始化显示
		} else if (UITools.getHFTag(v) == 2)
		{
			setp2.setVisibility(View.GONE);
			TranslateAnimation animation = new TranslateAnimation(0, -setp2.getWidth(), 0, 0);
			animation.setDuration(300);
			animation.setInterpolator(new LinearInterpolator());
			setp2.startAnimation(animation);
			setp3.setVisibility(View.VISIBLE);
			animation = new TranslateAnimation(setp3.getWidth(), 0, 0, 0);
			animation.setDuration(300);
			animation.setInterpolator(new LinearInterpolator());
			setp3.startAnimation(animation);
			// Picks the message and image by the same BMI limits as the category label on step 2.
			if (bmi < 18.5f)
			{
				lblBmiResult.hfSetText("太瘦了\n易增加流产、不孕不育的风险");
				ivBmi.setImageResource(R.mipmap.bodymass_yellow);
			} else if (bmi < 25f)
			{
				lblBmiResult.hfSetText("正常\n怀孕机率是其他女性的两倍");
				ivBmi.setImageResource(R.mipmap.bodymass_green);
			} else
			{
				lblBmiResult.hfSetText("有点肉\n易增加妊高症、妊娠期糖尿病的风险");
				ivBmi.setImageResource(R.mipmap.bodymass_red);
			}
			lblBmiResult.hfSetCenterX(0.5);
			// Copies the already rounded BMI text instead of formatting bmi again.
			lblBmiValueSetp3.hfSetText(lblBmiValue.getText());
		} else
		{
			HashMap<String, Object> param = new HashMap<>();
			// Sends the shown height and weight texts, in that order, under the key "yes".
			param.put("yes", new String[] { lblCmValue.getText().toString(), lblKgValue.getText().toString() });
			TaskManager.instance.completeTask(task, param, onCompleteTaskCallback);
		}
	}

	/**
	 * Vertical height ruler drawn from the right edge; dragging changes num, and releasing snaps
	 * it to a whole centimetre.
	 */
	private class RectRuler extends HFView implements GestureDetector.OnGestureListener
	{
		private GestureDetector gesture;
		private int width;
		private int height;
		private int lineWidth1;
		private int lineX1;
		private int lineWidth2;
		private int lineX2;
		private int lineWidth3;
		private int lineX3;
		Paint paintLine1;
		Paint paintLine2;
		Paint paintLineRed;
		Paint paintText;
		private float space;
		private int textY;
		private int textX;
		/**
		 * The selected height in hundredths of a centimetre, kept within 5000 to 22000 by
		 * onScroll.
		 */
		private int num = 16900;
		private int _scrollLen;

		public RectRuler(Context context)
		{
			super(context);
			setClickable(true);
		}

		private void init()
		{
			this.width = getWidth();
			this.height = getHeight();
			this.lineWidth1 = (int) (width * 0.225);
			this.lineWidth2 = (int) (width * 0.3);
			this.lineWidth3 = (int) (width * 0.375);
			// Every tick ends at the right edge, so each x start is the width minus that tick's
			// length.
			this.lineX1 = width - lineWidth1;
			this.lineX2 = width - lineWidth2;
			this.lineX3 = width - lineWidth3;
			// Fifty tick gaps fill the view height, while onDraw draws 70 ticks so the shifted
			// ruler still covers it.
			space = height / 50f;
			textX = (int) (width * 0.105);
			paintLine1 = new Paint();
			paintLine1.setAntiAlias(true);
			paintLine1.setColor(Color.argb(255, 207, 209, 213));
			paintLine1.setStrokeWidth(UITools.dip2px(1));

			paintLine2 = new Paint();
			paintLine2.setAntiAlias(true);
			paintLine2.setColor(Color.argb(255, 160, 161, 163));
			paintLine2.setStrokeWidth(UITools.dip2px(1));

			paintLineRed = new Paint();
			paintLineRed.setAntiAlias(true);
			paintLineRed.setColor(Color.argb(255, 240, 94, 75));
			paintLineRed.setStrokeWidth(UITools.dip2px(3));

			paintText = new Paint();
			paintText.setAntiAlias(true);
			paintText.setColor(Color.argb(255, 160, 161, 163));
			paintText.setTextSize(UITools.sp2px(15));
			Paint.FontMetricsInt fontMetrics = paintText.getFontMetricsInt();
			// The label baseline sits the font's bottom metric below each tick line.
			textY = fontMetrics.bottom;

			gesture = new GestureDetector(getContext(), this);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			canvas.clipRect(0, 0, getWidth(), getHeight());
			canvas.save();

			int start = num - 70;
			int offset = start % 100;
			// For num 16900, start is 16830 and offset 30, so the ticks shift up three gaps and
			// the first label reads 168.
			canvas.translate(0, -offset / 10f * space);
			for (int i = 0; i < 70; i++)
			{
				// Every tenth tick is long and labelled, every fifth is medium, and the rest are
				// short.
				if (i % 5 == 0)
				{
					if (i % 10 == 0)
					{
						canvas.drawLine(lineX3, 0, width, 0, paintLine2);
						canvas.drawText(String.valueOf(start / 100 + i / 10), textX, textY, paintText);
					} else
					{
						canvas.drawLine(lineX2, 0, width, 0, paintLine1);
					}
				} else
				{
					canvas.drawLine(lineX1, 0, width, 0, paintLine1);
				}
				canvas.translate(0, space);
			}
			canvas.restore();
			// The fixed red pointer sits seven gaps from the top, nudged up by a quarter of its
			// stroke width.
			canvas.drawLine(0, space * 7 - paintLineRed.getStrokeWidth() / 4, lineWidth3, space * 7 - paintLineRed.getStrokeWidth() / 4, paintLineRed);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// Snaps to the nearest multiple of 100: 16949 becomes 16900 and 16950 becomes
				// 17000.
				num = (int) (num + 50) / 100 * 100;
				selectRectValue(num);
				invalidate();
			}
			// Every event still goes to the detector, so scrolling keeps working alongside the
			// release snap.
			return gesture.onTouchEvent(event);
		}

		@Override
		public boolean onDown(MotionEvent e)
		{
			// Returning true on down makes onTouchEvent claim the gesture, so the view keeps
			// receiving the following move events.
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e)
		{
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// The compound assignment truncates the float distance; dragging upward gives a
			// positive distanceY and raises num.
			num += distanceY;
			if (num < 5000)
			{
				num = 5000;
			} else if (num > 22000)
			{
				num = 22000;
			} else
			{
				_scrollLen += distanceY;
				// Plays the tick sound each time about 5dp of unclamped scrolling has built up.
				if (Math.abs(_scrollLen) > UITools.dip2px(5))
				{
					_scrollLen = 0;
					MediaTools.play(R.raw.kedu);
				}
			}

			selectRectValue(num);
			invalidate();
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e)
		{
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			return false;
		}
	}

	/**
	 * Half-circle weight dial rotated about the bottom centre of the view; horizontal drags change
	 * kg, and releasing snaps it to half a kilogram.
	 */
	private class RoundRuler extends HFView implements GestureDetector.OnGestureListener
	{
		private GestureDetector gesture;
		private int width;
		private int height;
		private int lineWidth1;
		private int lineWidth2;
		Paint paintRound;
		Paint paintLine1;
		Paint paintLine2;
		Paint paintLineRed;
		Paint paintText;
		private RectF roundRectf;
		private int textY;
		private int textX;
		/**
		 * The selected weight in hundredths of a kilogram, kept within 2000 to 20000 by onScroll.
		 */
		private int kg = 6000;
		private int _scrollLen = 0;
		private int roundWidth;

		public RoundRuler(Context context)
		{
			super(context);
			setClickable(true);
		}

		private void init()
		{
			// The ring's stroke is 29.2 % of the view width.
			this.roundWidth = (int) (this.getWidth() * 0.292);
			this.width = getWidth();
			this.height = getHeight();

			// Inset by half the stroke so the thick ring fits inside; doubling the height makes
			// the oval a circle centred on the bottom middle.
			roundRectf = new RectF(roundWidth / 2, roundWidth / 2, getWidth() - roundWidth / 2, getHeight() * 2 - roundWidth / 2);
			this.lineWidth1 = (int) (width * 0.086);
			this.lineWidth2 = (int) (width * 0.12);
			// Shifts each label left by half its text size so it sits roughly centred on its tick.
			this.textX = width / 2 - UITools.sp2px(13) / 2;
			this.textY = lineWidth2 + UITools.dip2px(20);

			paintRound = new Paint();
			paintRound.setAntiAlias(false);
			paintRound.setStyle(Paint.Style.STROKE);
			paintRound.setStrokeWidth(roundWidth);
			paintRound.setColor(Color.argb(255, 237, 239, 245));

			paintLine1 = new Paint();
			paintLine1.setAntiAlias(true);
			paintLine1.setColor(Color.argb(255, 207, 209, 213));
			paintLine1.setStrokeWidth(UITools.dip2px(2));

			paintLine2 = new Paint();
			paintLine2.setAntiAlias(true);
			paintLine2.setColor(Color.argb(255, 160, 161, 163));
			paintLine2.setStrokeWidth(UITools.dip2px(2));

			paintText = new Paint();
			paintText.setAntiAlias(true);
			paintText.setColor(Color.argb(255, 160, 161, 163));
			paintText.setTextSize(UITools.sp2px(13));

			paintLineRed = new Paint();
			paintLineRed.setAntiAlias(true);
			paintLineRed.setColor(Color.argb(255, 240, 94, 75));
			paintLineRed.setStrokeWidth(UITools.dip2px(3));
			gesture = new GestureDetector(getContext(), this);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			// Pushes the dial down by 9.6 % of its width and clips the same amount off the bottom
			// so the translated drawing stays inside the view.
			canvas.translate(0, getWidth() * 0.096f);
			canvas.clipRect(0, 0, getWidth(), getHeight() - getWidth() * 0.096f);
			canvas.save();
			canvas.drawArc(roundRectf, 0, -360, true, paintRound);
			int startKg = kg - 400;
			// Ticks are 12.5 degrees and half a kilogram apart; for kg 6000 the labels start at
			// 56, and tick 8, labelled 60, lands straight up under the red line.
			canvas.rotate(-100 - kg % 100 * 0.25f, width / 2, height);
			for (int i = 0; i < 16; i++)
			{
				if (i % 2 == 0)
				{
					canvas.drawLine(width / 2, 0, width / 2, lineWidth2, paintLine2);
					canvas.drawText(String.valueOf(startKg / 100 + i / 2), textX, textY, paintText);
				} else
				{
					canvas.drawLine(width / 2, 0, width / 2, lineWidth1, paintLine1);
				}
				canvas.rotate(12.5f, width / 2, height);
			}
			canvas.restore();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// Snaps to the nearest multiple of 50: 6030 becomes 6050 and 6020 becomes 6000.
				kg += 25;
				kg = kg - kg % 50;
				Utils.print(kg);
				selectRoundValue(kg);
				invalidate();
			}
			return gesture.onTouchEvent(event);
		}

		@Override
		public boolean onDown(MotionEvent e)
		{
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e)
		{
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// The float distance is truncated; dragging left gives a positive distanceX and raises
			// the weight.
			kg += distanceX;
			if (kg > 20000)
			{
				kg = 20000;
			} else if (kg < 2000)
			{
				kg = 2000;
			} else
			{
				_scrollLen += distanceX;
				// As on the height ruler, the tick sound plays only while the value is not
				// clamped.
				if (Math.abs(_scrollLen) > UITools.dip2px(5))
				{
					_scrollLen = 0;
					MediaTools.play(R.raw.kedu);
				}
			}

			selectRoundValue(kg);
			invalidate();
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e)
		{
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			return false;
		}
	}
}
