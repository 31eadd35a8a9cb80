/*
 * Marks the single calendar day whose date string equals the set flag, using the circle drawable
 * it passes to YuejingAdapter.
 */
package com.ralrirel.app.adapter;

import android.content.Context;

import com.ralrirel.app.R;

/** TaskActivity“上次月经”题的月历：只标出选中的那天（yyyy-MM-dd） */
public class TaskYuejingAdapter extends YuejingAdapter {
	private String flag = "";

	public TaskYuejingAdapter(Context context) {
		super(context, R.drawable.yuejingcalendararound);
	}

	public void setmLists_flag(String flag) {
		this.flag = flag;
	}

	@Override
	protected boolean isMarked(String day) {
		// An empty day string cannot match, so with no flag set no day is marked.
		return day.length() > 0 && day.equals(flag);
	}
}
