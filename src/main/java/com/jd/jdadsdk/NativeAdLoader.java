/*
 * Fetches native ad responses with at most two attempts. onInit runs a JDAdAsyncTask when the
 * network is up and calls onPrepare otherwise. onResponse treats code 1000 as success for the
 * listener; any other code is reported as a failure and, when reconnect is set, leads to another
 * try through onPrepare.
 */
package com.jd.jdadsdk;

import android.content.Context;

import com.jd.util.DeviceUtil;

import org.json.JSONObject;

/**
 * 
 * @Description : NativeAdControl, 完成native加载
 */
public class NativeAdLoader extends BaseAds {

	private JDAdAsyncTask asyncTask;
	private int reloadCount = 0;

	public NativeAdLoader(Context context, String url,
			JSONObject params, boolean reconn) {
		super(context, url, params, reconn);
	}

	@Override
	public void onResponse(Response response) {
		super.onResponse(response);
		// first: loaded events
		AdLog.logDebug("myTag NativeAdControl setResponse AA : " + response.getResultCode());
		if (response.getResultCode() == 1000) { // adx code:1000 success
			AdLog.logDebug("myTag NativeAdControl setResponse BB");
			  
			if (null != listener) {
				listener.onLoadSuccess(response);
			}

			markAdsShown();
		} else {
			if (null != listener) {
				// Every code other than 1000 is reported with the message "network error",
				// whatever its cause.
				listener.onLoadFailed(response.getResultCode(), "network error");
			}

			resetState();
			
			if (reconnect) {
				AdLog.logDebug("lazyReload: reconnecting server to fetch html...");
				this.onPrepare(); // 加载失败，准备重新加载网络广告
			}
		}
	}

	@Override
	protected void onInit() {
		super.onInit();

		// reloadCount is 0 on the first call and 1 on the second. A third call returns after
		// super.onInit without making a request.
		if(reloadCount > 1){ // 最多加载两次
			return;
		}
		
		reloadCount = reloadCount + 1;

		if (DeviceUtil.isNetworkAvailable(context)) {
			this.asyncTask = new JDAdAsyncTask(this);
			this.asyncTask.execute(new Void[0]);
		} else {
			this.onPrepare(); // make request of server
		}
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
	}
}
