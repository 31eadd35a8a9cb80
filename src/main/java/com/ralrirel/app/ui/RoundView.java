/*
 * Draws the upper part of a thick ring with a rotating scale of ticks and labels, and lets the
 * user drag it sideways to set an integer value, kg, where each 100 units is one labelled step.
 * init builds the paints, arc bounds and GestureDetector from the laid-out size, so it must run
 * after layout and before the first touch; until then onDraw skips the dial. onScroll moves and
 * clamps kg, and lifting the finger snaps it to a multiple of 50. Each change is sent through
 * MenuClick with index 0, and the view is then redrawn.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralrirel.app.R;
import com.ralrirel.app.interfaces.MenuClick;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.tools.Utils;
import com.ralrirel.app.utils.DisplayUtil;

/**
 * @Comments：画布类
 */
public class RoundView extends View implements GestureDetector.OnGestureListener {
	private int width;
	private int height;
	private int roundWidth;
	/**
	 * Current value, clamped to 2000..20000 by onScroll; the value kg/100 sits at the top of the
	 * dial.
	 */
	private int kg = 5000;
	private int lineWidth1;
	private int lineWidth2;
	private int textX;
	private int textY;
	Paint paintRound;
	Paint paintLine1;
	Paint paintLine2;
	Paint paintLineRed;
	Paint paintText;
	private RectF roundRectf;
	private Context context;
	private MenuClick menuClick; //声明接口类;

	public void setClick(MenuClick menuClick) {
		this.menuClick = menuClick;
	}

	public RoundView(Context context) {
		super(context);
		Log.d("TAG", "初始化---22222222");
	}

	public RoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.d("TAG", "初始化---3333333333");

	}

	/**
	 * Only this constructor stores context, which init and onScroll need; the other two leave it
	 * null.
	 */
	public RoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		this.context = context;
		Log.d("TAG", "初始化---1111111");
	}

	public void init() {
		roundWidth = (int) ((getWidth() * 0.292));
		width = getWidth();
		height = getHeight();
		// Twice the view height tall and inset by half the stroke, so the ring's centre is
		// (width/2, height), the pivot onDraw rotates around, and the stroke's outer edge meets
		// the view's top and sides.
		roundRectf = new RectF(roundWidth / 2, roundWidth / 2, getWidth() - roundWidth / 2, getHeight() * 2 - roundWidth / 2);
		lineWidth1 = (int) ((width * 0.086));
		lineWidth2 = (int) ((width * 0.12));
		textX = (width / 2) - (DisplayUtil.sp2px(context, 13) / 2);
		textY = lineWidth2 + DisplayUtil.dip2px(context, 20);

		// 画圆圈
		paintRound = new Paint();
		paintRound.setAntiAlias(false);
		paintRound.setStyle(Paint.Style.STROKE);
		paintRound.setStrokeWidth(roundWidth);
		paintRound.setColor(Color.argb(255, 255, 251, 231));

		// 画刻度线
		paintLine1 = new Paint();
		paintLine1.setAntiAlias(true);
		paintLine1.setColor(Color.argb(255, 207, 209, 213));
		paintLine1.setStrokeWidth(DisplayUtil.dip2px(context, 2));// 画笔的宽度
		//画长刻度线
		paintLine2 = new Paint();
		paintLine2.setAntiAlias(true);
		paintLine2.setColor(Color.argb(255, 160, 161, 163));
		paintLine2.setStrokeWidth(DisplayUtil.dip2px(context, 2));// 画笔的宽度

		// 画刻度值
		paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setColor(Color.argb(255, 160, 161, 163));
		paintText.setTextSize(DisplayUtil.sp2px(context, 13));

		// 画红色刻度线
		paintLineRed = new Paint();
		paintLineRed.setAntiAlias(true);
		paintLineRed.setColor(Color.argb(255, 240, 94, 75));
		paintLineRed.setStrokeWidth(DisplayUtil.dip2px(context, 3));

		// 触摸手势
		gesture = new GestureDetector(getContext(), this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.translate(0, getWidth() * 0.096F);

		// 设置裁切区域
		canvas.clipRect(0, 0, getWidth(), getHeight() - getWidth() * 0.096F);

		canvas.save();

		if (roundRectf != null) {
			//画大圆
			canvas.drawArc(roundRectf, 0, -360, true, paintRound);

			int sk = kg - 400;
			//旋转
			canvas.rotate(-100 - (kg % 100) * 0.25f, width / 2, height);
			for (int i = 0; i < 16; i++) {
				if (i % 2 == 0) {
					canvas.drawLine(width / 2, 0, width / 2, lineWidth2, paintLine2);
					canvas.drawText("" + (sk / 100 + i / 2), textX, textY, paintText);
				} else {
					canvas.drawLine(width / 2, 0, width / 2, lineWidth1, paintLine1);
				}
				canvas.rotate(12.5f, width / 2, height);
			}

			canvas.restore();
		}
	}

	private GestureDetector gesture = null;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			kg += 25;
			// Adding 25 then dropping the remainder rounds to the nearest 50: 5037 becomes 5062
			// then 5050, and 5020 becomes 5045 then 5000. setClick must have been called first, as
			// menuClick is used without a check.
			kg -= kg % 50;
			// 取整到50
			Utils.print(kg);
			Log.d("TAG", "体重：" + kg);
			menuClick.menuClick("" + kg, 0);//滑动
			invalidate();
		}
		return gesture.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	private int _scrollLen = 0;

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		kg += distanceX;
		if (kg > 20000) {
			kg = 20000;
		} else if (kg < 2000) {
			kg = 2000;
		} else {
			_scrollLen += distanceX;
			// 滑动超过一定距离时播放刻度音效
			if (Math.abs(_scrollLen) > DisplayUtil.dip2px(context, 5)) {
				_scrollLen = 0;
				MediaTools.play(context, R.raw.kedu);
			}
		}
		menuClick.menuClick("" + kg, 0);//滑动
		Log.d("TAG", "体重：" + kg);
		invalidate();
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void refresh() {
		invalidate();
	}

}
