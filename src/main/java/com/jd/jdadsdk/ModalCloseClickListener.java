/*
 * Click handler for the modal close button. It reaches the modal view through the loading listener
 * and calls onCloseBtnClicked, which reloads and then hides.
 */
package com.jd.jdadsdk;

import android.view.View;

class ModalCloseClickListener implements View.OnClickListener {
	
	final ModalLoadingListener listener;
	
	ModalCloseClickListener(ModalLoadingListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		listener.modalAdView.onCloseBtnClicked();	
	}
	
}
