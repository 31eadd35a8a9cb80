/*
 * Decides for each system bar whether it can be tinted, adds a hidden coloured view to the decor
 * view for each such bar, and lets callers show the views and set their colour. A bar counts as
 * available when the theme or the window flags make it translucent. The navigation bar also needs
 * a positive system navigation_bar_height. Window flags are read only here, so construct it after
 * setting them. The availability flags guard every later call, because a tint view exists only for
 * an available bar.
 */
package com.ralrirel.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 给半透明状态栏（和导航栏）后面的区域着色，仿开源库 SystemBarTint（jgilfelt）：
 * 在窗口的 decor view 里放一个栏高的视图。
 * 栏必须是半透明的（主题或 FLAG_TRANSLUCENT_STATUS / _NAVIGATION）才看得到颜色。
 */
public class SystemBarTintManager {

    private static final int DEFAULT_TINT_COLOR = 0x99000000;

    private boolean statusBarAvailable;
    private boolean navBarAvailable;
    private View statusBarTintView;
    private View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        // Indices 0 and 1 in the getBoolean calls below follow the order of this attribute array.
        TypedArray a = activity.obtainStyledAttributes(new int[] {
                android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation });
        try {
            statusBarAvailable = a.getBoolean(0, false);
            navBarAvailable = a.getBoolean(1, false);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a read throws.
            a.recycle();
        }
        int flags = win.getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0)
            statusBarAvailable = true;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0)
            navBarAvailable = true;

        int navBarHeight = dimen(activity, "navigation_bar_height");
        // With no reported navigation bar height there is no nav tint view, even when the
        // translucent flag is set.
        if (navBarHeight <= 0)
            navBarAvailable = false;

        if (statusBarAvailable)
            statusBarTintView = addTintView(activity, decorViewGroup, dimen(activity, "status_bar_height"), Gravity.TOP);
        if (navBarAvailable)
            navBarTintView = addTintView(activity, decorViewGroup, navBarHeight, Gravity.BOTTOM);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // Does nothing for an unavailable bar, whose view was never created.
        if (statusBarAvailable)
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navBarAvailable)
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** 两个栏的颜色 */
    public void setTintColor(int color) {
        if (statusBarAvailable)
            statusBarTintView.setBackgroundColor(color);
        if (navBarAvailable)
            navBarTintView.setBackgroundColor(color);
    }

    private static View addTintView(Context context, ViewGroup decorViewGroup, int height, int gravity) {
        View view = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        view.setBackgroundColor(DEFAULT_TINT_COLOR);
        // Starts hidden; the set...TintEnabled methods show it.
        view.setVisibility(View.GONE);
        // The decor view is a FrameLayout, so the gravity in these params pins the view to the top
        // or bottom edge.
        decorViewGroup.addView(view);
        return view;
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, which gives height 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
