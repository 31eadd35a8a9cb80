/*
 * Holds the ordered buttons that a SwipeMenuCreator adds for a row. SwipeMenuListView builds one
 * button per item in insertion order, and an item's index in this list is what menu click
 * listeners receive.
 */
package com.ralrirel.app.swipelistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 行向左滑开时露出的按钮。
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
