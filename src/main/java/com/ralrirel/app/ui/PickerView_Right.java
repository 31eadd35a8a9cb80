/*
 * The same scrolling picker as its sibling: items one cell high, the third row as the selected
 * band, dragged by touch and carried on by a 20 ms Handler loop that decays inertia and then eases
 * onto a whole cell. It differs in keeping its own list, marking only the right edge of the band
 * and clamping the reported index into the list.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class PickerView_Right extends View implements View.OnTouchListener {

	public List<Object> data = new ArrayList<>();
	Paint paint;
	public int num;
	public int cellHeight;
	public int selectTop;
	private Context context;

	private MenuClick menuClick;

	int baseline;

	public PickerView_Right(Context context) {
		super(context);
		setClickable(true);
		setOnTouchListener(this);
		this.context = context;
		init(context);
	}

	public PickerView_Right(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnTouchListener(this);
		this.context = context;
		init(context);
	}

	public PickerView_Right(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
		setOnTouchListener(this);
		this.context = context;
		init(context);
	}

	public void init(Context context) {
		cellHeight = DisplayUtil.dip2px(context, 50);
		selectTop = cellHeight * 2;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(DisplayUtil.sp2px(context, 15));

		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetricsInt t = paint.getFontMetricsInt();

		// vertically centers the text inside a cell
		baseline = (cellHeight + 0 - t.bottom - t.top) / 2;

	}

	public void setClick(MenuClick menuClick) {
		this.menuClick = menuClick;
	}

	public void setData(List<Object> data) {
		Log.d("TAG", "进来：" + data);
		// Copies the given items into this view's own list, so later changes to the caller's list
		// are not shown until setData is called again.
		this.data.clear();
		this.data.addAll(data);
		Log.d("TAG", "重新复制：" + this.data);
		invalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.clipRect(0, 0, getWidth(), getHeight());
		canvas.drawColor(0xfff5f6f7);

		if (data != null && data.size() > 0) {

			paint.setColor(0xffffffff);
			canvas.drawRect(0, selectTop, getWidth(), selectTop + cellHeight,
					paint);
			paint.setColor(0xff6a6a6a);

			canvas.save();
			canvas.translate(0, num);
			
			// index of the first visible row
			int start = (-num + cellHeight / 2) / cellHeight;
			
			for (int x = 0; x < data.size(); x++) {
				if (x >= start && x <= start + 5) {
					if (x == start + 2) {
						paint.setColor(0xffffd704);
					} else {
						paint.setColor(0xff6a6a6a);
					}
					String c = data.get(x).toString();
					
					canvas.drawText(c, getWidth() / 2, baseline, paint);
				}
				canvas.translate(0, cellHeight);
			}

			canvas.restore();

			paint.setColor(0xffffd704);

			// A single five dp marker on the right edge frames the selected band, drawn after
			// restore so it stays fixed while rows scroll.
			canvas.drawRect(getWidth() - DisplayUtil.dip2px(context, 5),
					selectTop, getWidth(), selectTop + cellHeight, paint);

		}

	}

	private void setNum(int n) {
		// The offset stays between zero and -(size - 5) * cellHeight, where the last five cells
		// fill the view.
		if (n > 0) {
			n = 0;
		} else if (n < ((data.size() - 5)) * -cellHeight) {
			n = (data.size() - 5) * -cellHeight;
		}
		num = n;

		// The selected item is two rows below the top row, clamped into the list; with cellHeight
		// 100 and num -230 the index is 2 + 2 = 4, and for an empty list it becomes -1, which
		// skips the callback.
		int index = Math.min(Math.max(-num / cellHeight + 2, 0), data.size() - 1);
		if (menuClick != null && index >= 0) menuClick.menuClick("" + data.get(index), index);
		invalidate();
	}

	private int dy;
	boolean touchDown;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dy = y;
			touchDown = true;
			inertia = 0;
			position = false;
			// Restarting the loop on each touch keeps a single chain of delayed messages running.
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int dy2 = y - dy;
			// Drag distance is tripled into inertia; while the finger stays down each tick keeps
			// four fifths of it, so only recent movement carries over after release.
			inertia += dy2 * 3;
			setNum(num + dy2);
			dy = y;
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
			touchDown = false;
		}
		return true;
	}

	boolean position;
	int vv;
	int inertia;
	// after release: scrolls on with decaying inertia, then snaps to the nearest cell
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				if (touchDown) {
					inertia = (int) (inertia * 0.8);
					handler.sendEmptyMessageDelayed(0, 20);
				} else {
					// Coasting moves by a tenth of the inertia per tick; once that step is 3
					// pixels or less the snap below takes over.
					int d = (int) (0.1 * inertia);
					inertia -= d;

					if (Math.abs(d) <= 3) {
						if (!position) {
							position = true;
							// With cellHeight 100 and num -270 this is 70, more than half a cell,
							// so it becomes -30 and the offset moves on to -300 rather than back
							// to -200.
							vv = num * -1 % cellHeight;
							if (vv != 0 && vv > cellHeight / 2) {
								vv = vv - cellHeight;
							}
						}
						// Each tick covers a fifth of what is left, or all of it once a fifth
						// rounds to zero; a zero step ends the loop.
						d = vv / 5;
						if (d == 0) {
							d = vv;
						}
						vv -= d;
					}
					if (Math.abs(d) > 0) {
						setNum(num + d);
						handler.sendEmptyMessageDelayed(0, 20);
					} else {
						inertia = 0;
						position = false;
					}

				}
			}
		}
	};
}
