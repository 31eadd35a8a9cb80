package com.ralrirel.app.view.RefreshLayout;

/**
 * SwipyRefreshLayout 从哪一边刷新（属性 srl_direction：top、bottom 或 both）。
 */
public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
