package com.jd.ui;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * 横幅广告的翻页容器
 */
public class AdViewFlipper extends ViewFlipper {

	public AdViewFlipper(Context context) {
		super(context);
	}
}
