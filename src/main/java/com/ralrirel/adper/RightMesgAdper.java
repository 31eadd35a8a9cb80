/*
 * Fills message rows from maps holding name, contents and addtime. A view holder kept in each
 * row's tag lets recycled rows skip the view lookups. Every row shows the same default doctor
 * image.
 */
package com.ralrirel.adper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 右侧消息列表: 每行一条医生消息 (name 医生, contents 内容, addtime 时间)
 */
public class RightMesgAdper extends BaseListAdapter<HashMap<String, Object>> {

	public RightMesgAdper(Context context, ArrayList<HashMap<String, Object>> listItem) {
		super(context, listItem);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.item_right, parent);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.mesg_img);
			holder.name = (TextView) convertView.findViewById(R.id.name_txt);
			holder.content = (TextView) convertView.findViewById(R.id.content_txt);
			holder.addtime = (TextView) convertView.findViewById(R.id.addtime_txt);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder that was set when this adapter inflated it.
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> map = testItems.get(position);
		// 医生头像
		holder.img.setImageResource(R.drawable.default_doctor);
		// Concatenating with an empty string turns any stored Object, such as a number, into its
		// text.
		holder.name.setText("" + map.get("name"));
		holder.content.setText("" + map.get("contents"));
		holder.addtime.setText("" + map.get("addtime"));
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView name, content, addtime;
	}
}
