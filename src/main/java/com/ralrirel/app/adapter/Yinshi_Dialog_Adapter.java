/*
 * Shows each option map as a title with a check image and sends a tap to handler(), which
 * Yundong_Dialog_Adapter overrides to reuse these rows for another dialog. The adapter keeps no
 * selection of its own; the check image is taken from flag on every bind.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;
import com.ralrirel.app.dialog.YinshijiluDialog;

import java.util.HashMap;

/**
 * YinshijiluDialog 的选项（title, flag）：点击给对话框的 handler 发 arg1 = 新标记，arg2 = 行。
 */
public class Yinshi_Dialog_Adapter extends BaseListAdapter<HashMap<String, Object>> {

	public Yinshi_Dialog_Adapter(Context context) {
		super(context);
	}

	/** 选项所属对话框的 handler */
	protected Handler handler() {
		return YinshijiluDialog.yinshijiluDialog.handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.yundong_dialog_tem, parent);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.check = (ImageView) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> item = testItems.get(position);
		holder.name.setText("" + item.get("title"));
		// Only the String "1" counts as checked; any other value, including null, shows the normal
		// icon.
		final boolean checked = "1".equals(item.get("flag"));
		holder.check.setImageResource(checked ? R.drawable.icon_check_press : R.drawable.icon_check_normal);
		// A new listener is set on every bind, so a recycled row reports its current position and
		// state.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				// The requested state is the opposite of the shown one: tapping unchecked row 1
				// sends arg1 1 and arg2 1.
				message.arg1 = checked ? 0 : 1;
				message.arg2 = position;
				handler().sendMessage(message);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private ImageView check;
	}
}
