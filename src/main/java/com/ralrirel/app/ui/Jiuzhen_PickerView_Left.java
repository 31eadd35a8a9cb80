package com.ralrirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrirel.app.interfaces.MenuClick;

/**
 * Year wheel of the visit-date picker: PickerView_Left, read by its dialog on confirm
 * (it sets no MenuClick, so a silent one is set here).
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
