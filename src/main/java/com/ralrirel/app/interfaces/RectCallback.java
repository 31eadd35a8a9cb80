/*
 * Receives element clicks as string and int, plus start position, scale and width values.
 */
package com.ralrirel.app.interfaces;

/**
 *
 * 给每个坐标绑定元素点击事件接口
 *
 */
public interface RectCallback {
	public void menuClick(String as, int an);

	public void showSpace(int startX, int startY, float scaleW, int widthLength);
}
