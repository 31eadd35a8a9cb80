/*
 * Subclasses PickerView_Left and, in its constructor, installs a MenuClick whose menuClick does
 * nothing; all other behavior comes from the parent.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrirel.app.interfaces.MenuClick;

/**
 * 就诊日期选择的年份滚轮：即 PickerView_Left，确认时由对话框读取
 * （它不设 MenuClick，这里设一个空的）。
 */
public class Jiuzhen_PickerView_Left extends PickerView_Left {

    public Jiuzhen_PickerView_Left(Context context) {
        this(context, null);
    }

    public Jiuzhen_PickerView_Left(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClick(new MenuClick() {
            @Override
            public void menuClick(String text, int id) {
            }
        });
    }
}
