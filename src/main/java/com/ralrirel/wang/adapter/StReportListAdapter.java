/*
 * Shows a list of report items, each with a title, reason, subject, an expandable detail section
 * and up to two goods with image, name and description. Callers fill the adapter through
 * setmLists, addItems, addOneItems, remove or clear, each of which ends with notifyDataSetChanged
 * so the list redraws. getView binds one item map per row and reuses inflated rows through a
 * ViewHolder kept in the view's tag. Tapping a row's toggle does not change the item here; it
 * posts a Message to ShengtiReport's handler with the position, and the item's "flag" value
 * decides which way the row is drawn.
 */
package com.ralrirel.wang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.R;
import com.ralrirel.wang.activity.ShengtiReport;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class StReportListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list for every row; the maps are shared with callers, only the list holding them is
	 * the adapter's own.
	 */
	private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String, Object>>();
	
	
	private String goodId1,goodId2;
	
	
	

	public StReportListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Replaces the whole content: the old items are dropped before the new maps are copied in, so
	 * passing an empty list leaves zero rows.
	 */
	public void setmLists(ArrayList<HashMap<String, Object>> arrayLists) {
		testItems.clear();
		testItems.addAll(arrayLists);
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<HashMap<String, Object>> arrayLists) {
		testItems.addAll(arrayLists);
		notifyDataSetChanged();
	}
	public void addOneItems(HashMap<String, Object> hashMap) {
		testItems.add(hashMap);
		notifyDataSetChanged();
	}
	
	

	/**
	 * pop is a row position; an index outside 0..size-1 makes ArrayList.remove throw
	 * IndexOutOfBoundsException.
	 */
	public void remove(int pop) {
		testItems.remove(pop);
		notifyDataSetChanged();
	}
	
	public void clear(){
		testItems.clear();
		notifyDataSetChanged();
	}
	
	

	@Override
	public int getCount() {
		// Gives 0 for an empty list, so the list view simply shows no rows.
		if (testItems != null && testItems.size() > 0) {
			return testItems.size();
		}
		return 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row can be recycled, so the layout is inflated and its child
		// views are looked up once and cached in a ViewHolder stored as the tag; recycled rows
		// skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.streportlistitem, parent, false);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.reason=(TextView) convertView.findViewById(R.id.reason);
			viewHolder.object=(TextView) convertView.findViewById(R.id.object);
			
			viewHolder.gone = (LinearLayout) convertView.findViewById(R.id.gone);
			viewHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
			viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
			
			viewHolder.imageView1=(ImageView) convertView.findViewById(R.id.imggoods_1);
			viewHolder.imageView2=(ImageView) convertView.findViewById(R.id.imggoods_2);
			viewHolder.name1=(TextView) convertView.findViewById(R.id.namegoods_1);
			viewHolder.name2=(TextView) convertView.findViewById(R.id.namegoods_2);
			viewHolder.ok1=(TextView) convertView.findViewById(R.id.okgoods_1);
			viewHolder.ok2=(TextView) convertView.findViewById(R.id.okgoods_2);
			viewHolder.view=(TextView) convertView.findViewById(R.id.view);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final int index=position;
		// Each item map must hold a non-null "flag" and a "goods" list, or the calls below throw.
		final HashMap<String, Object> hashMap = testItems.get(position);
		
		// flag "1" draws the row expanded, with the detail section visible and the pic_up icon on
		// the toggle; any other value hides the section and shows pic_down. The bounds must be set
		// because setCompoundDrawables, unlike the intrinsic-bounds variant, does not size the
		// drawable itself.
		if (hashMap.get("flag").equals("1")) {
			viewHolder.gone.setVisibility(View.VISIBLE);
			Drawable drawable= context.getResources().getDrawable(R.drawable.pic_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.view.setCompoundDrawables(null,null,drawable,null);
			viewHolder.view.setText("收起");
		}else {
			viewHolder.gone.setVisibility(View.GONE);
			Drawable drawable= context.getResources().getDrawable(R.drawable.pic_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.view.setCompoundDrawables(null,null,drawable,null);
			viewHolder.view.setText("解決問題");
		}
		viewHolder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("TAG", "-----："+hashMap.get(""));
				// The message asks for the opposite of the current state: flag "0" sends arg1 1
				// and anything else sends arg1 0, with arg2 the row position, e.g. tapping
				// collapsed row 3 sends arg1=1, arg2=3.
				if (hashMap.get("flag").equals("0")) {
					Message msgMessage = new Message();
					msgMessage.arg1 = 1;
					msgMessage.arg2 = index;
					Log.d("TAG", "收起-----");
					ShengtiReport.shengtiReport.handler.sendMessage(msgMessage);
				}else {
					Message msgMessage = new Message();
					msgMessage.arg1 = 0;
					msgMessage.arg2 = index;
					Log.d("TAG", "展開-----");
					ShengtiReport.shengtiReport.handler.sendMessage(msgMessage);
				}
			}
		});
		

		// Prefixing "" turns a missing key into the text "null" rather than throwing.
		viewHolder.title.setText(""+hashMap.get("title"));
		viewHolder.reason.setText(""+hashMap.get("reason"));
		viewHolder.object.setText(""+hashMap.get("subject"));
		
		ArrayList<HashMap<String, Object>> arrayList=new ArrayList<HashMap<String,Object>>();
		arrayList=(ArrayList<HashMap<String, Object>>) hashMap.get("goods");
		Log.d("TAG", "商品列表："+arrayList);
		
		// The goods count picks which goods slots show: 0 hides both, 1 shows only the first, 2
		// shows both.
		switch (arrayList.size()) {
		case 0:
			viewHolder.layout1.setVisibility(View.GONE);
			viewHolder.layout2.setVisibility(View.GONE);
			break;
		case 1:
			goodId1=""+arrayList.get(0).get("goods_id");
			viewHolder.layout1.setVisibility(View.VISIBLE);
			viewHolder.layout2.setVisibility(View.GONE);
			
			viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			viewHolder.name1.setText(""+arrayList.get(0).get("goods_name"));
			viewHolder.ok1.setText(""+arrayList.get(0).get("goods_descrip"));
			ImageLoaderHelper.getInstance(context).displayImage(""+arrayList.get(0).get("thumb"), viewHolder.imageView1);
			break;
		case 2:
			viewHolder.layout1.setVisibility(View.VISIBLE);
			viewHolder.layout2.setVisibility(View.VISIBLE);
			goodId1=""+arrayList.get(0).get("goods_id");
			goodId2=""+arrayList.get(1).get("goods_id");
			viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			viewHolder.name1.setText(""+arrayList.get(0).get("goods_name"));
			viewHolder.ok1.setText(""+arrayList.get(0).get("goods_descrip"));
			ImageLoaderHelper.getInstance(context).displayImage(""+arrayList.get(0).get("thumb"), viewHolder.imageView1);
			viewHolder.layout2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			viewHolder.name2.setText(""+arrayList.get(1).get("goods_name"));
			viewHolder.ok2.setText(""+arrayList.get(1).get("goods_descrip"));
			ImageLoaderHelper.getInstance(context).displayImage(""+arrayList.get(1).get("thumb"), viewHolder.imageView2);
			break;
		default:
			break;
		}
		
		
		
		return convertView;
	}

	
	/**
	 * 转换 时间格式
	 */
	public String getTime(long timeStamp) {
		// timeStamp is in seconds and Date wants milliseconds, so it is scaled by 1000; for
		// example 60 becomes 60000 ms, which formats as "01-01 00:01" when the default time zone
		// is UTC.
		Date date = new Date(timeStamp * 1000);
		 SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
		 String dateString = simFormat.format(date);
		return dateString;
	}

	
	/**
	 * Caches a row's child views so a recycled row can be rebound without looking them up again.
	 */
	class ViewHolder {
		private TextView view;
		private TextView title;
		private TextView reason;
		private TextView object;
		
		private LinearLayout gone;
		private LinearLayout layout1;
		private LinearLayout layout2;
		private ImageView imageView1;
		private ImageView imageView2;
		private TextView name1;
		private TextView name2;
		private TextView ok1;
		private TextView ok2;
	}

}
