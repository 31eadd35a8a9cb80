package com.ralrirel.adper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrirel.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 右侧消息列表: 每行一条医生消息 (name 医生, contents 内容, addtime 时间)
 */
public class RightMesgAdper extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> listItem;

	public RightMesgAdper(Context context, ArrayList<HashMap<String, Object>> listItem) {
		this.context = context;
		this.listItem = listItem;
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_right, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.mesg_img);
			holder.name = (TextView) convertView.findViewById(R.id.name_txt);
			holder.content = (TextView) convertView.findViewById(R.id.content_txt);
			holder.addtime = (TextView) convertView.findViewById(R.id.addtime_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> map = listItem.get(position);
		// 医生头像
		holder.img.setImageResource(R.drawable.default_doctor);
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
