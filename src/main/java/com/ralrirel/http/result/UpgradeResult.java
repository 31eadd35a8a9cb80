/*
 * Upgrade response. upd_info starts as an empty list until parsed.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Upgrade;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;

public class UpgradeResult extends HttpResult {
	public ArrayList<Upgrade> upd_info=new ArrayList<Upgrade>();
}
