package com.ralrirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Month wheel of the visit-date picker: PickerView_Right, read by its dialog on confirm.
 */
public class Jiuzhen_PickerView_Right extends PickerView_Right {

    public Jiuzhen_PickerView_Right(Context context) {
        this(context, null);
    }

    public Jiuzhen_PickerView_Right(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
