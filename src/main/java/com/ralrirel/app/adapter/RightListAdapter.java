/*
 * Shows each string of the list as the text of one row, reusing recycled row views.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;

/** 纯文字行：所选城市的区县（KeshiList）、地区和医院（backup.DoctorList） */
public class RightListAdapter extends BaseListAdapter<String> {

	public RightListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated. A recycled row just gets its text replaced, so no ViewHolder
		// is needed.
		if (convertView == null) {
			convertView = inflate(R.layout.item_right, parent);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(testItems.get(position));
		return convertView;
	}
}
