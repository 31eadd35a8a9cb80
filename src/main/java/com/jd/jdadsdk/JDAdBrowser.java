/*
 * An activity that opens an ad's click URL either in its own browser or by handing it to a
 * shopping app. start packs the URL and a display mode into an Intent. onCreate shows a
 * LoadingView for mode 1 and a BrowserView otherwise, then setupViews wires the controls of both
 * views to listener objects that receive this activity. In mode 1, an empty URL or one matching
 * the listed click hosts loads in the web view. Any other URL is wrapped by buildOpenAppUrl into
 * an app link carrying selected cookies, launched, and the activity finishes shortly after.
 */
package com.jd.jdadsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.ui.LoadingView;
import com.jd.util.AdLauncher;

import org.json.JSONObject;

public class JDAdBrowser extends Activity {

	private LoadingView loadingView;
	
	private BrowserView browserView;
	
	private LinearLayout contentLayout;
	private LinearLayout fallbackLayout;

	/** The primary button. */
	private Button primaryButton;

	/** The secondary button. */
	private Button secondaryButton;

	/** The title view. */
	TextView titleView;

	/** The button that will take the user back. */
	private ImageView backButtonInactive;
	private ImageView backButtonActive;

	/**
	 * The button that will take the user forward. Will be disabled at the end
	 * of the webView back-forward list.
	 */
	private ImageView forwardButtonInactive;
	private ImageView forwardButtonActive;

	/** The button that will refresh the current webView. */
	private ImageView stopButton;
	
	private ImageView refreshButton;

	/** The webView that loads the page. */
	WebView webView;

	private String url, title;

	/**
	 * This defaults to 4 when the intent carries no mode; only the value 1 changes behaviour.
	 */
	int displayMode = 4;
	
	public static void start(Context context, String url, int mode) {

		if (context != null) {
			Intent in = new Intent();
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity))
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.putExtra("URL_EXTRA", url);
			in.putExtra("property", mode);
			in.setClass(context, JDAdBrowser.class);
			context.startActivity(in);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		url = intent.getStringExtra("URL_EXTRA");
		// start does not put URL_TITLE, so title stays null unless some other caller supplies it.
		title = intent.getStringExtra("URL_TITLE");
		displayMode = intent.getIntExtra("property", 4);

		if (TextUtils.isEmpty(url))
			finish();

		browserView = new BrowserView(this);
		// Both views are built in every mode because setupViews pulls controls from each,
		// including the one not on screen.
		loadingView = new LoadingView(this);
		
		if(displayMode == 1)
			setContentView(loadingView);
		else
			setContentView(browserView);
		setupViews();
	}

	private void showContent(boolean show) {
		if (show) {
			contentLayout.setVisibility(View.VISIBLE);
			fallbackLayout.setVisibility(View.INVISIBLE);
		} else {
			contentLayout.setVisibility(View.INVISIBLE);
			fallbackLayout.setVisibility(View.VISIBLE);
		}
	}

	final void showErrorMessage(boolean show) { showContent(show); }

	final void developModeOpenUrl(String url) { AdLog.logDebug("JDAdBrowser developMode open url: " + url); }

	/**
	 * Setup views and attach listeners
	 */
	private void setupViews() {
		
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		
		//初始化
		webView = browserView.getWebView();
		// The close and retry buttons and the two panels come from the LoadingView; every other
		// control comes from the BrowserView.
		primaryButton = loadingView.getCloseButton();
		contentLayout = loadingView.getLoadingPanel();
		fallbackLayout = loadingView.getFailedPanel();
		secondaryButton = loadingView.getRetryButton();
		primaryButton.setOnClickListener(new BrowserCloseListener(this));
		secondaryButton.setOnClickListener(new BrowserReloadListener(this));
		titleView = browserView.getTitleView();
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		/**
		 * Enable JavaScript and set WebChromeClient.
		 **/
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new BrowserChromeClient(this));

		// The same CookieManager is passed to the web client and is later read by buildOpenAppUrl.
		webView.setWebViewClient(new BrowserWebViewClient(this, cookieManager));

		// Navigation button listeners
		backButtonInactive = browserView.getBackInactive();
		backButtonActive = browserView.getBackActive();
		backButtonInactive.setOnClickListener(new BrowserBackListener(this));
		forwardButtonInactive = browserView.getForwardInactive();
		forwardButtonActive = browserView.getForwardActive();
		forwardButtonInactive.setOnClickListener(new BrowserForwardListener(this));
		stopButton = browserView.getUpdateActive();
		refreshButton = browserView.getUpdateInactive();
		stopButton.setOnClickListener(new BrowserRefreshListener(this));

		// Close button
		ImageView closeButton = browserView.getCloseButton();
		closeButton.setOnClickListener(new BrowserFinishListener(this));
		
		//Load page
		if(displayMode == 1){
			// The host checks are plain substring matches, so a URL containing any of these
			// strings anywhere takes the web path.
			if(TextUtils.isEmpty(url) || url.contains("ccc.x.adsdk.example") || url.contains("ccc-x.adsdk.example")
					 || url.contains("union.click.adsdk.example") || url.contains("union-click.adsdk.example") || url.contains("x.adsdk.example/sia"))
			{
				browserView.getProgressBar().setVisibility(View.VISIBLE);
				loadPage(url);
				updateNavigationButtons();
			}
			else{
				String openAppUrl = buildOpenAppUrl(url,cookieManager);
				// BrowserFinishTask is posted to run 1000 ms later on this thread's looper, and
				// the app launch below is issued in the meantime.
				new Handler().postDelayed(new BrowserFinishTask(this), 1000);
			    AdLauncher.openInApp(JDAdBrowser.this, openAppUrl);
			}
				
		}
		else{
			loadPage(url);
			updateNavigationButtons();
		}
	}

	/**
	 * For each arrow, the inactive image is shown and enabled when the web view can move that way,
	 * and the active image takes the opposite visibility.
	 */
	final void updateNavigationButtons() {
		forwardButtonInactive.setVisibility(webView.canGoForward() ? View.VISIBLE : View.INVISIBLE);
		forwardButtonInactive.setEnabled(webView.canGoForward());
		forwardButtonActive.setVisibility(webView.canGoForward() ? View.INVISIBLE : View.VISIBLE);
		backButtonInactive.setVisibility(webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
		backButtonInactive.setEnabled(webView.canGoBack());
		backButtonActive.setVisibility(!webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
	}

	final void setLoadingIndicator(boolean display) {
		stopButton.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
		stopButton.setEnabled(display);
		refreshButton.setVisibility(display ? View.INVISIBLE : View.VISIBLE);
	}

	private void loadPage(String newUrl) {
		webView.loadUrl(newUrl);
		// The indicator is set to not-loading right after the load is requested, not when the page
		// finishes.
		setLoadingIndicator(false);
	}

	/**
	 * Saves the url and title into the instance state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// These are saved under the same keys onCreate uses, but onCreate reads only the intent
		// and not this bundle.
		savedInstanceState.putString("URL_EXTRA", url);
		savedInstanceState.putString("URL_TITLE", title);
	}
	
	final String buildOpenAppUrl(String _url, CookieManager cm) {
		JSONObject cookieJson = new JSONObject();
		String subCookie = null;
		// Only the cookies of one fixed domain are read. A null or empty cookie string skips
		// parsing and leaves cookieJson empty.
		String cookie = cm.getCookie("adsdk.example");
		if (!TextUtils.isEmpty(cookie)) {
			try {
				String[] s = cookie.split(";");
				if (s != null && s.length > 0) {
					for (String string : s) {
						// Each pair is split on '=' and its name is matched by substring, so the
						// space after ';' does no harm. A value that itself contains '=' keeps
						// only its first segment; for example, a=b=c stores b.
						String[] keyAndValue = string.split("=");
						if (keyAndValue != null && keyAndValue.length > 1) {
							if (keyAndValue[0].contains("jda"))
								cookieJson.put("jda", keyAndValue[1]);
							else if (keyAndValue[0].contains("CCC_Q"))
								cookieJson.put("jdv", keyAndValue[1]);
							else if (keyAndValue[0].contains("mt_xid"))
								cookieJson.put("mt_xid", keyAndValue[1]);
							else if (keyAndValue[0].contains("unpl"))
								cookieJson.put("unpl", keyAndValue[1]);
							else if (keyAndValue[0].contains("CCC_SE")) {
								// The SE value is decoded and also kept as a separate "SE":"..."
								// fragment. The builder below adds that fragment as a top-level
								// key after m_param.
								keyAndValue[1] = AdLauncher.decode(keyAndValue[1]);
								cookieJson.put("SE", keyAndValue[1]);
								subCookie = "\"SE\":\"" + keyAndValue[1]+ "\"";
							}
						}
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		StringBuilder param = new StringBuilder().append("openapp.shopmobile://virtual?");
		StringBuilder parameters = new StringBuilder("params=");
		String u = _url;
		// The source parameters are appended with a leading '&', which assumes the URL already has
		// a query part.
		String source = "&ksource=app_union&kvalue=" + getPackageName();
		u += source;
	
		String cp = ",\"sourcetype\":\"app_union\",\"sourcevalue\":\""+ getPackageName() + "\",\"packagename\":\"" + getPackageName() + "\"";
		String jsonStr;
		// The JSON is concatenated by hand in this order: category, des, action, url, m_param, the
		// SE fragment when present, then the source and package fields from cp.
		if (!TextUtils.isEmpty(subCookie))
			jsonStr = "{\"category\":\"jump\",\"des\":\"getCoupon\",\"action\":\"to\",\"url\":\""
					+ u + "\",\"m_param\":" + cookieJson.toString() + "," + subCookie + cp + "}";
		else
			jsonStr = "{\"category\":\"jump\",\"des\":\"getCoupon\",\"action\":\"to\",\"url\":\""
					+ u + "\",\"m_param\":" + cookieJson.toString() + cp + "}";

		// The whole JSON is encoded by AdLauncher.encode and appended as the params value after
		// the fixed app scheme prefix.
		String encodeJson = AdLauncher.encode(jsonStr);
		parameters.append(encodeJson);
		param.append(parameters.toString());

		return param.toString();
	}

}
