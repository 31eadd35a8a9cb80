/*
 * Lays out one content child over the padded area, with a separately added ProgressBar spinner
 * above it. Touch handling measures vertical travel since ACTION_DOWN and starts a drag toward an
 * allowed edge once the child cannot scroll further that way. From then on the child is shifted by
 * half the finger travel and the spinner fades in. Releasing at triggerDistance or more shows the
 * spinner at that edge and calls the listener; anything less snaps back and hides it. While
 * refreshing, touches go to the child until setRefreshing(false).
 */
package com.ralrirel.app.view.RefreshLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ralrirel.app.R;

/**
 * 包住一个可滚动子视图的刷新，从顶部、底部或两边（属性 srl_direction）。
 * 把子视图拉过边缘足够远就开始刷新：该边显示进度圈，并告诉监听器是哪一边。
 */
public class SwipyRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    /**
     * The child moves half as far as the finger, so a 128 dp finger pull is needed to reach the 64
     * dp trigger.
     */
    private static final float DRAG_RATE = 0.5f;

    private final SwipyRefreshLayoutDirection direction;
    private final ProgressBar spinner;
    /**
     * Spinner side, release threshold (measured after DRAG_RATE) and system touch slop, all in
     * pixels.
     */
    private final int spinnerSize, triggerDistance, touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    /** 进度圈显示在哪一边 */
    private SwipyRefreshLayoutDirection shownAt = SwipyRefreshLayoutDirection.TOP;

    private float downY;
    private boolean dragging;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipyRefreshLayout);
        // The attribute value is used as an ordinal of SwipyRefreshLayoutDirection; without it,
        // the first constant is taken.
        direction = SwipyRefreshLayoutDirection.values()[a.getInt(R.styleable.SwipyRefreshLayout_srl_direction, 0)];
        a.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        spinnerSize = (int) (40 * density);
        triggerDistance = (int) (64 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        // Raised in Z so it draws above the content child, which is added after it.
        spinner.setTranslationZ(8 * density);
        addView(spinner);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** 显示或隐藏进度圈；不调用监听器 */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // With BOTH, the side from the last drag is kept, since either edge could be meant.
        if (refreshing && direction != SwipyRefreshLayoutDirection.BOTH) {
            shownAt = direction;
        }
        // Full alpha, because a drag leaves the spinner partly faded.
        spinner.setAlpha(1f);
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        // Relayout moves the spinner to the shownAt side.
        requestLayout();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The content child is the first child that is not the spinner. Without one, touch handling is
     * off.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean allows(SwipyRefreshLayoutDirection edge) {
        return direction == SwipyRefreshLayoutDirection.BOTH || direction == edge;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes its own size from the specs, then gives the child exactly the padded area.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        View target = target();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int spec = MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY);
        spinner.measure(spec, spec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = target();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
        int left = (getWidth() - spinnerSize) / 2;
        // The spinner sits a quarter of its size in from the top or bottom edge: 10 dp for a 40 dp
        // spinner.
        int top = shownAt == SwipyRefreshLayoutDirection.BOTTOM ? getHeight() - spinnerSize - spinnerSize / 4 : spinnerSize / 4;
        spinner.layout(left, top, left + spinnerSize, top + spinnerSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, touches are never taken from the child.
        if (!isEnabled() || refreshing || target() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            checkDragStart(ev.getY() - downY);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        }
        // Once a drag starts, returning true takes the rest of the gesture from the child and
        // routes it to onTouchEvent.
        return dragging;
    }

    private void checkDragStart(float dy) {
        View target = target();
        // Positive dy means the finger moved down. canScrollVertically(-1) being false means the
        // child is already at its top.
        if (dy > touchSlop && allows(SwipyRefreshLayoutDirection.TOP) && !target.canScrollVertically(-1)) {
            startDrag(SwipyRefreshLayoutDirection.TOP);
        } else if (dy < -touchSlop && allows(SwipyRefreshLayoutDirection.BOTTOM) && !target.canScrollVertically(1)) {
            startDrag(SwipyRefreshLayoutDirection.BOTTOM);
        }
    }

    private void startDrag(SwipyRefreshLayoutDirection edge) {
        dragging = true;
        shownAt = edge;
        // Made visible but fully transparent; the pull fades it in.
        spinner.setAlpha(0f);
        spinner.setVisibility(VISIBLE);
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = target();
        if (!isEnabled() || refreshing || target == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 子视图没接这次触摸：在这里跟随
            downY = ev.getY();
            // Returning true keeps the following MOVE events coming here.
            return true;
        }
        if (!dragging) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                checkDragStart(ev.getY() - downY);
            }
            return true;
        }
        float pulled = (ev.getY() - downY) * DRAG_RATE;
        // The pull is clamped to the drag's side. For a TOP drag, moving back above the start
        // gives 0, not a negative offset.
        pulled = shownAt == SwipyRefreshLayoutDirection.TOP ? Math.max(0, pulled) : Math.min(0, pulled);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            target.setTranslationY(pulled);
            // Alpha grows with the pull: 32 dp pulled against a 64 dp trigger gives 0.5.
            spinner.setAlpha(Math.min(1f, Math.abs(pulled) / triggerDistance));
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            // The child animates back over 200 ms in every case, including when a refresh starts.
            target.animate().translationY(0).setDuration(200).start();
            // Only a real release can trigger; CANCEL always just hides the spinner.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pulled) >= triggerDistance) {
                // Shows the spinner at full alpha at the drag's edge before the listener runs.
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh(shownAt);
                }
            } else {
                spinner.setVisibility(GONE);
            }
            break;
        }
        return true;
    }
}
