/*
 * Menu click callback carrying an integer type, an id and text.
 */
package com.ralrirel.app.interfaces;

public interface JiluClick {
	public void menuClick(int type, int id, String text);
}
