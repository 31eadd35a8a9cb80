/*
 * Callback passing a chosen year, month and day along with some text.
 */
package com.ralrirel.app.interfaces;

public interface DailyClick {
	public void dailyClick(int y, int m, int d, String text);
}
