package com.ralrirel.app.dialog.base;

import android.app.Dialog;
import android.content.Context;

/** Common base of the app's dialogs: a plain Dialog, optionally with a theme. */
public class NewBaseDialog extends Dialog {

    public NewBaseDialog(Context context) {
        super(context);
    }

    public NewBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
