/*
 * Extends HttpResult with two lists that start out empty: news_info, holding XuetangItem entries,
 * and ads, holding LooperPicItem entries.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.LooperPicItem;
import com.ralrirel.app.net.bean.XuetangItem;

import java.util.ArrayList;

public class XuetangResult extends HttpResult {
	public ArrayList<XuetangItem> news_info=new ArrayList<>();
	public ArrayList<LooperPicItem> ads=new ArrayList<>();
}
