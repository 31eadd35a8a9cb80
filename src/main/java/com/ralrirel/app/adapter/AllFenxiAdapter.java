/*
 * Binds each RecommendsEntity to a row showing its title and content. Rows are reused through a
 * ViewHolder stored in the view's tag.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;
import com.ralrirel.app.net.bean.pojo.RecommendsEntity;

/** 睡眠/饮食/运动报告的建议行：标题和内容 */
public class AllFenxiAdapter extends BaseListAdapter<RecommendsEntity> {

	public AllFenxiAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its two TextViews are looked up once. Recycled rows get them
		// back from the tag, which holds because every row comes from fenxiitem here.
		if (convertView == null) {
			convertView = inflate(R.layout.fenxiitem, parent);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads from the list held by BaseListAdapter, so position must lie within it.
		RecommendsEntity entity = testItems.get(position);
		holder.title.setText(entity.title);
		holder.content.setText(entity.content);
		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private TextView content;
	}
}
