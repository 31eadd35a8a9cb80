/*
 * Shows each nutrient map as an icon, a name and a check button, and reports a tap to
 * YingyangJiluActivity's handler as a Message instead of changing the data itself. The check image
 * shows flag as it was at bind time, so it changes only when the list is bound again with updated
 * maps.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;
import com.ralrirel.app.YingyangJiluActivity;
import com.ralrirel.app.adapter.base.BaseListAdapter;

import java.util.HashMap;

/** YingyangJiluActivity 的营养素：图标、名称、勾选；点击让页面切换该项的标记 */
public class YingyangjiluAdapter extends BaseListAdapter<HashMap<String, Object>> {

	public YingyangjiluAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.yingyangjilu_item, parent);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.check_1 = (ImageButton) convertView.findViewById(R.id.check_1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HashMap<String, Object> item = testItems.get(position);
		ImageLoader.getInstance().displayImage("" + item.get("icon"), holder.img);
		holder.name.setText("" + item.get("name"));
		// Only the String "1" counts as checked; any other value, including null, shows the normal
		// icon.
		final boolean checked = "1".equals(item.get("flag"));
		holder.check_1.setBackgroundResource(checked ? R.drawable.icon_check_press : R.drawable.icon_check_normal);
		View.OnClickListener toggle = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				// arg1 is the requested state, the opposite of the shown one, and arg2 is the row.
				// Tapping unchecked row 4 sends arg1 1 and arg2 4.
				message.arg1 = checked ? 0 : 1;
				message.arg2 = position;
				YingyangJiluActivity.yingyangJiluActivity.handler.sendMessage(message);
			}
		};
		// The same listener goes on the row and on the button, because an ImageButton takes its
		// own clicks and a tap on it would not reach the row.
		convertView.setOnClickListener(toggle);
		holder.check_1.setOnClickListener(toggle);
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView name;
		private ImageButton check_1;
	}
}
