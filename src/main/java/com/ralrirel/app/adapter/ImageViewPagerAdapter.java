/*
 * Pages a given array of views by wrapping it as a list for ViewpagerAdapter.
 */
package com.ralrirel.app.adapter;

import android.view.View;

import java.util.Arrays;

/** 可缩放的照片页（DocTeamPicActivity） */
public class ImageViewPagerAdapter extends ViewpagerAdapter {

	public ImageViewPagerAdapter(View[] items) {
		super(Arrays.asList(items));
	}
}
