/*
 * Extends HttpResult with two string fields, pregnancyCheck and infertilityCheck, both null until
 * set.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;

public class BizuoResult extends HttpResult {
	public String pregnancyCheck;
	public String infertilityCheck;
}
