/*
 * Report response with a state string plus report_info and r_date lists, both starting empty.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Report;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;

public class ReportResult extends HttpResult {

	public String state;
	public ArrayList<Report> report_info=new ArrayList<Report>();
	public ArrayList<Integer> r_date=new ArrayList<Integer>();
}
