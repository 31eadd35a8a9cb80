/*
 * A WebView with JavaScript on, software rendering and an AdWebViewClient attached. It carries the
 * context, placement id and listener that the client reads when pages finish, fail or links are
 * tapped.
 */
package com.jd.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

@SuppressLint("SetJavaScriptEnabled")
public class AdWebView extends WebView {

	/**
	 * Package-private so that AdWebViewClient can read context, posId and loadingListener
	 * directly.
	 */
	Context context;
	String posId;
	LoadingListener loadingListener;
	/**
	 * Starts at 0 and is only stored and returned through setState and getState.
	 */
	private int state = 0;
	private int childIndex;

	public AdWebView(Context context) {
		this(context, null);
	}

	public AdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);

		initWebViewClient();
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public void setLoadingListener(LoadingListener listener) {
		this.loadingListener = listener;
	}

	private void initWebViewClient() {
		this.setWebViewClient(new AdWebViewClient(this));

	}

	public void setChildIndex(int index) {
		this.childIndex = index;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
