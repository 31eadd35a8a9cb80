/*
 * Extends HttpResult with two int scores, hcg_score and flowers_score, which are zero until set.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;

public class DailyResult extends HttpResult {
	public int hcg_score;
	public int flowers_score;
}
