/*
 * Doctor search response. search_info starts empty until parsed.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Doctor;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;

public class SearchDoctorResult extends HttpResult {

	public ArrayList<Doctor> search_info=new ArrayList<Doctor>();
}
