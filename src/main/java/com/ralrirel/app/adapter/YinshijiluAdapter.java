/*
 * Binds a list of HashMap records to yinshijilu_item rows, reading the keys "icon", "title",
 * "txt", "item" and "flag" from each map. The mutators change the backing list and call
 * notifyDataSetChanged. getView reuses the ViewHolder stored in the row tag and sets the content
 * or visibility of every held view on each call, so recycled rows don't keep an earlier record's
 * state.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class YinshijiluAdapter extends BaseAdapter {
	/**
	 * Maps are held by reference, so changing a map's "flag" in place shows up on the next
	 * notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String, Object>>();
	private Context context;
	public YinshijiluAdapter(Context context) {
		this.context = context;
	}
	public void setmLists(ArrayList<HashMap<String, Object>> testItems) {
		this.testItems.clear();		
		this.testItems.addAll(testItems);	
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
				convertView = LayoutInflater.from(context).inflate(R.layout.yinshijilu_item, parent, false);
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.name= (TextView) convertView.findViewById(R.id.name);
				viewHolder.txt = (TextView) convertView.findViewById(R.id.txt);				
				viewHolder.check_1 = (ImageButton)convertView.findViewById(R.id.check_1);
				viewHolder.check_2 = (ImageButton)convertView.findViewById(R.id.check_2);
				viewHolder.layoutAll = (LinearLayout)convertView.findViewById(R.id.layoutAll);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}	
			HashMap<String, Object> yijianItemHashMap = testItems.get(position);
		   // String concatenation turns a missing icon into the text "null" rather than null.
		   ImageLoader.getInstance().displayImage(yijianItemHashMap.get("icon") + "", viewHolder.img);	
		   viewHolder.name.setText(yijianItemHashMap.get("title")+"");
		   // Text longer than 12 characters is cut to its first 12 plus "..", so a 15-character
		   // text shows as 14 characters. A missing "txt" reads as "null", which has 4 characters
		   // and is shown unchanged.
		   if ((yijianItemHashMap.get("txt") +"").length()>12) {
			   viewHolder.txt.setText(((yijianItemHashMap.get("txt") +"")).subSequence(0, 12)+"..");
		   }else {
			   viewHolder.txt.setText(yijianItemHashMap.get("txt") +"");
		   }
		   
		  // "item" must hold an ArrayList. An empty list hides layoutAll and shows check_1; a
		  // non-empty list does the reverse.
		  ArrayList<HashMap<String, String>> list= (ArrayList<HashMap<String, String>>)yijianItemHashMap.get("item");
		   if (list.size() ==0) {
			   viewHolder.layoutAll.setVisibility(View.GONE);
			   viewHolder.check_1.setVisibility(View.VISIBLE);
		   }else {
			   viewHolder.layoutAll.setVisibility(View.VISIBLE);
			   viewHolder.check_1.setVisibility(View.GONE);
		   }
		   
		   // "flag" must be present. Only the String "1" selects the pressed image; any other
		   // value, including Integer 1, selects the normal image.
		   if ((yijianItemHashMap.get("flag")).equals("1")) {
				Log.d("TAG", "111111名字："+yijianItemHashMap.get("title")+"====flag:"+yijianItemHashMap.get("flag"));
				viewHolder.check_1.setBackgroundResource(R.drawable.icon_check_press);
			}else {
				Log.d("TAG", "00000名字："+yijianItemHashMap.get("title")+"====flag:"+yijianItemHashMap.get("flag"));
				viewHolder.check_1.setBackgroundResource(R.drawable.icon_check_normal);
			}
		   // check_2 hides only when "txt" is the empty string; a missing key reads as "null" and
		   // leaves check_2 visible.
		   if ((yijianItemHashMap.get("txt") +"").length() ==0) {
			   viewHolder.check_2.setVisibility(View.GONE);
		   }else {
			   viewHolder.check_2.setVisibility(View.VISIBLE);
		   } 	   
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
	class ViewHolder {
		private ImageView img;
		private TextView name;	
		private TextView txt;	
		private ImageButton check_1;
		private ImageButton check_2;
		private LinearLayout layoutAll;
	}
}
