/*
 * Same day marking as YuejingAdapter, with the orange round drawable as the marker for matching
 * days.
 */
package com.ralrirel.app.adapter;

import android.content.Context;

import com.ralrirel.app.R;

/** backup.TfRecord 的月历：同 YuejingAdapter，另标出同房日 */
public class TongfangAdapter extends YuejingAdapter {

	public TongfangAdapter(Context context) {
		super(context, R.drawable.orangeround);
	}
}
