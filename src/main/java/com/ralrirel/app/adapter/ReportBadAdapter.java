/*
 * Shows a list of problem entries, each row with an id heading, a bold-labelled analysis line from
 * "text", a bold-labelled advice line from "subject", and a caption. The caption is the title
 * passed to setmLists and is the same on every row; addItems and addOneItems keep the last title.
 * A missing key shows as the text null because the values are joined by string concatenation.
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

public class ReportBadAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String,Object>>();
	private Context context;
	/**
	 * Caption shown on every row; it stays null until setmLists is first called, so rows added
	 * only through addItems show an empty caption, since TextView treats null text as empty.
	 */
	private String title;
	public ReportBadAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 设置数据集合
	 */
	public void setmLists(String title, ArrayList<HashMap<String, Object>> testItems) {

		this.testItems.clear();

		this.testItems.addAll(testItems);
		// The title is stored before notifying so the rebind sees the new caption together with
		// the new rows.
		this.title=title;
		notifyDataSetChanged();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.reportbaditem, parent, false);
			 viewHolder.title=(TextView) convertView.findViewById(R.id.title);
			 viewHolder.reason=(TextView) convertView.findViewById(R.id.reason);
			 viewHolder.object=(TextView) convertView.findViewById(R.id.object);
			 viewHolder.shuoming=(TextView) convertView.findViewById(R.id.shuoming);
			 convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> hashMap=testItems.get(position);
		viewHolder.title.setText(hashMap.get("id")+"");
		SpannableString spannableString_wenti=new SpannableString("问题分析："+hashMap.get("text"));
		// Only the label, from 0 to its own length, is bold; the appended content stays in the
		// normal style.
		spannableString_wenti.setSpan(new StyleSpan(Typeface.BOLD), 0, "问题分析：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.reason.setText(spannableString_wenti);
		SpannableString spannableString_yijian=new SpannableString("参考建议："+hashMap.get("subject"));
		spannableString_yijian.setSpan(new StyleSpan(Typeface.BOLD), 0, "参考建议：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.object.setText(spannableString_yijian);
		viewHolder.shuoming.setText(title);
		return convertView;
	}
	 
	class ViewHolder {
		private TextView title;
		private TextView reason;
		private TextView object;
		private TextView shuoming;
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
