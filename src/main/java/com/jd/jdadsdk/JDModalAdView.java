/*
 * Modal ad shown in a system Dialog. initView sizes one AdWebView from the size string, adds a
 * close button at the top right and places both in the dialog's content. loadAds starts the
 * RecurrentAd, onLoadSuccess writes the markup into the web view, and ModalLoadingListener wires
 * the close button once the page finishes. show and hide open and cancel the dialog, and show
 * reports to the AdListener.
 */
package com.jd.jdadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jd.ui.AdWebView;
import com.jd.util.DeviceUtil;

import org.json.JSONObject;

public class JDModalAdView extends JDAdView {

	public static final String Modal_320_480 = "320x480";
	public static final String Modal_600_500 = "600x500";
	public static final String Modal_640_960 = "640x960";

	final private static int CLOSE_BT_WIDTH = 20;

	ImageButton mImageButton;
	private RelativeLayout mParentLayout;
	private AdWebView mWebView;
	private int _width;
	private int _height;
	private Dialog _dialog;
	private String _adSize;

	public JDModalAdView(Context ctx, String sid, String sadType) {
		super(ctx, sid, "banner");
		AdAssetUtil.init(ctx.getApplicationContext());
		this._adSize = sadType;
		initView();
		// Must follow initView, because the listener attaches to mWebView, which initView creates.
		rigisterListener();
		ConfigManager2.loadConfig(ctx, sid); // 请求配置
	}

	@Override
	protected JSONObject getAdParams() {
		setAdWidth(String.valueOf(_width));
		setAdHeight(String.valueOf(_height));
		return super.getAdParams();
	}

	private void initView() {
		// An unmatched size string leaves both sizes at 0, so the web view and dialog content get
		// zero size.
		if (Modal_320_480.equals(_adSize)) {
			_width = 320;
			_height = 480;
		} else if (Modal_600_500.equals(_adSize)) {
			_width = 600;
			_height = 500;
		} else if (Modal_640_960.equals(_adSize)) {
			_width = 640;
			_height = 960;
		}

		mParentLayout = new RelativeLayout(mActivity);
		mParentLayout.setLayoutParams(new ViewGroup.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		mWebView = new AdWebView(mActivity);
		// Converts dp to pixels. At density 1.5, a 320x480 ad becomes 480x720 px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (_width * DeviceUtil.getDensity(mActivity)),
				(int) (_height * DeviceUtil.getDensity(mActivity)));
		mWebView.setLayoutParams(lp);
		mWebView.setPosId(_adPosId);

		mImageButton = new ImageButton(mActivity);
		RelativeLayout.LayoutParams imgBtnLayout = new RelativeLayout.LayoutParams(
				(int) (CLOSE_BT_WIDTH * DeviceUtil.getDensity(mActivity)),
				(int) (CLOSE_BT_WIDTH * DeviceUtil.getDensity(mActivity)));
		// Right-aligned with 8 dp top and right margins. Adding it after the web view makes it
		// draw on top.
		imgBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgBtnLayout.topMargin = (int) (8 * DeviceUtil.getDensity(mActivity));
		imgBtnLayout.rightMargin = (int) (8 * DeviceUtil.getDensity(mActivity));
		mImageButton.setLayoutParams(imgBtnLayout);
		mImageButton.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(
                mActivity, "jd_banner_close.png"));

		// add view
		mParentLayout.addView(mWebView);
		mParentLayout.addView(mImageButton);

		// 使用系统的dialog
		_dialog = new Dialog(mActivity,
				android.R.style.Theme_DeviceDefault_Light_Dialog);
		_dialog.setCanceledOnTouchOutside(false);
		// A context that is not an Activity cannot host a normal dialog window, so the window is
		// switched to a system alert type. That type needs the system alert window permission.
		if (!(mActivity instanceof Activity))
			_dialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		// Android requires window features to be requested before content is added, so this must
		// precede addContentView.
		_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_dialog.addContentView(mParentLayout, new ViewGroup.LayoutParams(
				(int) (_width * DeviceUtil.getDensity(mActivity)),
				(int) (_height * DeviceUtil.getDensity(mActivity))));

	}

	public void loadAds() {
		JSONObject jobj = getAdParams();
		// Unlike the banner, no refresh loop is started here.
		createAds(ApiManager.Server + "adx/sdk", jobj, true);
	}

	@Override
	public void show() {
		if (_dialog == null)
			return;
		
		// showSuccess fires as soon as the dialog opens, not when the page finishes loading.
		_dialog.show();
		if (mListener != null) {
			mListener.showSuccess();
		}
	}

	@Override
	public void hide() {
		// Cancels only a dialog that is showing, so calling this twice is harmless.
		if (_dialog.isShowing()) {
			_dialog.cancel();
		}
	}

	private void rigisterListener() {
		if (mWebView != null) {
			// 设置广告加载监听
			mWebView.setLoadingListener(new ModalLoadingListener(this));
		}
	}

	@Override
	protected void onLoadSuccess(AdMarkupParser response) {
		super.onLoadSuccess(response);
		// The markup loads even while the dialog is closed, so the page can be ready before show.
		mWebView.loadData(response.getAdMarkup(), "text/html;charset=utf-8",
				null);

		if (mListener != null) {
			mListener.reqSuccess();
		}
	}

	@Override
	protected void onLoadFailed(int errorCode, String msg) {
		super.onLoadFailed(errorCode, msg);
		if (mListener != null) {
			mListener.reqFailed(errorCode, msg);
		}
	}
}
