/*
 * Install response carrying member_id and phone strings.
 */
package com.ralrirel.http.result;

import com.ralrirel.http.HttpResult;

public class InstallResult extends HttpResult {
	public String member_id;
	public String phone;
}
