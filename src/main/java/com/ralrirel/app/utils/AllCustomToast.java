/*
 * Inflates the custom toast layout, fills in the message and shows it briefly. TOP and BOTTOM get
 * a 64 dp vertical offset, and CENTER gets none.
 */
package com.ralrirel.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.R;

/**
 * 用应用自己的布局显示的短 toast，位置按 gravity（Gravity.TOP / CENTER / BOTTOM）。
 */
public class AllCustomToast {

    public static void showShortToast(Context context, String msg, int gravity) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        ((TextView) view.findViewById(R.id.toast_message)).setText(msg);
        // The toast is built on the application context, while inflation uses the given context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // 避开标题栏 / 底边，和系统 toast 的位置一样
        toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : DisplayUtil.dip2px(context, 64));
        toast.show();
    }
}
