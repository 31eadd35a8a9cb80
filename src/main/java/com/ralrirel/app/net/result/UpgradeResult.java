/*
 * Extends HttpResult with upd_info, a list of Upgrade entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Upgrade;

import java.util.ArrayList;

public class UpgradeResult extends HttpResult {
	public ArrayList<Upgrade> upd_info = new ArrayList<Upgrade>();
}
