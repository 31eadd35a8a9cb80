/*
 * Advances the pager one page every interval milliseconds once startAutoScroll is called, using
 * one Runnable that reposts itself on the view's message queue. The autoScroll flag and that
 * single Runnable are shared by start, stop and touch handling, and lifting a finger restarts a
 * full interval.
 */
package com.ralrirel.app.recyclebanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 开始后每隔 interval 毫秒翻到下一页的 ViewPager；手指按住时停住，松开继续。
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean autoScroll;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // The Runnable reposts itself even when there are fewer than two pages, so pages added
            // later start scrolling without another start call.
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a repeated start call from queueing a second Runnable, which would
        // double the paging rate.
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            // Every touch event clears the pending tick, so nothing is queued while a finger is
            // down; only UP or CANCEL queue it again.
            removeCallbacks(next);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                postDelayed(next, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
