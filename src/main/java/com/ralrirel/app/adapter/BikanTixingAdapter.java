/*
 * Shows reminder messages in a list, and each item's category picks its look: a news card with
 * title, summary and a read-full-text button, or a chat-style bubble with an icon and text. Rows
 * are disabled for list selection, so taps reach only the listeners on the news card and its
 * button. Both open WebviewNewActivity with the item's target and title. Timestamps arrive in
 * seconds and are shown through getTime_10.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.WebviewNewActivity;
import com.ralrirel.app.net.bean.BikantixingItem;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.tools.TimeTools;
import com.ralrirel.app.utils.TimeUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BikanTixingAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Adapter-owned list; setmLists and addItems copy elements into it and then refresh the view.
	 */
	private ArrayList<BikantixingItem> list = new ArrayList<BikantixingItem>();

	public void setmLists(ArrayList<BikantixingItem> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<BikantixingItem> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void addOneItems(BikantixingItem chatInfo) {
		list.add(chatInfo);
		notifyDataSetChanged();
	}

	public BikanTixingAdapter(Context context) {
		mContext = context;

	}

	/**
	 * Every row reports disabled, so the ListView gives no item clicks or selection highlight and
	 * only the views' own listeners react.
	 */
	@Override
	public boolean isEnabled(int position) {

		return false;

	}

	/**
	 * Returning false makes the list ask isEnabled for each row, which always answers false.
	 */
	@Override
	public boolean areAllItemsEnabled() {

		return false;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bikantixing_item, null);

			hodler.chart_container = (RelativeLayout) convertView
					.findViewById(R.id.chart_container);
			hodler.news_container = (LinearLayout) convertView
					.findViewById(R.id.news_container);

			hodler.chatfrom_content = (TextView) convertView
					.findViewById(R.id.chatfrom_content);
			hodler.time = (TextView) convertView.findViewById(R.id.chat_time);
			hodler.chat_from = (ImageView) convertView
					.findViewById(R.id.chatfrom_icon);
			hodler.title = (TextView) convertView.findViewById(R.id.title);
			hodler.detail = (TextView) convertView.findViewById(R.id.detail);
			hodler.quanwen = (Button) convertView.findViewById(R.id.quanwen);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		final BikantixingItem hashMap = list.get(position);
		// A time of 0 is shown as 未知; any other value is treated as seconds since the epoch. The
		// two log lines format the same value in other ways and do not change what is shown.
		if (hashMap.getC_time() != 0) {
			Log.d("TAG", "时间多少："+ TimeTools.getTime_YMD(hashMap.getC_time()));
			Log.d("TAG", "-----:"+ TimeUtil.getTimeFormMillis(hashMap.getC_time()*1000,"MM-dd hh:mm"));
			hodler.time.setText(getTime_10(hashMap.getC_time()));
		} else {
			hodler.time.setText("未知");
		}

		// Category "news" shows the card and hides the bubble, and "text" does the opposite; the
		// comparison is case-sensitive.
		if (hashMap.getCategory().equals("news")) {// 新闻图文样式
			hodler.chart_container.setVisibility(View.GONE);
			hodler.news_container.setVisibility(View.VISIBLE);
			hodler.title.setText(hashMap.getMsg_title());
			hodler.detail.setText(hashMap.getCnt());

			// The button and the whole card open the same page with the same extras: type
			// "normal", the item's target and its title.
			hodler.quanwen.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("TAG", "路径：" + hashMap.getMsg_title());
					Intent intent = new Intent(mContext, WebviewNewActivity.class);
					intent.putExtra("type", "normal");
					intent.putExtra("target", hashMap.getMsg_target());
					intent.putExtra("title", hashMap.getMsg_title());
					mContext.startActivity(intent);
				}
			});

			hodler.news_container.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("TAG", "路径：" + hashMap.getMsg_title());
					Intent intent = new Intent(mContext, WebviewNewActivity.class);
					intent.putExtra("type", "normal");
					intent.putExtra("target", hashMap.getMsg_target());
					intent.putExtra("title", hashMap.getMsg_title());
					mContext.startActivity(intent);
				}
			});
		}else if (hashMap.getCategory().equals("text")) {// 普通文本形式
			// Loads the sender icon into the bubble, with icon_tixing as the fallback.
			ImageLoaderHelper.getInstance(mContext).displayImage(hashMap.getIcon(),hodler.chat_from,R.drawable.icon_tixing,0);
			hodler.chart_container.setVisibility(View.VISIBLE);
			hodler.news_container.setVisibility(View.GONE);
			hodler.chatfrom_content.setText(hashMap.getCnt());

		}
		Log.d("TAG","适配器:"+position);

		return convertView;
	}


	/**
	 * Seconds in, month-day and 24-hour time out, in the device time zone; for example, 1,000
	 * seconds becomes 1,000,000 ms before formatting.
	 */
	public String getTime_10(long time) {
		String type = "";
		if (("" + time).length() == 0) {
			type = "";
		} else {
			Date date = new Date(time * 1000);// 时间戳为10位需*1000，时间戳为13位的话不需乘1000
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			type = sdf.format(date);
			Log.d("TAG", "时间多少：" + type);
		}

		return type;
	}

	/**
	 * Takes milliseconds as they are and formats them with the year; hh is the 12-hour clock with
	 * no AM/PM marker, so 14:05 and 02:05 print alike.
	 */
	public String getTime_13(long time) {
		String type = "";
		if (("" + time).length() == 0) {
			type = "";
		} else {
			Date date = new Date(time);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			type = sdf.format(date);
		}

		return type;
	}

	class ViewHodler {
		RelativeLayout chart_container;
		LinearLayout news_container;
		TextView time;
		TextView chatfrom_content;
		ImageView chat_from;
		TextView title;
		TextView detail;
		Button quanwen;

	}

}
