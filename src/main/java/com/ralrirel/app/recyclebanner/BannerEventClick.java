package com.ralrirel.app.recyclebanner;

/**
 * 点击 ImagePagerAdapter 的图片。
 */
public interface BannerEventClick {
    void eventClick();
}
