/*
 * Forwards a modal ad's web view events to its AdListener. A finished page also arms the close
 * button, a clicked link reports an ad click, and a page error is reported as a request failure.
 */
package com.jd.jdadsdk;

import com.jd.ui.LoadingListener;

class ModalLoadingListener implements LoadingListener {
	
	final JDModalAdView modalAdView;
	
	ModalLoadingListener(JDModalAdView modalAdView) {
		this.modalAdView = modalAdView;
	}

	@Override
	public void onPageFinished() {
		// The close button gets its click listener only here, so it does nothing until the first
		// page finishes.
		modalAdView.mImageButton
		.setOnClickListener(new ModalCloseClickListener(this));

		if (modalAdView.mListener != null) {
			modalAdView.mListener.onLoadingFinish();
		}
	}

	@Override
	public void onUrlClicked() {
		if (modalAdView.mListener != null) {
			modalAdView.mListener.onClickAd();
		}
	}

	@Override
	public void onError(int erroCode, String msg) {
		if (modalAdView.mListener != null) {
			modalAdView.mListener.reqFailed(erroCode, msg);
		}
	}
}
