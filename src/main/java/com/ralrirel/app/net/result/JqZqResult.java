/*
 * Extends HttpResult with three date strings, each an empty string rather than null by default.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;

public class JqZqResult extends HttpResult {
	public String mtl_last_date="";
	public String mtl_cycle_date="";
	public String mtl_date="";

}
