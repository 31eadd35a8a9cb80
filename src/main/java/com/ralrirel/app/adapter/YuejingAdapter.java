/*
 * Draws a month grid in which each cell shows its day number and gets a round marker when isMarked
 * accepts its c_time. The base isMarked looks the date up by mlt_date in the flag list. Subclasses
 * change the marker drawable through the protected constructor, or the matching rule by overriding
 * isMarked.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/** backup.YjRecord 的月历：c_time 为已记录的 mlt_date 的日子加标记 */
public class YuejingAdapter extends BaseListAdapter<HashMap<String, Object>> {
	/**
	 * Starts empty so isMarked works before any flags are set. setmLists_flag keeps the given list
	 * itself rather than a copy.
	 */
	private ArrayList<HashMap<String, Object>> flagList = new ArrayList<HashMap<String, Object>>();
	private final int markRes;

	public YuejingAdapter(Context context) {
		this(context, R.drawable.redround);
	}

	protected YuejingAdapter(Context context, int markRes) {
		super(context);
		this.markRes = markRes;
	}

	public void setmLists_flag(ArrayList<HashMap<String, Object>> flagList) {
		this.flagList = flagList;
	}

	protected boolean isMarked(String day) {
		// Linear scan, one pass over the flags per cell. Matching needs equal strings, so an
		// mlt_date stored as a non-String value never matches.
		for (HashMap<String, Object> flag : flagList) {
			if (day.equals(flag.get("mlt_date"))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.calendar_item, parent);
		}
		TextView time = (TextView) convertView.findViewById(R.id.tvtext);
		HashMap<String, Object> item = testItems.get(position);
		time.setText("" + item.get("day"));
		if (isMarked("" + item.get("c_time"))) {
			time.setBackgroundResource(markRes);
			time.setTextColor(Color.WHITE);
		} else {
			// Both branches set the background and the text color because a recycled cell may
			// still carry the marker from its earlier day.
			time.setBackgroundResource(0);
			time.setTextColor(context.getResources().getColor(R.color.blacktext));
		}
		return convertView;
	}
}
