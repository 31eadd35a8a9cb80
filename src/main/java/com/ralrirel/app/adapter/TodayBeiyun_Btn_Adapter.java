/*
 * Binds each tip map to a row with icon, name, description, an optional video title and a "new"
 * badge. Every text is made by concatenating the value with an empty string, so a value of any
 * type becomes text.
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

/** TodayBeiyunActivity 的每日提示：图标、名称、说明、视频标题、“新”标记（newimg） */
public class TodayBeiyun_Btn_Adapter extends BaseListAdapter<HashMap<String, Object>> {

	public TodayBeiyun_Btn_Adapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.todaybeiyun_btn_item, parent);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.newimg = (ImageView) convertView.findViewById(R.id.newimg);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> item = testItems.get(position);
		// Through the concatenation a missing value becomes the text "null" instead of throwing.
		ImageLoader.getInstance().displayImage("" + item.get("icon"), holder.img);
		holder.name.setText("" + item.get("name"));
		holder.detail.setText("" + item.get("description"));
		String video = "" + item.get("video_title");
		// GONE hides the video line and takes no space, and it is used only when video_title
		// converts to an empty string.
		holder.txt.setVisibility(video.length() == 0 ? View.GONE : View.VISIBLE);
		holder.txt.setText(video);
		// Only a Boolean true shows the badge. A String "true" or a missing key leaves it
		// INVISIBLE, which still keeps its space in the layout.
		holder.newimg.setVisibility(Boolean.TRUE.equals(item.get("new")) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private ImageView newimg;
		private TextView name;
		private TextView detail;
		private TextView txt;
	}
}
