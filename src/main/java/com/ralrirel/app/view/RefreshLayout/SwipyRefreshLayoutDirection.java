package com.ralrirel.app.view.RefreshLayout;

/**
 * Which edge a SwipyRefreshLayout refreshes from (attribute srl_direction: top, bottom or both).
 */
public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
