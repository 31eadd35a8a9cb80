/*
 * Extends HttpResult with ads, a list of ScreenItem entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.ScreenItem;

import java.util.ArrayList;

public class ScreenResult extends HttpResult{
	public ArrayList<ScreenItem> ads = new ArrayList<>();
}
