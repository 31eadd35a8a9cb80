/*
 * Click listener that forwards a close-button tap to the banner's onCloseBtnClicked.
 */
package com.jd.jdadsdk;

import android.view.View;

class BannerCloseListener implements View.OnClickListener {
	final JDBannerAdView bannerView;

	BannerCloseListener(JDBannerAdView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void onClick(View v) {
		bannerView.onCloseBtnClicked();
	}
}
