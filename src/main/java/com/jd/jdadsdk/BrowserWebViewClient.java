/*
 * Drives the in-app browser. It refreshes the navigation buttons and loading indicator when a page
 * finishes, shows the error view on failures in displayMode 1, and decides where clicked URLs go.
 */
package com.jd.jdadsdk;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.util.AdLauncher;

/**
 * 浏览器WebViewClient.
 */
class BrowserWebViewClient extends WebViewClient {
	final JDAdBrowser browser;
	private final CookieManager cookieManager;

	BrowserWebViewClient(JDAdBrowser browser, CookieManager cookieManager) {
		this.browser = browser;
		this.cookieManager = cookieManager;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if (browser.displayMode == 1) {
			browser.showErrorMessage(false);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		browser.updateNavigationButtons();
		browser.setLoadingIndicator(true);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (browser.displayMode == 1) {
			// In displayMode 1, empty URLs and those containing the listed hosts load in this
			// WebView; any other URL is rewritten by buildOpenAppUrl, opened through AdLauncher,
			// and the browser finishes one second later.
			if (TextUtils.isEmpty(url)
					|| url.contains("ccc.x.shop.example") || url.contains("ccc-x.shop.example")
					|| url.contains("union.click.shop.example")
					|| url.contains("union-click.shop.example") || url.contains("x.shop.example/sia")) {
				return false;
			}
			String openAppUrl = browser.buildOpenAppUrl(url, cookieManager);
			Handler delayHander = new Handler();
			// 延迟1s关闭当前页面
			delayHander.postDelayed(new BrowserDelayedFinishTask(this), 1000);
			AdLauncher.openInApp(browser, openAppUrl);
			view.stopLoading();
			return true;
		} else {
			// Other modes hand the URL to developModeOpenUrl and still let the WebView load it.
			browser.developModeOpenUrl(url);
			return false;
		}
	}

}
