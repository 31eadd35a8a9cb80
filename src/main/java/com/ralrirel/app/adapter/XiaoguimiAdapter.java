/*
 * Renders XiaoguimiItem messages in the xiaoguimi_item layout, where each row holds both a chat
 * bubble and a news card and the item's category decides which one is visible. "news" rows load an
 * image and fill title and body, and their button starts WebviewNewActivity with the item's target
 * and title. "text" rows put the body in the bubble. Every row reports itself disabled, so the
 * list treats no row as clickable or selectable. Times stored in seconds are formatted by
 * getTime_10 before display.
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
import com.ralrirel.app.net.bean.XiaoguimiItem;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.utils.DisplayUtil;
import com.ralrirel.app.utils.ScreenUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class XiaoguimiAdapter extends BaseAdapter {

	/**
	 * Created at construction and only changed in place, so getCount can return its size without a
	 * null test.
	 */
	private ArrayList<XiaoguimiItem> list = new ArrayList<XiaoguimiItem>();
	private Context mContext;

	public XiaoguimiAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Clears then copies, so the adapter keeps its own list and the caller's list can change
	 * freely afterwards.
	 */
	public void setmLists(ArrayList<XiaoguimiItem> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<XiaoguimiItem> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 往ListView 对象中增加一对象信息
	 * 
	 * @param chatInfo
	 */
	public void addOneItems(XiaoguimiItem chatInfo) {
		// Appends at the end, so the new message becomes the last row.
		list.add(chatInfo);
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.xiaoguimi_item, null);
			hodler.chart_container = (RelativeLayout) convertView
					.findViewById(R.id.chart_container);
			hodler.news_container = (LinearLayout) convertView
					.findViewById(R.id.news_container);
			hodler.chatfrom_content = (TextView) convertView
					.findViewById(R.id.chatfrom_content);
			hodler.time = (TextView) convertView.findViewById(R.id.chat_time);
			hodler.logo = (ImageView) convertView.findViewById(R.id.logo);
			hodler.title = (TextView) convertView.findViewById(R.id.title);
			hodler.detail = (TextView) convertView.findViewById(R.id.detail);
			hodler.quanwen = (Button) convertView.findViewById(R.id.quanwen);
			
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		
		// This sizing runs on every bind, recycled or not: width is the screen width minus 60 dp,
		// and height is that width divided by 3.15, truncated.
		hodler.logo.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 60);
		hodler.logo.getLayoutParams().height = (int) ((ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 60)) / 3.15);
		hodler.logo.invalidate();
		
		final XiaoguimiItem item = list.get(position);
		Log.d("TAG", "时间类型："+item.getC_time());
		// A zero time leaves the time text as it is; any other value is taken as seconds.
		if(item.getC_time()!=0){
			hodler.time.setText(getTime_10(item.getC_time()));
		}
		// getCategory must not be null because equals is called on it; a category other than
		// "news" or "text" changes neither container's visibility.
		if (item.getCategory().equals("news")) {
			hodler.chart_container.setVisibility(View.GONE);
			hodler.news_container.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(mContext).displayImage(
					item.getImage(), hodler.logo,R.drawable.default_min,0);
			hodler.title.setText(item.getMsg_title());
			hodler.detail.setText(item.getCnt());
			// The listener captures the final item, so each bind replaces it and a recycled button
			// opens the current row's target.
			hodler.quanwen.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Log.d("TAG", "路径："+item.getMsg_title());
					// The extras carry type "normal", the target from msg_target and the title
					// from msg_title.
					Intent intent =new Intent(mContext,WebviewNewActivity.class);
					intent.putExtra("type", "normal");
					intent.putExtra("target", item.getMsg_target());
					intent.putExtra("title", item.getMsg_title());
					mContext.startActivity(intent);
				}
			});
		} else if (item.getCategory().equals("text")) {
			hodler.chart_container.setVisibility(View.VISIBLE);
			hodler.news_container.setVisibility(View.GONE);
			hodler.chatfrom_content.setText(item.getCnt());
			
		} 
		Log.d("TAG", "适配器:"+position);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// areAllItemsEnabled must return false as well, since BaseAdapter's contract requires that
		// whenever some row is disabled.
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/*
	 * 10位秒级时间戳转为正常的时间
	 */
	public String getTime_10(long i) {
		// Multiplies seconds by 1000 and formats as MM-dd HH:mm with the 24-hour field in the
		// default time zone; i = 60 gives Date(60000).
		String time = "";
		if (("" + i).length() == 0) {
			time = "";
		} else {
			Date date = new Date(i * 1000);
			SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
			String dateString = simFormat.format(date);
			time = dateString;
		}
		return time;
	}
	
	/*
	 * 13位毫秒级时间戳转为正常的时间
	 */
	public String getTime_13(long i) {
		// Uses the milliseconds as they are and formats with the year and the 12-hour hh field.
		String time = "";
		if (("" + i).length() == 0) {
			time = "";
		} else {
			Date date = new Date(i);
			SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			String dateString = simFormat.format(date);
			time = dateString;
		}
		return time;
	}

	/**
	 * Child views found once per inflated row and reused through the view tag.
	 */
	class ViewHodler {
		RelativeLayout chart_container;
		LinearLayout news_container;
		TextView chatfrom_content;
		TextView time;
		ImageView logo;
		TextView title;
		TextView detail;
		Button quanwen;
	}
}
