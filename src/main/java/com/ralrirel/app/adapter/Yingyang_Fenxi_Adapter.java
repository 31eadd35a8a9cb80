/*
 * Binds each nutrition report map to a row with an icon loaded by ImageLoader, a title and a count
 * followed by 次. Row views are reused through a ViewHolder tag.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;

import java.util.HashMap;

/** 营养报告行（v2/preg/nutrition/report）：图标、标题、服用次数 */
public class Yingyang_Fenxi_Adapter extends BaseListAdapter<HashMap<String, Object>> {

	public Yingyang_Fenxi_Adapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.yingyang_fenxi_item, parent);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.count = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> item = testItems.get(position);
		ImageLoader.getInstance().displayImage("" + item.get("icon"), holder.img);
		holder.title.setText("" + item.get("title"));
		// The count is appended as it is, so a value of 3 shows as 3次 whether it is stored as a
		// number or a string.
		holder.count.setText(item.get("count") + "次");
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView title;
		private TextView count;
	}
}
