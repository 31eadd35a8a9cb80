// Stand-in for the GDT (Tencent Guangdiantong) ad SDK's com.qq.e.ads.banner.BannerView: a plain view that shows no ad.
package com.qq.e.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }
}
