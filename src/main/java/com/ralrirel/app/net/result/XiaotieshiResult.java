/*
 * Extends HttpResult with subjects, a list of Xiaotieshi_Item entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Xiaotieshi_Item;

import java.util.ArrayList;

public class XiaotieshiResult extends HttpResult {

	public ArrayList<Xiaotieshi_Item> subjects = new ArrayList<>();

}
