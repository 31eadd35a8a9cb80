/*
 * Extends HttpResult with member_id and phone, two strings that are null until set.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;

public class InstallResult extends HttpResult {
	public String member_id;
	public String phone;
}
