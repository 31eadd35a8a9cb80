/*
 * Extends HttpResult with ads, a list of AdsItem entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.AdsItem;

import java.util.ArrayList;

public class AdsResult extends HttpResult{
	public ArrayList<AdsItem> ads = new ArrayList<>();
}
