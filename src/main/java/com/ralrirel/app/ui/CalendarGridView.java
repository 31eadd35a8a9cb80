/*
 * A MyGridView subclass that only forwards both constructors and adds no behavior of its own, so
 * it measures and draws exactly as its parent does.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 经期日历的月格：同 MyGridView，全高显示。
 */
public class CalendarGridView extends MyGridView {

    public CalendarGridView(Context context) {
        super(context);
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
