package com.ralrirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Month grid of the period calendar: a full-height grid like MyGridView.
 */
public class CalendarGridView extends MyGridView {

    public CalendarGridView(Context context) {
        super(context);
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
