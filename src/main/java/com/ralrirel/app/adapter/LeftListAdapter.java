package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;

import java.util.HashMap;

/** Cities of the KeshiList area filter (key city; its districts are under diqu). */
public class LeftListAdapter extends BaseListAdapter<HashMap<String, Object>> {

	public LeftListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.country_item, parent);
		}
		((TextView) convertView.findViewById(R.id.country_name)).setText("" + testItems.get(position).get("city"));
		return convertView;
	}
}
