/*
 * Extends HttpResult with search_info, a list of Doctor entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Doctor;

import java.util.ArrayList;

public class SearchDoctorResult extends HttpResult {
	public ArrayList<Doctor> search_info = new ArrayList<Doctor>();
}
