/*
 * Menu click callback carrying the selected item's text and its id.
 */
package com.ralrirel.app.interfaces;

public interface MenuClick {
	public void menuClick(String text, int id);
}
