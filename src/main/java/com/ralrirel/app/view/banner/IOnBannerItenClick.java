package com.ralrirel.app.view.banner;

/**
 * 点击轮播图：它的 url 和在 BannerView.refreshData 所给列表中的位置。
 */
public interface IOnBannerItenClick {
    void onBannerItemClick(String url, int position);
}
