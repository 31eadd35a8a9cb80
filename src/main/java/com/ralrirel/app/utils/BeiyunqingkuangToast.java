/*
 * Inflates its own toast layout, writes the two strings into separate text views and shows it
 * briefly in the screen centre with no offset.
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
 * 选答案时显示的 toast：得到的小红花（"+5"）和 HCG 分（"+2" / "-1"）。
 */
public class BeiyunqingkuangToast {

    public static void showShortToast(Context context, String flowers, String hcg) {
        View view = LayoutInflater.from(context).inflate(R.layout.beiyunqingkuang_toast, null);
        ((TextView) view.findViewById(R.id.hua)).setText(flowers);
        ((TextView) view.findViewById(R.id.fen)).setText(hcg);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
