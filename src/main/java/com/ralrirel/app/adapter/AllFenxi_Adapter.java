/*
 * Binds maps from the summary list to rows showing an icon, a name and a description. The icon is
 * loaded through Universal Image Loader, and a ViewHolder kept in each row's tag avoids repeated
 * view lookups.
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

/** 记录模块列表（AllFenxiActivity，v2/preg/summary）：图标、名称、小结 */
public class AllFenxi_Adapter extends BaseListAdapter<HashMap<String, Object>> {

	public AllFenxi_Adapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated only when there is no row to recycle; otherwise the holder saved in the tag
			// supplies the three views.
			convertView = inflate(R.layout.all_fenxi_item, parent);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> item = testItems.get(position);
		// Each value is concatenated with "", so a missing key shows the text "null" instead of
		// throwing. A missing icon passes "null" as the image URI.
		ImageLoader.getInstance().displayImage("" + item.get("icon"), holder.img);
		holder.name.setText("" + item.get("name"));
		holder.detail.setText("" + item.get("description"));
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView name;
		private TextView detail;
	}
}
