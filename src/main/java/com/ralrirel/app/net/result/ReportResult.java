/*
 * Extends HttpResult with a state string, report_info (a list of Report) and r_date (a list of
 * Integer); both lists start out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Report;

import java.util.ArrayList;

public class ReportResult extends HttpResult {
	public String state;
	public ArrayList<Report> report_info = new ArrayList<>();
	public ArrayList<Integer> r_date = new ArrayList<>();
}
