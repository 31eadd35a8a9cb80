/*
 * Task-log response with state and subject strings and three lists of small string-only records:
 * Res, UnTask and Reason. Every field starts as an empty string or an empty list.
 */
package com.ralrirel.http.result;

import com.ralrirel.http.HttpResult;

import java.util.ArrayList;

public class ResultTaskLog extends HttpResult {
	public String state = "";
	public ArrayList<Res> res = new ArrayList<Res>();
	public ArrayList<UnTask> un_task = new ArrayList<UnTask>();
	public ArrayList<Reason> reason = new ArrayList<Reason>();
	public String subject = "";

	/**
	 * Inner, non-static classes, so each instance is tied to an enclosing ResultTaskLog.
	 */
	public class Reason {
		public String r_title = "";
		public String r_des = "";
	}

	public class Res {
		public String state = "";
		public String title = "";
	}

	public class UnTask {
		public String task_title = "";
		public String task_id = "";
	}
}
