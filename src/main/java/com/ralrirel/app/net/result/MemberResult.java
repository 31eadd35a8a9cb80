/*
 * Extends HttpResult with member_info, a list of Member that has no initializer and stays null
 * unless assigned.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Member;

import java.util.List;

public class MemberResult extends HttpResult {
	public List<Member> member_info;
}
