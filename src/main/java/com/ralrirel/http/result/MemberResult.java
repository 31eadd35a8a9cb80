/*
 * Member response. member_info stays null unless parsed.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Member;
import com.ralrirel.http.HttpResult;

import java.util.List;

public class MemberResult extends HttpResult {
	public List<Member> member_info;
}
