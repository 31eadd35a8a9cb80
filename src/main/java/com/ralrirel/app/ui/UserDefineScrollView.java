/*
 * Extends ScrollView so that each scroll offset change, after ScrollView's own handling, goes to
 * one optional ScrollviewOnlistener along with the old offsets.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ralrirel.app.interfaces.ScrollviewOnlistener;

/**
 * 报告滚动位置变化的 ScrollView。
 */
public class UserDefineScrollView extends ScrollView {

    private ScrollviewOnlistener onscrollListener;

    public UserDefineScrollView(Context context) {
        super(context);
    }

    public UserDefineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnscrollListener(ScrollviewOnlistener onscrollListener) {
        this.onscrollListener = onscrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onscrollListener != null) {
            onscrollListener.scrollView(l, t, oldl, oldt);
        }
    }
}
