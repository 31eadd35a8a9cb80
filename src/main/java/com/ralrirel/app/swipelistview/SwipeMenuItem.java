/*
 * Plain value holder for one swipe-menu button. SwipeMenuListView reads every field when it builds
 * the button: width as the button's layout width in pixels, titleSize in sp and titleColor as an
 * ARGB int.
 */
package com.ralrirel.app.swipelistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * SwipeMenu 的一个按钮：背景、宽度（px）、标题、标题字号（sp）和颜色。
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    /**
     * Defaults to 0, which makes the button zero wide and adds nothing to the row's menu width, so
     * each item needs setWidth to show.
     */
    private int width;
    private String title;
    /**
     * Titles default to 16 sp white text unless changed.
     */
    private int titleSize = 16;
    private int titleColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
