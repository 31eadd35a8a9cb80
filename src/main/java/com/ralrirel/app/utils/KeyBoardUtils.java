/*
 * Static helpers around InputMethodManager for a single EditText.
 */
package com.ralrirel.app.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 为输入框打开和关闭软键盘。
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        // Focus first, because showSoftInput acts on the view that currently has input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides by the field's window token, which closes the keyboard for that window. Flags 0
        // means no extra conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
