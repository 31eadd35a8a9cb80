/*
 * Extends HttpResult with routine_info, a list of Routine entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Routine;

import java.util.ArrayList;

public class RoutineResult extends HttpResult {
	public ArrayList<Routine> routine_info = new ArrayList<Routine>();
}
