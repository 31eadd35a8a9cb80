/*
 * Builds a vertical in-app browser layout entirely in code: a 40dp grey toolbar above a WebView
 * container, which also holds a centred, initially hidden progress spinner. The toolbar stacks
 * active/inactive image pairs at shared positions for back, forward and refresh, plus a close icon
 * and a single-line title between them. No listeners are attached here; a host such as JDAdBrowser
 * takes the pieces through the getters and switches which image of each pair shows.
 */
package com.jd.jdadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.util.DeviceUtil;

/**
 * The Class BrowserView.
 */
public class BrowserView extends LinearLayout {

	private Context context;
	private ProgressBar progressBar;
	private RelativeLayout toolbar;
	private RelativeLayout webContainer;
	private WebView webView;
	private ImageView backActive;
	private ImageView backInactive;
	private ImageView forwardInactive;
	private ImageView forwardActive;
	private ImageView updateInactive;
	private ImageView updateActive;
	private ImageView closeButton;
	private TextView titleView;

	/**
	 * Instantiates a new browser view.
	 * 
	 * @param context
	 *            the context
	 */
	public BrowserView(Context context) {
		this(context, null);
	}

	/**
	 * Instantiates a new browser view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public BrowserView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		this.setOrientation(VERTICAL);

		// initViews must run after the context field is set, because it reads that field for the
		// density and for every child view.
		initViews();
	}

	/**
	 * Inits the views.
	 */
	private void initViews() {
		setBackgroundColor(Color.WHITE);
		// Sizes are dp values times density. For example, at density 2.0 the toolbar is 80px tall
		// and each icon is 46px square.
		float density = DeviceUtil.getDensity(context);

		toolbar = new RelativeLayout(context);
		toolbar.setBackgroundColor(0xffebebeb);
		LayoutParams rlp = new LayoutParams(LayoutParams.FILL_PARENT,
				(int) (40 * density));
		toolbar.setLayoutParams(rlp);
		addView(toolbar);

		// 上一页
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (23 * density),
				(int) (23 * density));
		// Both back images share this params object, so they sit at the same spot 10dp from the
		// left. The inactive one starts hidden, so only the active one shows at first.
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = (int) (10 * density);
		backInactive = new ImageView(context);
		backInactive.setLayoutParams(lp);
		backInactive.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(
				context, "jd_browser_back_inactive.png"));
		backInactive.setVisibility(View.INVISIBLE);
		toolbar.addView(backInactive);

		backActive = new ImageView(context);
		backActive.setLayoutParams(lp);
		backActive.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(context,
				"jd_browser_back_active.png"));
		toolbar.addView(backActive);

		// 下一页
		lp = new RelativeLayout.LayoutParams((int) (23 * density), (int) (23 * density));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// 43dp is the 10dp margin plus the 23dp back icon plus a 10dp gap, which places forward
		// just right of back. Neither forward image is hidden, so the active one, added later,
		// draws on top.
		lp.leftMargin = (int) (43 * density);
		forwardInactive = new ImageView(context);
		forwardInactive.setLayoutParams(lp);
		forwardInactive.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(
				context, "jd_browser_forward_inactive.png"));
		toolbar.addView(forwardInactive);

		forwardActive = new ImageView(context);
		forwardActive.setLayoutParams(lp);
		forwardActive.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(
				context, "jd_browser_forward_active.png"));
		toolbar.addView(forwardActive);

		// 关闭
		lp = new RelativeLayout.LayoutParams((int) (23 * density), (int) (23 * density));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// Close is anchored 10dp from the right edge. The refresh pair below uses 43dp, which puts
		// it one icon plus a gap to the left of close.
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = (int) (10 * density);
		closeButton = new ImageView(context);
		closeButton.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(
				context, "jd_browser_close.png"));
		closeButton.setLayoutParams(lp);
		toolbar.addView(closeButton);

		// 刷新
		lp = new RelativeLayout.LayoutParams((int) (23 * density), (int) (23 * density));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = (int) (43 * density);

		updateActive = new ImageView(context);
		updateActive.setLayoutParams(lp);
		updateActive.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(
				context, "jd_browser_update_active.png"));
		toolbar.addView(updateActive);

		// This image is added after updateActive, so while both are visible the inactive refresh
		// image draws on top.
		updateInactive = new ImageView(context);
		updateInactive.setLayoutParams(lp);
		updateInactive.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(
				context, "jd_browser_update_inactive.png"));
		toolbar.addView(updateInactive);

		titleView = new TextView(context);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The back and forward icons end at 10 + 23 + 10 + 23 = 66dp, so 76dp on each side leaves
		// a 10dp gap and the title never overlaps the buttons.
		lp.leftMargin = (int) (76 * density);
		lp.rightMargin = (int) (76 * density);
		titleView.setTextColor(0xff777777);
		titleView.setLayoutParams(lp);
		titleView.setSingleLine();
		toolbar.addView(titleView);

		webContainer = new RelativeLayout(context);
		// Filling the parent lets the container take the space left below the fixed-height
		// toolbar.
		LayoutParams wlp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		webContainer.setLayoutParams(wlp);
		addView(webContainer);

		webView = new WebView(context);
		RelativeLayout.LayoutParams webLP = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		webView.setLayoutParams(webLP);
		webContainer.addView(webView);

		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		RelativeLayout.LayoutParams progressLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Because the spinner is added after the WebView, it draws over the page once a host makes
		// it visible.
		progressBar.setVisibility(View.INVISIBLE);
		webContainer.addView(progressBar, progressLP);
	}

	/**
	 * The getters return the live child views so the activity can attach listeners and change
	 * their visibility.
	 */
	public ImageView getBackInactive() {
		return backInactive;
	}

	public ImageView getBackActive() {
		return backActive;
	}

	public ImageView getForwardInactive() {
		return forwardInactive;
	}

	public ImageView getForwardActive() {
		return forwardActive;
	}

	public ImageView getCloseButton() {
		return closeButton;
	}

	public ImageView getUpdateActive() {
		return updateActive;
	}

	public ImageView getUpdateInactive() {
		return updateInactive;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public WebView getWebView() {
		return webView;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}
	
}
