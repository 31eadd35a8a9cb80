/*
 * Bind response carrying the member_id returned by the server.
 */
package com.ralrirel.http.result;

import com.ralrirel.http.HttpResult;

public class BindResult extends HttpResult {
	public String member_id;
}
