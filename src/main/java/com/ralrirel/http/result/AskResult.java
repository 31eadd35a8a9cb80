/*
 * Ask response. ask_info starts empty, so a failure-path instance never holds null.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Ask;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class AskResult extends HttpResult {
	public List<Ask> ask_info=new ArrayList<Ask>();
}
