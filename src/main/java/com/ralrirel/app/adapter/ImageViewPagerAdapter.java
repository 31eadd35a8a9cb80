package com.ralrirel.app.adapter;

import android.view.View;

import java.util.Arrays;

/** Pages of zoomable photos (DocTeamPicActivity). */
public class ImageViewPagerAdapter extends ViewpagerAdapter {

	public ImageViewPagerAdapter(View[] items) {
		super(Arrays.asList(items));
	}
}
