/*
 * Declares a month picker wheel that adds no behaviour of its own. Both constructors defer to
 * PickerView_Right, and the one-argument form passes null attributes.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 就诊日期选择的月份滚轮：即 PickerView_Right，确认时由对话框读取。
 */
public class Jiuzhen_PickerView_Right extends PickerView_Right {

    public Jiuzhen_PickerView_Right(Context context) {
        this(context, null);
    }

    public Jiuzhen_PickerView_Right(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
