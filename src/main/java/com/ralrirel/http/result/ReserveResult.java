/*
 * Reserve response. res_info stays null unless parsed.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Reserve;
import com.ralrirel.http.HttpResult;

import java.util.List;

public class ReserveResult extends HttpResult {
	public List<Reserve> res_info;
}
