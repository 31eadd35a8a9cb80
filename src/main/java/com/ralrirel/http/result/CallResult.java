/*
 * Call response. call_info starts as an empty list, so a failure-path instance never holds null.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Call;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class CallResult extends HttpResult {
	public List<Call> call_info=new ArrayList<Call>();
}
