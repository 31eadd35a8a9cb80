/*
 * Draws a vertical ruler with a bitmap marker fixed seven tick spaces down. num runs from 5000 to
 * 22000, and num / 100 is the labelled value. init reads the laid-out size to set tick spacing,
 * paints and the GestureDetector, so it must run after layout and before drawing or touch. Drags
 * reach onScroll through the detector, change num and report the rounded value to a RectCallback.
 * Lifting the finger snaps num to a multiple of 100.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralrirel.app.R;
import com.ralrirel.app.interfaces.RectCallback;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.utils.DisplayUtil;

public class RectView extends View implements GestureDetector.OnGestureListener {

    Paint paintLine1;
    Paint paintLine2;
    Paint paintLineRed;
    Paint paintText;
    private float space;
    private Bitmap bitmap;
    private int hei_half;
    private Context context;
    private int lineWidth1;
    private int lineWidth2;
    private int lineWidth3;
    private int textX;
    private int width;
    private int height;
    private int lineX1;
    private int lineX2;
    private int lineX3;
    private int textY;
    private RectCallback menuClick;
    /**
     * Current value: 100 units equal one labelled step, and 10 units equal one tick space.
     */
    private int num = 16000;
    private GestureDetector gesture;


    public void setClick(RectCallback menuClick) {
        this.menuClick = menuClick;
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        this.context = context;
        Log.d("TAG", "初始化---1111111");
    }

    public RectView(Context context) {
        super(context);
        Log.d("TAG", "初始化---22222222");
    }

    public RectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d("TAG", "初始化---3333333333");
    }

    /**
     * Uses getWidth and getHeight, so a call before layout leaves every size at zero; 50 tick
     * spaces fill the height.
     */
    public void init() {
        width = getWidth();
        height = getHeight();
        lineWidth1 = (int) (width * 0.225);
        lineWidth2 = (int) (width * 0.3);
        lineWidth3 = (int) (width * 0.375);
        lineX1 = width - lineWidth1;
        lineX2 = width - lineWidth2;
        lineX3 = width - lineWidth3;
        space = height / 50f;
        textX = (int) (width * 0.105);

        paintLine1 = new Paint();
        paintLine1.setAntiAlias(true);
        paintLine1.setColor(Color.argb(255, 207, 209, 213));
        paintLine1.setStrokeWidth(DisplayUtil.dip2px(context, 1));
        paintLine2 = new Paint();
        paintLine2.setAntiAlias(true);
        paintLine2.setColor(Color.argb(255, 160, 161, 163));
        paintLine2.setStrokeWidth(DisplayUtil.dip2px(context, 1));
        paintLineRed = new Paint();
        paintLineRed.setAntiAlias(true);
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pic_heart);
        hei_half = bitmap.getHeight() / 2;

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(Color.argb(255, 160, 161, 163));
        paintText.setTextSize(DisplayUtil.sp2px(context, 15));
        Paint.FontMetricsInt t = paintText.getFontMetricsInt();

        textY = t.bottom;
        gesture = new GestureDetector(context, this);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("TAG", "onDraw-------");
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.save();
        // s is the value at the top tick and m its offset into a 100-unit step. With num 16000, s
        // is 15930 and m is 30, so the ruler shifts up 3 spaces and label 160 lands at 7 spaces,
        // under the marker.
        int s = num - 70;
        int m = s % 100;
        // shift the scale by the sub-unit part of the current value
        canvas.translate(0, -m / 10f * space);
        for (int i = 0; i < 70; i++) {
            // Only every tenth tick gets a line and label. paintLine2 is null until init runs, so
            // onDraw stops here on the first tick before then.
            if (i % 5 == 0 && i % 10 == 0) {
                if (paintLine2 == null) {
                    return;
                }
                canvas.drawLine(lineX3, 0, width, 0, paintLine2);
                canvas.drawText(String.valueOf(s / 100 + i / 10), textX, textY, paintText);
            }
            canvas.translate(0, space);
        }
        canvas.restore();
        canvas.drawBitmap(bitmap, lineX3, space * 7 - hei_half, paintLineRed);
    }

    private void selectRectValue(int value) {
        // Rounds to the nearest hundred: 16049 reports 160 and 16050 reports 161. The callback
        // must be set first.
        int di = (value + 50) / 100;
        Log.d("TAG", "刻度：" + di);
        menuClick.menuClick("" + di, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example for the release step: 16049 becomes 16000 and 16050 becomes 16100 before being
        // reported.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // round to the nearest whole mark on release
            num = (num + 50) / 100 * 100;
            selectRectValue(num);
            invalidate();
        }
        // Every event still goes to the detector, which drives onScroll.
        return gesture.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture, so the detector goes on to deliver scroll events.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void refresh() {
        invalidate();
    }

    private int _scrollLen;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        Log.d("TAG", "onScroll-----");
        // distanceY is the previous position minus the current one, so dragging up raises num; the
        // float is truncated when added.
        num += distanceY;
        if (num < 5000) {
            num = 5000;
        } else if (num > 22000) {
            num = 22000;
        } else {
            // tick sound every few dp of scrolling
            _scrollLen += distanceY;
            // The counter resets after each sound and does not grow while num is pinned at a
            // limit.
            if (Math.abs(_scrollLen) > DisplayUtil.dip2px(context, 5)) {
                _scrollLen = 0;
                MediaTools.play(context, R.raw.kedu);
            }
        }

        selectRectValue(num);
        invalidate();

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // No fling handling, so num changes only through scrolling and the release snap.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside an HFViewGroup with both specs positive, the raw spec values are taken as the
        // size unchanged.
        if (this.getParent() instanceof HFViewGroup && widthMeasureSpec > 0 && heightMeasureSpec > 0) {

            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Requests a redraw when the view is hidden, before the base class applies the new
        // visibility.
        if (visibility != View.VISIBLE) {
            this.invalidate();
        }
        super.setVisibility(visibility);
    }
}
