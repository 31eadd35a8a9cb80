/*
 * Binds each item to a row with an icon loaded by ImageLoader, a title and a description. The
 * row's views are kept in a ViewHolder tag, so recycled rows skip the lookups.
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
import com.ralrirel.app.net.bean.TanxunItem;

/** 发现页的服务入口（v2/discovery）：图标、标题、说明 */
public class TanxunListAdapter extends BaseListAdapter<TanxunItem> {

	public TanxunListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a null convertView gets a fresh layout and holder. Otherwise the holder made when
		// that row was inflated is read back from the tag, so the layout's ids are looked up once
		// per row view.
		if (convertView == null) {
			convertView = inflate(R.layout.tanxunitem, parent);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TanxunItem item = testItems.get(position);
		ImageLoader.getInstance().displayImage(item.getIcon(), holder.img);
		holder.title.setText(item.getTitle());
		holder.detail.setText(item.getDescription());
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView title;
		private TextView detail;
	}
}
