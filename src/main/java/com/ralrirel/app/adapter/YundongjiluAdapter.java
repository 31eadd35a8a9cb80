/*
 * Binds each sport map to a row with an icon loaded by ImageLoader, its title and its txt text,
 * keeping the row views in a ViewHolder tag. The adapter sets no click handling; it only shows the
 * txt the map holds at bind time.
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

/** Sports of YundongJiluActivity: icon, title and the chosen duration (txt, "选择时长" until one is picked). */
public class YundongjiluAdapter extends BaseListAdapter<HashMap<String, Object>> {

	public YundongjiluAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.yundongjilu_item, parent);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Values are read fresh on every bind, so after a map's txt changes, the row shows the new
		// text once the list is rebound.
		HashMap<String, Object> item = testItems.get(position);
		ImageLoader.getInstance().displayImage("" + item.get("icon"), holder.img);
		holder.name.setText("" + item.get("title"));
		holder.txt.setText("" + item.get("txt"));
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView name;
		private TextView txt;
	}
}
