/*
 * AsyncTask that takes two strings, a resource URL and a destination path. The background step
 * yields true only when exactly two are passed, and onPostExecute then calls onSuccess or
 * onFailure, the hooks subclasses override.
 */
package com.jd.jdadsdk;

import android.os.AsyncTask;

public class JDDownloadTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		return doDownload((String[]) params);
	}

	protected Boolean doDownload(String... urls) {
		Boolean result;
		if (urls.length != 2) {
			AdLog.logDebug("");
			result = new Boolean(false);
		} else {
			String resource_url = urls[0];
			String destination_path = urls[1];
			result = new Boolean(true);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The background step always returns a non-null Boolean, so the unboxing in dispatchResult
		// does not meet null here.
		dispatchResult((Boolean) result);
	}

	protected void dispatchResult(Boolean download_result) {
		if (download_result)
			onSuccess();
		else
			onFailure();
	}

	protected void onSuccess() {
		// override
	}

	protected void onFailure() {
		// override
	}
}
