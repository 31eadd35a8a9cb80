/*
 * Extends HttpResult with subjects, a list of NewRoutine that starts out empty, and an int
 * risk_task that is zero until set.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.NewRoutine;

import java.util.ArrayList;

public class NewRoutineResult extends HttpResult {
    public ArrayList<NewRoutine> subjects = new ArrayList<NewRoutine>();
    public int risk_task;
}
