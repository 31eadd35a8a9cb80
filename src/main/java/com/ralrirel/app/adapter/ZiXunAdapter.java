/*
 * Lists consultations with a formatted time, the question text and a readable status, copying the
 * given list into the base adapter's own list.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;
import com.ralrirel.app.net.bean.ZiXunBean;
import com.ralrirel.app.utils.TimeUtil;

import java.util.List;

/** 我的免费咨询（v2/consult/my/normal）：时间、问题、状态 */
public class ZiXunAdapter extends BaseListAdapter<ZiXunBean.ConsultsEntity> {

	public ZiXunAdapter(Context context, List<ZiXunBean.ConsultsEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.item_zi_xun, parent);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.state = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZiXunBean.ConsultsEntity entity = testItems.get(position);
		// ctime is taken as seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
		// so large values do not overflow int.
		holder.time.setText(TimeUtil.getTimeFormMillis(entity.ctime * 1000L, "yyyy-MM-dd HH:mm"));
		holder.content.setText(entity.content);
		// 咨询状态，与 ChatActivity 读的一致
		if ("nostart".equals(entity.state)) {
			holder.state.setText("等待医生回复");
		} else if ("ongoing".equals(entity.state)) {
			holder.state.setText("咨询中");
		} else if ("finish".equals(entity.state)) {
			holder.state.setText("已结束");
		} else {
			// Unknown states are shown as raw text, so a new state string still appears instead of
			// a blank.
			holder.state.setText(entity.state);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView time;
		private TextView content;
		private TextView state;
	}
}
