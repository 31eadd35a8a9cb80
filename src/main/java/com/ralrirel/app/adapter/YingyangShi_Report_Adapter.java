/*
 * Binds each report map to a title and a text, taking the text from content when that key exists
 * and from detail otherwise.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;

import java.util.HashMap;

/** 营养师报告行（YingyangShiReport）：标题和建议（重点内容，示例行为详情） */
public class YingyangShi_Report_Adapter extends BaseListAdapter<HashMap<String, Object>> {

	public YingyangShi_Report_Adapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.yingyangshi_reportitem, parent);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> item = testItems.get(position);
		holder.title.setText("" + item.get("title"));
		// The choice goes by key presence, not by value: a map with only title and detail shows
		// its detail, and any map holding a content key shows content.
		holder.content.setText("" + (item.containsKey("content") ? item.get("content") : item.get("detail")));
		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private TextView content;
	}
}
