/*
 * Extends HttpResult with cnt, a list of Rem entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Rem;

import java.util.ArrayList;

public class RemResult extends HttpResult {
	public ArrayList<Rem> cnt = new ArrayList<Rem>();
}
