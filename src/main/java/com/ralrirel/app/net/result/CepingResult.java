/*
 * Extends HttpResult with task_center, a list of CepingItems entries that is empty until it is
 * filled or replaced.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.CepingItems;

import java.util.ArrayList;

public class CepingResult extends HttpResult {
	public ArrayList<CepingItems> task_center = new ArrayList<CepingItems>();
}
