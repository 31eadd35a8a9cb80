/*
 * Extends HttpResult with subjects, a list of BeiyunqingkuangItem entries that is empty until it
 * is filled or replaced.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.BeiyunqingkuangItem;

import java.util.ArrayList;

public class BeiyunqingkuangResult extends HttpResult {

	public ArrayList<BeiyunqingkuangItem> subjects = new ArrayList<BeiyunqingkuangItem>();
}
