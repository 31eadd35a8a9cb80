/*
 * View group with only a context constructor, adding no children or behavior.
 */
package com.ralrirel.app.ui.base;

import android.content.Context;

public class HFPickerView extends HFViewGroup {

    public HFPickerView(Context context) {
        super(context);
    }
}
