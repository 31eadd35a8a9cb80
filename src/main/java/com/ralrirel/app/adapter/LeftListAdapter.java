/*
 * Binds each city map in the list to a country_item row, showing the value stored under its "city"
 * key.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;

import java.util.HashMap;

/** KeshiList 地区筛选的城市（键 city；区县在 diqu 下） */
public class LeftListAdapter extends BaseListAdapter<HashMap<String, Object>> {

	public LeftListAdapter(Context context) {
		super(context);
	}

	/**
	 * Reuses convertView when one is given. The label is built by string concatenation, so a
	 * missing "city" key shows as the text null.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.country_item, parent);
		}
		((TextView) convertView.findViewById(R.id.country_name)).setText("" + testItems.get(position).get("city"));
		return convertView;
	}
}
