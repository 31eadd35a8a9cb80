package com.ralrirel.app.adapter;

import android.content.Context;

import com.ralrirel.app.R;

/** Month grid of TaskActivity's "last period" question: only the chosen day (yyyy-MM-dd) is marked. */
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
		return day.length() > 0 && day.equals(flag);
	}
}
