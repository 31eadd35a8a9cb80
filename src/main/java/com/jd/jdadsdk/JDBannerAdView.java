/*
 * Banner ad view that sizes a layout from a size string, fills an AdViewFlipper with three
 * AdWebView slots plus a close button, and rotates ads among them. loadAds builds the request
 * parameters, starts the RecurrentAd through createAds and, when looping is enabled for the
 * position, starts two daemon timers whose tasks post messages to mHandler. onLoadSuccess writes
 * ad markup into the first free slot, and show displays the first finished one, so the slots'
 * integer states pass work between the two. hide tears down the layout, the timers and the
 * handler.
 */
package com.jd.jdadsdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jd.ui.AdViewFlipper;
import com.jd.ui.AdWebView;
import com.jd.util.DeviceUtil;
import com.jd.util.PrefsManager;

import java.util.Timer;

import org.json.JSONObject;

public class JDBannerAdView extends JDAdView {

	public static final String Banner_320_48 = "320x48";
	public static final String Banner_320_50 = "320x50";
	public static final String Banner_480_75 = "480x75";
	public static final String Banner_640_100 = "640x100";

	final private static int LOOP_REQUEST = 1;
	final private static int LOOP_VIEW = 2;

	final private static int CLOSE_BT_WIDTH = 12;

	int _width;
	int _height;
	private RelativeLayout mParentLayout;
	private String _adSize;
	boolean _closable = true;

	AdViewFlipper adViewFlipper;
	private ImageButton imageButton;
	Timer mTimer;
	private Timer loopTimer;
	Handler mHandler;
	volatile int loadCount = 0;

	public JDBannerAdView(Context ctx, String sid, String sadType) {
		super(ctx, sid, "banner");
		AdAssetUtil.init(ctx.getApplicationContext());
		this._adSize = sadType;
		// initView reads _adSize, so the assignment just above must come first.
		initView();
		ConfigManager2.loadConfig(ctx, sid); // 请求配置
	}

	/**
	 * 
	 * @param canclose
	 *            是否可以关闭
	 */
	public void setClosable(boolean canclose) {
		_closable = canclose;
	}

	@Override
	protected JSONObject getAdParams() {
		// Width and height come from initView, so an unmatched size string sends 0x0 in the
		// request.
		setAdWidth(String.valueOf(_width));
		setAdHeight(String.valueOf(_height));
		return super.getAdParams();
	}

	private void initView() {
		// A size string that matches no branch leaves _width and _height at 0, and every layout
		// below gets zero size.
		if (Banner_320_48.equals(_adSize)) {
			_width = 320;
			_height = 48;
		} else if (Banner_320_50.equals(_adSize)) {
			_width = 320;
			_height = 50;
		} else if (Banner_480_75.equals(_adSize)) {
			_width = 480;
			_height = 75;
		} else if (Banner_640_100.equals(_adSize)) {
			_width = 640;
			_height = 100;
		}

		// Converts dp to pixels. At density 2.0, a 320x50 banner becomes 640x100 px.
		int wd = (int) (_width * DeviceUtil.getDensity(mActivity));
		int hg = (int) (_height * DeviceUtil.getDensity(mActivity));

		mParentLayout = new RelativeLayout(mActivity.getApplicationContext());
		mParentLayout
				.setLayoutParams(new ViewGroup.LayoutParams(wd, hg));

		adViewFlipper = new AdViewFlipper(mActivity.getApplicationContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				wd, hg);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		adViewFlipper.setLayoutParams(lp);
		mParentLayout.addView(adViewFlipper);

		// Three slots let one ad load while another is shown. Each slot starts in state 0, which
		// onLoadSuccess treats as free to fill.
		for (int idx = 0; idx < 3; idx++) {
			AdWebView view = new AdWebView(mActivity);
			view.setState(0);
			view.setChildIndex(idx);
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    wd, hg);
			layout.addRule(RelativeLayout.CENTER_IN_PARENT);
			view.setLayoutParams(layout);
			view.setPosId(_adPosId);

			rigisterListener(view);
			adViewFlipper.addView(view, idx);
		}

		imageButton = new ImageButton(mActivity);
		imageButton.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(
                mActivity, "jd_banner_close.png"));
		int cbw = (int) (CLOSE_BT_WIDTH * DeviceUtil.getDensity(mActivity));
		RelativeLayout.LayoutParams imgBtnLayout = new RelativeLayout.LayoutParams(
				cbw, cbw);
		imgBtnLayout.topMargin = (int) (5 * DeviceUtil.getDensity(mActivity));
		// Places the button near the right edge. At density 2, wd=640 and cbw=24 give a left
		// margin of 640-24-6=610 px.
		imgBtnLayout.leftMargin = wd - cbw - (int) (3 * DeviceUtil
				.getDensity(mActivity));
		imageButton.setLayoutParams(imgBtnLayout);

		// Stays hidden until show runs, and show reveals it only when _closable is true.
		imageButton.setVisibility(View.INVISIBLE);
		imageButton.setOnClickListener(new BannerCloseListener(this));

		// Index 1 puts the button after the flipper, so it draws on top of the ads.
		mParentLayout.addView(imageButton, 1);
	}

	public void loadAds() {
		JSONObject jobj = getAdParams();
		createAds(ApiManager.Server + "adx/sdk", jobj, true);
		// The loop reuses the same parameter object as the first request.
		loopAd(jobj);
	}

	/**
	 * 获取View用去放置广告
	 */
	public View getView() {

		return mParentLayout;
	}

	private void rigisterListener(AdWebView view) {
		if (view == null)
			return;

		// 设置广告加载监听
		view.setLoadingListener(new BannerWebViewCallback(this, view));
	}

	@Override
	protected void hide() {
		// After this, getView returns null.
		if (mParentLayout != null) {
			mParentLayout.removeAllViews();
			mParentLayout = null;
		}

		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (loopTimer != null) {
			loopTimer.cancel();
			loopTimer = null;
		}

		if (mHandler != null) {
			mHandler = null;
		}
	}

	@Override
	protected void show() {
		if (_closable) {
			imageButton.setVisibility(View.VISIBLE);
		} else {
			imageButton.setVisibility(View.INVISIBLE);
		}

		if (mParentLayout != null && mParentLayout.getVisibility() == View.INVISIBLE) {
			mParentLayout.setVisibility(View.VISIBLE);
		}

		if (adViewFlipper != null) {
			if (adViewFlipper.getChildCount() > 0) {
				for (int idx = 0; idx < adViewFlipper.getChildCount(); idx++) {
					AdWebView view = (AdWebView) adViewFlipper.getChildAt(idx);
					// Walks the slots in order. A slot in state 4 moves to 5, and the first slot
					// in state 3 is displayed and set to 4, which ends the walk, so each call
					// shows at most one slot.
					if (view != null
							&& view.getState() == 4) { // 重置已经展示过的
						view.setState(5);
					}
					
					// 展示第一个已加载完成的
					if (view != null
							&& view.getState() == 3) {
						adViewFlipper.setDisplayedChild(idx);
						view.setState(4);
						AdLog.logDebug("myTag view show..." + idx);
						break;
					}
				}
			}
		}

		// Fires even when no slot was ready to display.
		if (mListener != null) {
			mListener.showSuccess();
		}
	}

	@Override
	protected void onLoadSuccess(AdMarkupParser response) {
		super.onLoadSuccess(response);
		AdLog.logDebug("mytag html:" + response.getAdMarkup());		
		if (adViewFlipper != null) {
			if (adViewFlipper.getChildCount() > 0) {
				for (int idx = 0; idx < adViewFlipper.getChildCount(); idx++) {
					AdWebView view = (AdWebView) adViewFlipper.getChildAt(idx);
					if ( view != null && 
							view.getState() == 0 ||
							view.getState() == 2) {
						// Only the first matching slot gets the markup and moves to state 1. If no
						// slot matches, the markup is not loaded, but reqSuccess still fires.
						view.loadData(response.getAdMarkup(),
								"text/html; charset=UTF-8", null);
						view.setState(1);
						AdLog.logDebug("myTag view loading...");
						break;
					}
				}
			}
		}

		if (mListener != null) {
			mListener.reqSuccess();
		}
	}

	@Override
	protected void onLoadFailed(int erroCode, String msg) {
		super.onLoadFailed(erroCode, msg);
		if (mListener != null) {
			mListener.reqFailed(erroCode, msg);
		}
	}

	private void loopAd(JSONObject jobj) {
		// When looping is disabled, nothing is scheduled and mTimer, loopTimer and mHandler stay
		// null.
		if (AdLoopManager.getInstance().isLoopEnabled(mActivity, _adPosId)) { // 是否可以轮循
			try {
				// The handler must exist before the timers start, because both tasks post to
				// mHandler.
				mHandler = new BannerRefreshHandler(this, jobj);
				mTimer = new Timer(true/* isdaemon */);

				long intervalTime = PrefsManager.getInstance().getLong2(
						mActivity, _adPosId,
						"intervalTime");
				// Intervals under 1,000 ms fall back to 20,000 ms.
				if (intervalTime < 1000) {
					intervalTime = 20000;// 20 seconds
				}
				
				// first:   轮循，指定间隔时间
				mTimer.schedule(new LoopRequestTask(this), intervalTime, intervalTime);

				// second:  循环将webview展示出来
				loopTimer = new Timer(true/* isdaemon */);
				// The view timer starts later than the request timer. With 20,000 ms, the first
				// request fires at 20 s and the first view switch at 63 s, and both then repeat
				// every 20 s.
				loopTimer.schedule(new LoopViewTask(this), intervalTime * 3 + 3000,
						intervalTime);
			} catch (Exception e) {
				// A failure here is only printed, and any timer created before it keeps running.
				e.printStackTrace();
			}
		}
	}

}
