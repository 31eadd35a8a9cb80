/*
 * Draws calendar day cells from maps holding "day" and "c_time", and highlights days that appear
 * in a separate flag list. A flag entry whose "c_time" matches a cell's and whose "type" is "1"
 * gives a green round background, and "2" an orange one, both with white text. setmLists_flag does
 * not notify the view, so the flags should be set before setmLists, or before another change that
 * triggers a rebind, for them to show.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrirel.app.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PailuanAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String,Object>>();
	/**
	 * Marker entries matched by c_time against the day cells; they are kept apart from testItems
	 * so the marks can change without replacing the days.
	 */
	private ArrayList<HashMap<String, Object>> flagList = new ArrayList<HashMap<String,Object>>();
	private Context context;
	
	public PailuanAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 设置数据集合
	 */
	public void setmLists(ArrayList<HashMap<String, Object>> testItems) {

		this.testItems.clear();

		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}
	
	/**
	 * 设置标记数据集合
	 */
	public void setmLists_flag(ArrayList<HashMap<String, Object>> testItems) {

		this.flagList.clear();

		// There is no notifyDataSetChanged here, so the new marks appear only at the next rebind.
		this.flagList.addAll(testItems);
	}
	
	public void addItems(ArrayList<HashMap<String, Object>> testItems) {
		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}
	public void addOneItems(HashMap<String, Object> hashMap) {
		testItems.add(hashMap);
		notifyDataSetChanged();
	}
	/**
	 * 清除一个数值
	 */
	public void remove(int position) {
		testItems.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 清除全部数据
	 */
	public void clear() {
		testItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (testItems == null || testItems.size() <= 0) {
			return 0;
		}
		return testItems.size();
	}

	@Override
	public Object getItem(int position) {
		return testItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder  viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.calendar_item, parent, false);
			 viewHolder.time=(TextView) convertView.findViewById(R.id.tvtext);
			 // The default background and text colours are captured once at inflate so each bind
			 // can restore them before applying marks; without this a recycled cell would keep an
			 // old highlight.
			 viewHolder.defaultBg=viewHolder.time.getBackground();
			 viewHolder.defaultColors=viewHolder.time.getTextColors();
			 convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final HashMap<String, Object> hashMap=testItems.get(position);
		viewHolder.time.setText(hashMap.get("day")+"");
		viewHolder.time.setBackgroundDrawable(viewHolder.defaultBg);
		viewHolder.time.setTextColor(viewHolder.defaultColors);
		
		for (int i = 0; i < flagList.size(); i++) {
			// The cell's c_time is turned into text, but the flag's c_time is compared as it is,
			// so it must be a String to match. Every flag entry is checked, and if a day has both
			// types the later matching entry wins: type 1 then type 2 ends orange.
			if ((hashMap.get("c_time")+"").equals(flagList.get(i).get("c_time"))&&"1".equals(flagList.get(i).get("type"))) {
				viewHolder.time.setBackgroundResource(R.drawable.greenround);
				viewHolder.time.setTextColor(Color.WHITE);
			}
			if ((hashMap.get("c_time")+"").equals(flagList.get(i).get("c_time"))&&"2".equals(flagList.get(i).get("type"))) {
				viewHolder.time.setBackgroundResource(R.drawable.orangeround);
				viewHolder.time.setTextColor(Color.WHITE);
			}
			
		}
		
		return convertView;
	}
	 
	class ViewHolder {
		private TextView time;
		private Drawable defaultBg;
		private ColorStateList defaultColors;
	}
	
	
	
	 /**
	  * Multiplies by 1000 to turn seconds into milliseconds, then formats as MM-dd HH:mm in the
	  * default time zone.
	  */
	 public String getTime(long time) {
			
			Date date=new Date(time*1000);
			SimpleDateFormat simFormat=new SimpleDateFormat("MM-dd HH:mm");
			String dateString=simFormat.format(date);
			return dateString;
		}
}
