/*
 * Extends HttpResult with three lists of date strings and three getters that turn each list into
 * integers through Utils. Each getter walks its list in order and skips entries that
 * Utils.isStringNullOrEmpty flags. For each remaining entry it multiplies the parsed number by
 * 1000 and stores what Utils.getDaysSince1970 returns, so the result keeps the list's order but
 * may be shorter than the list.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.dorvirix.tools.Utils;

import java.util.ArrayList;

public class ReportCalendarResult extends HttpResult {

	/**
	 * The lists start empty, so if nothing is assigned each getter returns an empty list.
	 */
	public ArrayList<String> sex_date = new ArrayList<>();
	public ArrayList<String> mlt_date = new ArrayList<>();
	public ArrayList<String> ovulate_date = new ArrayList<>();

	/**
	 * A new list is built on every call, so changing the returned list never touches sex_date.
	 */
	public ArrayList<Integer> getSex() {
		ArrayList<Integer> result = new ArrayList<>();
		for (String date : sex_date) {
			if (!Utils.isStringNullOrEmpty(date)) {
				// If Utils.parseLong reads "86400" as 86400, the value passed to getDaysSince1970
				// is 86400000.
				long longDate = (long) (Utils.parseLong(date) * 1000);
				result.add(Utils.getDaysSince1970(longDate));
			}
		}
		return result;
	}

	/**
	 * Follows the same steps as getSex, applied to mlt_date.
	 */
	public ArrayList<Integer> getMlt() {
		ArrayList<Integer> result = new ArrayList<>();
		for (String date : mlt_date) {
			if (!Utils.isStringNullOrEmpty(date)) {
				long longDate = (long) (Utils.parseLong(date) * 1000);
				result.add(Utils.getDaysSince1970(longDate));
			}
		}
		return result;
	}

	/**
	 * Follows the same steps as getSex, applied to ovulate_date.
	 */
	public ArrayList<Integer> getOvulate() {
		ArrayList<Integer> result = new ArrayList<>();
		for (String date : ovulate_date) {
			if (!Utils.isStringNullOrEmpty(date)) {
				long longDate = (long) (Utils.parseLong(date) * 1000);
				result.add(Utils.getDaysSince1970(longDate));
			}
		}
		return result;
	}
}
