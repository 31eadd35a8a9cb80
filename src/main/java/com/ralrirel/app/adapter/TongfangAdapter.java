package com.ralrirel.app.adapter;

import android.content.Context;

import com.ralrirel.app.R;

/** Month grid of backup.TfRecord: as YuejingAdapter, with the intercourse-day mark. */
public class TongfangAdapter extends YuejingAdapter {

	public TongfangAdapter(Context context) {
		super(context, R.drawable.orangeround);
	}
}
