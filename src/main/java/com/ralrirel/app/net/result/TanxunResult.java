/*
 * Extends HttpResult with two lists that start out empty: discoveries, holding TanxunItem entries,
 * and ads, holding LooperPicItem entries.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.LooperPicItem;
import com.ralrirel.app.net.bean.TanxunItem;

import java.util.ArrayList;

public class TanxunResult extends HttpResult {
	public ArrayList<TanxunItem> discoveries=new ArrayList<>();
	public ArrayList<LooperPicItem> ads = new ArrayList<>();
}
