/*
 * Response listing three sets of dates as strings. Each getter turns its list into integer day
 * numbers through Utils.getDaysSince1970, skipping null or empty entries, and returns a new list
 * on every call.
 */
package com.ralrirel.http.result;

import com.dorvirix.tools.Utils;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;

public class ReportCalendarResult extends HttpResult {
	public ArrayList<String> sex_date = new ArrayList<String>();
	public ArrayList<String> mlt_date = new ArrayList<String>();
	public ArrayList<String> ovulate_date = new ArrayList<String>();

	public ArrayList<Integer> getSex() {
		ArrayList<Integer> sex = new ArrayList<Integer>();
		for (String date : sex_date) {
			if (!Utils.isStringNullOrEmpty(date)) {
				// Strings are read as seconds and scaled to milliseconds before conversion, e.g.
				// "1000" becomes 1000000 ms. getMlt and getOvulate follow the same steps.
				long dUtc = Utils.parseLong(date) * 1000;
				sex.add(Utils.getDaysSince1970(dUtc));
			}
		}
		return sex;
	}

	public ArrayList<Integer> getMlt() {
		ArrayList<Integer> mlt = new ArrayList<Integer>();
		for (String date : mlt_date) {
			if (!Utils.isStringNullOrEmpty(date)) {
				long dUtc = Utils.parseLong(date) * 1000;
				mlt.add(Utils.getDaysSince1970(dUtc));
			}
		}
		return mlt;
	}

	public ArrayList<Integer> getOvulate() {
		ArrayList<Integer> ovulate = new ArrayList<Integer>();
		for (String date : ovulate_date) {
			if (!Utils.isStringNullOrEmpty(date)) {
				long dUtc = Utils.parseLong(date) * 1000;
				ovulate.add(Utils.getDaysSince1970(dUtc));
			}
		}
		return ovulate;
	}
}
