/*
 * Extends HttpResult with a state, a title and contents, a list of ChatInfo entries that starts
 * out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.ChatInfo;

import java.util.ArrayList;

public class ChatResult extends HttpResult {
	public String state;
	public String title;
	public ArrayList<ChatInfo> contents = new ArrayList<>();
}
