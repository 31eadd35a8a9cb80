/*
 * A thin Dialog subclass whose two constructors pass straight to Dialog, the second one applying a
 * theme resource.
 */
package com.ralrirel.app.dialog.base;

import android.app.Dialog;
import android.content.Context;

/** 应用对话框的公共基类：普通 Dialog，可带主题 */
public class NewBaseDialog extends Dialog {

    public NewBaseDialog(Context context) {
        super(context);
    }

    public NewBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
