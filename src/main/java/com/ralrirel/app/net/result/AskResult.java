/*
 * Extends HttpResult with ask_info, a list of Ask entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Ask;

import java.util.ArrayList;
import java.util.List;

public class AskResult extends HttpResult {
	public List<Ask> ask_info = new ArrayList<Ask>();
}
