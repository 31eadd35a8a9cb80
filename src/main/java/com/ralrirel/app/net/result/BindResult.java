/*
 * Extends HttpResult with a member_id held as a String, null until set.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;

public class BindResult extends HttpResult {
	public String member_id;
}
