package com.ralrirel.app.recyclebanner;

/**
 * Tap on a picture of an ImagePagerAdapter.
 */
public interface BannerEventClick {
    void eventClick();
}
