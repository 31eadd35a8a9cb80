/*
 * Draws a horizontal ruler of string items, with one tick per item and a fixed cursor at the
 * centre, and turns touches into changes of a single offset. Item i sits at centerX + i*interval -
 * offset, and the selected index is offset/interval rounded. Drags move offset directly. Flings
 * and snaps run through an OverScroller that computeScroll reads each frame, and settle snaps to
 * the nearest tick and reports it through the listener. interval comes from the widest item text,
 * so it is remeasured whenever the items change.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.ralrirel.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向刻度尺式滚轮：每项一个刻度，居中的为选中项。
 * 拖动或甩动，停在最近的刻度上并报告该位置。
 */
public class WheelView extends View {

    public interface OnWheelItemSelectedListener {
        void onWheelItemSelected(int position);
    }

    /**
     * Never null, because setItems and setValue replace null with an empty list.
     */
    private List<String> items = new ArrayList<String>();
    private int selectedIndex;
    private OnWheelItemSelectedListener listener;

    /**
     * Read once from the XML attributes, with density-scaled defaults for the sizes.
     */
    private final int highlightColor, markColor, markTextColor;
    private final float intervalFactor, markRatio, cursorSize;
    private final String additionalCenterMark;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float markTextSize, centerTextSize, highlightTextSize;
    private final Path cursorPath = new Path();

    /** 两个刻度的间距，以及中心相对第 0 项的偏移 */
    private float interval;
    /**
     * Kept within 0..maxOffset by drag clamping, fling bounds and the clamped snap targets.
     */
    private float offset;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Touch slop in pixels and fling velocity limits in pixels per second, taken from the platform
     * configuration.
     */
    private final int touchSlop, minFling, maxFling;
    private float downX, lastX;
    /**
     * Set once the movement passes touchSlop; a touch that never sets it counts as a tap.
     */
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        highlightColor = a.getColor(R.styleable.WheelView_lwvHighlightColor, 0xFFF74C39);
        markColor = a.getColor(R.styleable.WheelView_lwvMarkColor, 0xFFEEEEEE);
        markTextColor = a.getColor(R.styleable.WheelView_lwvMarkTextColor, 0xFF666666);
        intervalFactor = a.getFloat(R.styleable.WheelView_lwvIntervalFactor, 1.2f);
        markRatio = a.getFloat(R.styleable.WheelView_lwvMarkRatio, 0.7f);
        cursorSize = a.getDimension(R.styleable.WheelView_lwvCursorSize, 8 * density);
        markTextSize = a.getDimension(R.styleable.WheelView_lwvMarkTextSize, 14 * density);
        centerTextSize = a.getDimension(R.styleable.WheelView_lwvCenterMarkTextSize, 18 * density);
        highlightTextSize = a.getDimension(R.styleable.WheelView_lwvHighlightMarkTextSize, 12 * density);
        additionalCenterMark = a.getString(R.styleable.WheelView_lwvAdditionalCenterMark);
        a.recycle();

        markPaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        // Gives interval a value before any items arrive, based on the width of "00" alone.
        measureInterval();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /** 换新的列表；选中回到第一项 */
    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        measureInterval();
        selectIndex(0);
    }

    /** 换新的列表，保留当前选中（已不存在时移到最后一项） */
    public void setValue(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        measureInterval();
        // Clamped in selectIndex; for example, index 8 with 5 items becomes 4.
        selectIndex(selectedIndex);
    }

    public void selectIndex(int index) {
        // Stops any running fling or snap, so computeScroll cannot overwrite the new offset.
        scroller.forceFinished(true);
        // With an empty list, min gives -1 and max lifts it to 0, so offset becomes 0.
        index = Math.max(0, Math.min(index, items.size() - 1));
        offset = index * interval;
        // Reports the selection even when it is unchanged, but sends no callback while items is
        // empty.
        setSelected(index);
        invalidate();
    }

    private void setSelected(int index) {
        selectedIndex = Math.max(index, 0);
        if (listener != null && !items.isEmpty()) {
            listener.onWheelItemSelected(selectedIndex);
        }
    }

    private void measureInterval() {
        textPaint.setTextSize(centerTextSize);
        // Starts from the width of "00", so short items still get a minimum spacing. For example,
        // with a widest text of 50px and the default intervalFactor of 1.2, ticks are 60px apart.
        float widest = textPaint.measureText("00");
        for (String item : items) {
            widest = Math.max(widest, textPaint.measureText(item));
        }
        interval = widest * intervalFactor;
    }

    private float maxOffset() {
        // Offset of the last item, which is 0 for an empty or single-item list.
        return Math.max(0, items.size() - 1) * interval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float centerX = w / 2f;
        float markTop = cursorSize;
        // The centre tick is 45% of the height below the cursor, and the other ticks are markRatio
        // of that length.
        float centerMark = (h - markTop) * 0.45f;
        // The text baseline sits below the centre tick by 1.2 times the centre text size.
        float baseline = markTop + centerMark + centerTextSize * 1.2f;
        // The highlight follows the live offset, so it moves during a drag before any selection is
        // reported.
        int current = Math.round(offset / interval);

        cursorPath.reset();
        // A downward-pointing triangle of width and height cursorSize, drawn at the top centre.
        cursorPath.moveTo(centerX - cursorSize / 2, 0);
        cursorPath.lineTo(centerX + cursorSize / 2, 0);
        cursorPath.lineTo(centerX, cursorSize);
        cursorPath.close();
        markPaint.setColor(highlightColor);
        canvas.drawPath(cursorPath, markPaint);

        // Only items within half the width of the centre, plus one more on each side, are drawn.
        // For example, offset 300, centerX 180 and interval 60 give first = 1 and last = 9,
        // clamped to the list size.
        int first = Math.max(0, (int) ((offset - centerX) / interval) - 1);
        int last = Math.min(items.size() - 1, (int) ((offset + centerX) / interval) + 1);
        for (int i = first; i <= last; i++) {
            float x = centerX + i * interval - offset;
            boolean center = i == current;
            markPaint.setColor(center ? highlightColor : markColor);
            canvas.drawLine(x, markTop, x, markTop + (center ? centerMark : centerMark * markRatio), markPaint);
            textPaint.setColor(center ? highlightColor : markTextColor);
            textPaint.setTextSize(center ? centerTextSize : markTextSize);
            canvas.drawText(items.get(i), x, baseline, textPaint);
            if (center && additionalCenterMark != null) {
                // The extra mark is drawn left-aligned just right of the centred label at the
                // smaller highlight size, then the alignment is restored for the next item.
                float right = x + textPaint.measureText(items.get(i)) / 2;
                textPaint.setTextSize(highlightTextSize);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(additionalCenterMark, right, baseline, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with an empty list leaves the touch to the parent.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            scroller.forceFinished(true);
            downX = lastX = x;
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(x - downX) > touchSlop) {
                dragging = true;
                // Once dragging starts, ancestors such as a scrolling container can no longer
                // intercept the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (dragging) {
                // Moving the finger right lowers offset and brings earlier items to the centre;
                // the result is clamped to 0..maxOffset.
                offset = Math.max(0, Math.min(maxOffset(), offset - (x - lastX)));
                invalidate();
            }
            // Updated on every move, so the slop distance covered before dragging began is never
            // applied to offset.
            lastX = x;
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                // Velocity in pixels per second, capped at maxFling.
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int vx = (int) velocityTracker.getXVelocity();
                if (Math.abs(vx) > minFling) {
                    // The velocity is negated because offset grows as the finger moves left. The
                    // fling stays within 0..maxOffset, and the snap to a tick happens in
                    // computeScroll when it ends.
                    scroller.fling((int) offset, 0, -vx, 0, 0, (int) maxOffset(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    // A slow release snaps straight to the nearest tick.
                    settle(Math.round(offset / interval));
                }
            } else {
                // 点一下选中点到的刻度
                settle(Math.round((offset + x - getWidth() / 2f) / interval));
            }
            releaseTracker();
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture also snaps to the nearest tick, so the ruler never rests between
            // items.
            settle(Math.round(offset / interval));
            releaseTracker();
            break;
        }
        return true;
    }

    private void releaseTracker() {
        // The tracker goes back to the pool after each gesture, and the next touch obtains a new
        // one.
        velocityTracker.recycle();
        velocityTracker = null;
        dragging = false;
    }

    /** 滚到给定刻度并选中 */
    private void settle(int index) {
        index = Math.max(0, Math.min(index, items.size() - 1));
        // Animates from the current offset to the exact tick, with the distance rounded to whole
        // pixels.
        scroller.startScroll((int) offset, 0, Math.round(index * interval - offset), 0);
        // The listener hears the target index when the snap starts, not when it ends.
        setSelected(index);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // offset takes the scroller's integer position, so it lands on whole pixels.
            offset = scroller.getCurrX();
            if (scroller.isFinished()) {
                int index = Math.round(offset / interval);
                // When a fling ends off a tick, settle starts a snap; a gap of half a pixel or
                // less counts as on the tick, and only a changed index is reported. For example,
                // with interval 60, a fling stopping at 247 gives index 4 and a gap of 7, so
                // settle(4) scrolls to 240.
                if (Math.abs(offset - index * interval) > 0.5f) {
                    settle(index);
                } else if (index != selectedIndex) {
                    setSelected(index);
                }
            }
            // Keeps requesting frames while the scroller is still running.
            postInvalidateOnAnimation();
        }
    }
}
