package com.ralrirel.app.swipelistview;

/**
 * 为 SwipeMenuListView 的行填充滑动菜单。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
