/*
 * Creates a new AdWebView and loads the url into it without keeping it.
 */
package com.jd.util;

import android.content.Context;

import com.jd.ui.AdWebView;

public class WebViewLoader {

	public static void loadUrl2(Context context, String url) {
		AdWebView webView = new AdWebView(context);
		webView.loadUrl(url);
	}
}
