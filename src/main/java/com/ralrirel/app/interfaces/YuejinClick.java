/*
 * Callback for left and right menu clicks and a selected Calendar with year, month and day.
 */
package com.ralrirel.app.interfaces;

import java.util.Calendar;

public interface YuejinClick {
	public void menuClick_left(boolean left);

	public void menuClick_three(Calendar cal, int y, int m, int d);

	public void menuClick_right(boolean left);
}
