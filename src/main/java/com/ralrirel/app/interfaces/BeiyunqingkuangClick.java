/*
 * Callback contract reporting a selected menu's text, id and integer list.
 */
package com.ralrirel.app.interfaces;

import java.util.ArrayList;

public interface BeiyunqingkuangClick {
	public void menuClick(String text, int id,ArrayList<Integer> list);
}
