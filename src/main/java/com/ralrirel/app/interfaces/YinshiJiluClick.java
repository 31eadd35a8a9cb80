/*
 * Menu click callback carrying an integer type and two string values.
 */
package com.ralrirel.app.interfaces;

public interface YinshiJiluClick {
	public void menuClick(int type, String one, String two);
}
