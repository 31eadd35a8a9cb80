package com.ralrirel.app.view.banner;

/**
 * Tap on a banner picture: its url and its position in the list given to BannerView.refreshData.
 */
public interface IOnBannerItenClick {
    void onBannerItemClick(String url, int position);
}
