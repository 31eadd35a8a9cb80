/*
 * Adapts a list of winner maps for the scrolling winners list. Each row shows the map's number
 * value, and its name value after a fixed prefix. New winners are appended one at a time and the
 * list is refreshed at once.
 */
package com.jalvazo.lotterywheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;

import java.util.HashMap;

/**
 * 中奖名单滚动列表: 每行 number (隐去中间四位的手机号) 和 name (奖项)
 */
public class RewardAdapter extends BaseListAdapter<HashMap<String, String>> {

	public RewardAdapter(Context context) {
		super(context);
	}

	// 追加一条中奖信息
	public void addOneItems(HashMap<String, String> hashMap) {
		testItems.add(hashMap);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and then reused, but their text views are looked up again for
			// each position.
			convertView = inflate(R.layout.reward_item, parent);
		}
		HashMap<String, String> item = testItems.get(position);
		((TextView) convertView.findViewById(R.id.number)).setText(item.get("number"));
		((TextView) convertView.findViewById(R.id.name)).setText("抽中了" + item.get("name"));
		return convertView;
	}
}
