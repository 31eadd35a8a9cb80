/*
 * Unread-message response. msg_info starts as an empty list until parsed.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Unread;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;

public class UnreadResult extends HttpResult {
	public ArrayList<Unread> msg_info=new ArrayList<Unread>();
}
