/*
 * Routine response. routine_info starts as an empty list, so it is never null before parsing.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Routine;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;

public class RoutineResult extends HttpResult {
    public ArrayList<Routine> routine_info=new ArrayList<Routine>();
}
