package com.ralrirel.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.R;

/**
 * A short toast drawn with the app's own layout, at the given gravity (Gravity.TOP / CENTER / BOTTOM).
 */
public class AllCustomToast {

    public static void showShortToast(Context context, String msg, int gravity) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        ((TextView) view.findViewById(R.id.toast_message)).setText(msg);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // away from the title bar / the bottom edge, as the system toast sits
        toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : DisplayUtil.dip2px(context, 64));
        toast.show();
    }
}
