/*
 * Extends HttpResult with report, kept as a raw Gson JsonObject that callers read by key.
 */
package com.ralrirel.app.net.result;

import com.google.gson.JsonObject;
import com.ralrirel.app.net.HttpResult;

public class NewsReportOne extends HttpResult {
    public JsonObject report;

}
