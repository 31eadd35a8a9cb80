/*
 * Extends HttpResult with res_info, a list of Reserve that has no initializer and stays null
 * unless assigned.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Reserve;

import java.util.List;

public class ReserveResult extends HttpResult {
	public List<Reserve> res_info;
}
