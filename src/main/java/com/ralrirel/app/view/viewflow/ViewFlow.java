/*
 * Horizontal pager that loops over an Adapter. current counts pages without wrapping, and views
 * holds the pages whose keys are within sideBuffer of current, each laid out (key - current)
 * widths away. A drag scrolls by at most one width, and a release snaps with snapTo; when the snap
 * finishes, current changes by one, the scroll returns to 0 and fill rebuilds the neighbours, so
 * the picture does not jump. Data changes, a new adapter and the auto-flow timer all go through
 * reset or snapTo. Every scroll and every rebuild is reported to the linked CircleFlowIndicator.
 */
package com.ralrirel.app.view.viewflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.ralrirel.app.R;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 循环的横向翻页（基于 Adapter）：最后一个之后是第一个。
 * 保留当前视图和两侧各 sidebuffer 个视图，一次滑一个视图，
 * 可每隔几秒自动翻页，并告诉它的 CircleFlowIndicator 当前位置。
 */
public class ViewFlow extends ViewGroup {

    /**
     * At least 1 (default 2), so up to 2 × 2 + 1 = 5 pages are built at once.
     */
    private final int sideBuffer;
    private Adapter adapter;
    /** 当前视图，不回绕计数；adapter 位置为 current mod count */
    private int current;
    /**
     * Keyed by the unwrapped page index. Sorting by key keeps the pages in left-to-right order.
     */
    private final TreeMap<Integer, View> views = new TreeMap<Integer, View>();
    private CircleFlowIndicator indicator;

    /**
     * minFling is four times the system's minimum fling speed, so only a clearly fast swipe counts
     * as a fling.
     */
    private final int touchSlop, minFling;
    private VelocityTracker velocityTracker;
    private float downX, downY, lastX;
    private boolean dragging;
    private ValueAnimator snapAnimator;

    /**
     * Kept after detaching so that onAttachedToWindow can restart the timer with the same span.
     */
    private long autoFlowSpan;
    private final Runnable autoFlow = new Runnable() {
        @Override
        public void run() {
            // A tick is skipped while a finger drags, while a snap is animating, or when there are
            // fewer than 2 pages. The runnable posts itself again in every case, so the timer
            // keeps running until removeCallbacks.
            if (!dragging && snapAnimator == null && getCount() > 1) {
                snapTo(1);
            }
            postDelayed(this, autoFlowSpan);
        }
    };

    /**
     * Any change to the adapter's data rebuilds all pages around the same current.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
        sideBuffer = Math.max(1, a.getInt(R.styleable.ViewFlow_sidebuffer, 2));
        a.recycle();
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity() * 4;
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered so that its later changes no longer reset this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        current = 0;
        reset();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        // Links both ways. The indicator at once reads this view's count and position.
        indicator.setViewFlow(this);
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** 显示的视图的 adapter 位置 */
    public int getSelectedItemPosition() {
        int count = getCount();
        // Maps the unwrapped current into 0..count-1. For example, current -1 with count 3 gives
        // ((-1 % 3) + 3) % 3 = 2.
        return count == 0 ? 0 : ((current % count) + count) % count;
    }

    /** 显示期间每隔 span 毫秒翻到下一个视图（0 停止） */
    public void startAutoFlow(long span) {
        autoFlowSpan = span;
        removeCallbacks(autoFlow);
        // When the view is not attached, only the span is stored, and onAttachedToWindow starts
        // the timer. A span of 0 or less stops it.
        if (span > 0 && isAttachedToWindow()) {
            postDelayed(autoFlow, span);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoFlow(autoFlowSpan);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer stops while the view is detached. autoFlowSpan is kept for the next attach.
        removeCallbacks(autoFlow);
        super.onDetachedFromWindow();
    }

    private void reset() {
        // Cancelling also runs onAnimationEnd, which sets snapAnimator to null without changing
        // current.
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        for (View v : views.values()) {
            removeViewInLayout(v);
        }
        views.clear();
        // current itself is kept here. Only setAdapter sets it to 0, and after a shrink it is
        // simply wrapped by the new count.
        scrollTo(0, 0);
        fill();
    }

    /** 添加当前视图周围的视图，去掉更远的 */
    private void fill() {
        int count = getCount();
        // With a single page, side is 0, so that page is not also built again as its own
        // neighbour.
        int side = count > 1 ? sideBuffer : 0;
        Iterator<Map.Entry<Integer, View>> it = views.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, View> e = it.next();
            // With no items every page is removed. Otherwise only pages farther than side from
            // current are dropped.
            if (count == 0 || Math.abs(e.getKey() - current) > side) {
                removeViewInLayout(e.getValue());
                it.remove();
            }
        }
        if (count > 0) {
            for (int i = current - side; i <= current + side; i++) {
                if (!views.containsKey(i)) {
                    // Wraps the key to an adapter position. For example, count 3, current 0 and
                    // side 2 give keys -2..2, which map to positions 1, 2, 0, 1, 2. One item can
                    // therefore appear as two separate views.
                    View v = adapter.getView(((i % count) + count) % count, null, this);
                    // Adding in layout avoids a layout request for each child. A single
                    // requestLayout follows after the loop.
                    addViewInLayout(v, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
                    views.put(i, v);
                }
            }
        }
        requestLayout();
        invalidate();
        if (indicator != null) {
            indicator.onScrolled(getSelectedItemPosition(), 0f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode, and every child gets exactly that
        // width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        // The first pass finds the tallest child. An exact height spec overrides that, and the
        // second pass measures every child again at the final height, so all pages have the same
        // height.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidth, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (Map.Entry<Integer, View> e : views.entrySet()) {
            // For example, with width 1080 and current 5, key 4 is laid out at -1080 and key 6 at
            // 1080. scrollX then moves a neighbour into view.
            int left = (e.getKey() - current) * width;
            e.getValue().layout(left, 0, left + width, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than 2 pages there is no paging, and touches go to the children.
        if (getCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            // A touch that comes down during a snap is intercepted at once, so the finger catches
            // the moving page.
            dragging = snapAnimator != null;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = Math.abs(ev.getX() - downX);
            // A drag starts only after the touch slop, and only when the movement is more
            // horizontal than vertical. The parent is then told not to intercept, for example a
            // vertical scroller.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                // Scrolling starts from this point, so the slop distance does not make the page
                // jump.
                lastX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getCount() < 2) {
            return false;
        }
        if (velocityTracker == null) {
            // Obtained lazily and recycled on up or cancel, so each gesture gets a fresh tracker.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            if (snapAnimator != null) {
                snapAnimator.cancel();
            }
            dragging = true;
            int width = getWidth();
            // Moving the finger left raises scrollX. The clamp to ±width keeps the scroll within
            // one neighbour page.
            int x = (int) (getScrollX() + lastX - ev.getX());
            scrollTo(Math.max(-width, Math.min(width, x)), 0);
            lastX = ev.getX();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The velocity is measured in pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            float vx = velocityTracker.getXVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            dragging = false;
            // A leftward fling (negative vx) or a drag of more than a third of the width goes to
            // the next page. For example, at width 1080, scrollX 400 > 360 goes to the next page.
            // The mirrored cases go back one page, and anything else snaps back to the current
            // page.
            if (vx < -minFling || getScrollX() > getWidth() / 3) {
                snapTo(1);
            } else if (vx > minFling || getScrollX() < -getWidth() / 3) {
                snapTo(-1);
            } else {
                snapTo(0);
            }
            break;
        }
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The fraction is scrollX / width. For example, -540 on 1080 gives -0.5, half way toward
        // the previous page.
        if (indicator != null && getWidth() > 0) {
            indicator.onScrolled(getSelectedItemPosition(), (float) l / getWidth());
        }
    }

    /** 滑到下一个（1）、上一个（-1）或回到当前（0）视图 */
    private void snapTo(final int step) {
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        // Animates over 300 ms from the present scroll to +width, -width or 0.
        snapAnimator = ValueAnimator.ofInt(getScrollX(), step * getWidth());
        snapAnimator.setDuration(300);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        snapAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after a cancel too. This flag lets only a completed
            // snap move current.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                snapAnimator = null;
                if (!cancelled) {
                    // The page at the new current is laid out at offset 0, and the scroll returns
                    // to 0 in the same step, so the visible pixels stay put. fill then drops the
                    // far pages and builds the new ones.
                    current += step;
                    scrollTo(0, 0);
                    fill();
                }
            }
        });
        snapAnimator.start();
    }
}
