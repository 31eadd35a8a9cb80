/*
 * Binds HashMap records to yuejing_report_item rows, each showing a numbered title and two
 * paragraphs that begin with a bold label. The mutators replace, append, remove or clear the
 * backing list and call notifyDataSetChanged. getView reuses the ViewHolder kept in the row tag
 * and rebuilds all three texts on every call, so a recycled row never shows old content.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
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

public class YuejingReportAdapter extends BaseAdapter {
	/**
	 * Holds the caller's maps by reference; setmLists and addItems copy the references into this
	 * adapter's own list.
	 */
	private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String, Object>>();
	private Context context;
	private String title;
	public YuejingReportAdapter(Context context) {
		this.context = context;
	}
	public void setmLists(ArrayList<HashMap<String, Object>> testItems) {
		this.testItems.clear();		
		this.testItems.addAll(testItems);	
		this.title = title;
		this.notifyDataSetChanged();
	}
	public void addItems(ArrayList<HashMap<String, Object>> testItems) {		
		this.testItems.addAll(testItems);
		this.notifyDataSetChanged();		
	}
	public void addOneItems(HashMap<String, Object> testItems) {		
		this.testItems.add(testItems);
		this.notifyDataSetChanged();		
	}
	public void remove(int i){
		testItems.remove(i);
		this.notifyDataSetChanged();
	}
	
	public void clear(){		
		testItems.clear();
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return (testItems != null  && testItems.size() > 0)? testItems.size(): 0;
	}

	@Override
	public Object getItem(int location) {
		return testItems.get(location);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

		@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.yuejing_report_item, parent, false);
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.reason= (TextView) convertView.findViewById(R.id.reason);
				viewHolder.object = (TextView) convertView.findViewById(R.id.object);				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}	
			HashMap<String, Object> Item = testItems.get(position);
			// Builds "<id>.<title>", so id 3 with title X gives "3.X"; missing keys print as
			// "null".
			viewHolder.title.setText(Item.get("id")+"."+Item.get("title")+"");

			// 为了显示加粗字体
			SpannableString spannableString_wenti = new SpannableString("问题分析："+Item.get("analysis"));
			StyleSpan styleSpan_wenti = new StyleSpan(Typeface.BOLD);
			// The span covers only the 5-character label, so in "问题分析：abc" only the first 5
			// characters are bold. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from
			// turning bold. A missing "analysis" adds "null".
			spannableString_wenti.setSpan(styleSpan_wenti, 0, "问题分析：".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		   viewHolder.reason.setText(spannableString_wenti);
			
			// Uses the same pattern for the recommendation paragraph, with bold over the
			// 5-character label "参考建议：".
			SpannableString spannableString_yijian = new SpannableString("参考建议："+Item.get("recommend"));
			StyleSpan styleSpan_yijian = new StyleSpan(Typeface.BOLD);
			spannableString_yijian.setSpan(styleSpan_yijian, 0, "参考建议：".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    viewHolder.object.setText(spannableString_yijian);
		   
		   	   
		return convertView;
	}
	
	/**
	  * 时间转换
	  */
	public String getTime(long user_time) {
		// Converts seconds to milliseconds and formats them as month-day hour:minute in the
		// default time zone.
		String re_time = null;
		Date d;				
		d = new Date(user_time*1000);
	    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
	    re_time = sdf.format(d);
		return re_time;
	}
	/**
	 * The three TextViews are found once per inflated row and reused for every record bound to it.
	 */
	class ViewHolder {
		private TextView title;
		private TextView reason;	
		private TextView object;	
	}
}
