/*
 * Handles two timer messages for a banner: TIME_REQUEST issues ad requests and SET_AD_PAGE_INDEX
 * rotates the banner's ViewFlipper. It reads and updates the banner's loadCount, mTimer and
 * adViewFlipper fields directly.
 */
package com.jd.jdadsdk;

import android.os.Handler;
import android.os.Message;

import com.jd.ui.AdWebView;

import org.json.JSONObject;

/**
 * 刷新Handler
 */

class BannerRefreshHandler extends Handler {
	/*刷新当前ViewFilpper显示数据的标示符*/
	private static final int SET_AD_PAGE_INDEX = 0x0002;
	/*定时请求广告*/
	private final static int TIME_REQUEST = 0x0001;
	final JDBannerAdView bannerView;
	private final JSONObject config;

	BannerRefreshHandler(JDBannerAdView bannerView, JSONObject config) {
		this.bannerView = bannerView;
		this.config = config;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case TIME_REQUEST:
				// loadCount is incremented on every message, so requests go out at counts 0 and 1;
				// the third message cancels and clears mTimer.
				if (bannerView.loadCount < 2) {//最多执行两次当前条件语句
					bannerView.createAds(ApiManager.Server + "adx/sdk",
							config, true);
					AdLog.logDebug("myTag timeRequest count:=" + bannerView.loadCount);
				} else {
					bannerView.mTimer.cancel();
					bannerView.mTimer = null;
				}
				bannerView.loadCount++;
				break;
			case SET_AD_PAGE_INDEX:
				if (bannerView.adViewFlipper != null
						&& bannerView.adViewFlipper.getChildCount() > 0) {
					int i = bannerView.adViewFlipper.getDisplayedChild();
					// Guards against a displayed index outside the child range.
					if (i < 0
							|| i >= bannerView.adViewFlipper
							.getChildCount()) {
						break;
					}
					AdWebView view = (AdWebView) bannerView.adViewFlipper
							.getChildAt(i);

					// Advances one page, wrapping from the last child to child 0, only if the
					// target's state is 3 or 5; e.g. with 3 children showing index 2, child 0 is
					// checked.
					if (i == bannerView.adViewFlipper.getChildCount() - 1) {
						AdWebView last = (AdWebView) bannerView.adViewFlipper
								.getChildAt(0);
						int state = last.getState();
						if (state != 3
								&& state != 5) {
							break;
						}
						bannerView.adViewFlipper.setDisplayedChild(0);
						break;

					} else {
						AdWebView next = (AdWebView) bannerView.adViewFlipper
								.getChildAt(i + 1);
						int state = next.getState();
						if (state != 3
								&& state != 5) {
							break;
						}
						bannerView.adViewFlipper.setDisplayedChild(i + 1);
					}
				}
				break;
			default:
				break;
		}
	}
}
