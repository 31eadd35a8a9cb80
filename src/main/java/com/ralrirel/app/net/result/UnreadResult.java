/*
 * Extends HttpResult with msg_info, a list of Unread entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Unread;

import java.util.ArrayList;

public class UnreadResult extends HttpResult {
	public ArrayList<Unread> msg_info = new ArrayList<Unread>();
}
