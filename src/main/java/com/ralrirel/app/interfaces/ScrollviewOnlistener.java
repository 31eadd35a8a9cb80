/*
 * Receives a scroll view's new and previous horizontal and vertical offsets.
 */
package com.ralrirel.app.interfaces;

/**
 *
 * 获取scrollview变化值的接口
 *
 */
public interface ScrollviewOnlistener {
	public void scrollView(int l, int t, int oldl, int oldt);
}
