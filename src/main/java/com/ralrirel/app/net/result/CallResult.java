/*
 * Extends HttpResult with call_info, a list of Call entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Call;

import java.util.ArrayList;
import java.util.List;

public class CallResult extends HttpResult {
	public List<Call> call_info = new ArrayList<Call>();
}
