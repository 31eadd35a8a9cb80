// Stand-in for com.jd.ui.AdViewFlipper of the JD ad SDK (missing from its source here), written from its
// callers JDBannerAdView and BannerRefreshHandler: the banner's three ad pages, one shown at a time.
package com.jd.ui;

import android.content.Context;
import android.widget.ViewFlipper;

public class AdViewFlipper extends ViewFlipper {

    public AdViewFlipper(Context context) {
        super(context);
    }
}
