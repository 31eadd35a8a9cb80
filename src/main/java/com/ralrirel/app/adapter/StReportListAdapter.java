/*
 * Shows report rows that expand and collapse, each with a title, two text lines and up to two
 * goods entries. Callers fill the internal list through setmLists, addItems, addOneItems, remove
 * or clear, each ending with notifyDataSetChanged. getView reuses rows through a ViewHolder in the
 * row's tag and reads the row map's flag key: "1" shows the hidden block with an up arrow, any
 * other value hides it with a down arrow. Tapping the toggle never writes flag here; it sends a
 * Message to the handler of ShengtiReport.shengtiReport. The goods panels are filled by count from
 * the goods list.
 */
package com.ralrirel.app.adapter;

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

import com.ralrirel.app.R;
import com.ralrirel.app.backup.ShengtiReport;
import com.ralrirel.app.tools.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class StReportListAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Created with the adapter and never reassigned; the setters copy entries into it, and
	 * getCount therefore always equals its size.
	 */
	private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String, Object>>();
	private String goodId1;
	private String goodId2;

	public StReportListAdapter(Context context) {
		this.context = context;
	}


	public void setmLists(ArrayList<HashMap<String, Object>> infos) {
		testItems.clear();
		testItems.addAll(infos);
		this.notifyDataSetChanged();
	}

	public void addItems(ArrayList<HashMap<String, Object>> infos) {
		testItems.addAll(infos);
		this.notifyDataSetChanged();
	}

	public void addOneItems(HashMap<String, Object> infos) {
		testItems.add(infos);
		this.notifyDataSetChanged();
	}

	/**
	 * position must be in 0..getCount()-1, or ArrayList.remove throws IndexOutOfBoundsException.
	 */
	public void remove(int position) {
		testItems.remove(position);
		this.notifyDataSetChanged();
	}

	public void clear() {
		testItems.clear();
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return testItems != null && testItems.size() > 0? testItems.size(): 0;
	}

	public Object getItem(int position) {
		return testItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.streportlistitem, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.reason = (TextView) convertView.findViewById(R.id.reason);
			holder.object = (TextView) convertView.findViewById(R.id.object);
			holder.gone = (LinearLayout) convertView.findViewById(R.id.gone);
			holder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
			holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imggoods_1);
			holder.imageView2 = (ImageView) convertView.findViewById(R.id.imggoods_2);
			holder.name1 = (TextView) convertView.findViewById(R.id.namegoods_1);
			holder.name2 = (TextView) convertView.findViewById(R.id.namegoods_2);
			holder.ok1 = (TextView) convertView.findViewById(R.id.okgoods_1);
			holder.ok2 = (TextView) convertView.findViewById(R.id.okgoods_2);
			holder.view = (TextView) convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Captured as final so the click listener below can send the row index.
		final int index = position;
		final HashMap<String, Object> hashMap = testItems.get(position);
		// Every row map needs a flag key; a missing one makes this equals call throw
		// NullPointerException.
		if (hashMap.get("flag").equals("1")) {
			holder.gone.setVisibility(View.VISIBLE);
			Drawable drawable = context.getResources().getDrawable(R.drawable.pic_up);
			// setCompoundDrawables needs explicit bounds; using the minimum size draws the arrow
			// at its own size to the right of the text.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.view.setCompoundDrawables(null, null, drawable, null);
			holder.view.setText("收起");
		}else {
			holder.gone.setVisibility(View.GONE);
			Drawable drawable = context.getResources().getDrawable(R.drawable.pic_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.view.setCompoundDrawables(null, null, drawable, null);
			holder.view.setText("解決問題");
		}
		// A fresh listener is set on every bind so a recycled toggle refers to the current row's
		// map and index.
		holder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("TAG", "-----："+hashMap.get(""));
				// arg1 carries the new expanded state, arg2 the row index
				if (hashMap.get("flag").equals("0")) {
					// For flag "0" the message asks to expand: arg1 = 1 with the tapped row's
					// index in arg2, for example arg2 = 3 for the fourth row.
					Message msg = new Message();
					msg.arg1 = 1;
					msg.arg2 = index;
					Log.d("TAG", "收起-----");
					// ShengtiReport.shengtiReport must be set before any tap, since its handler is
					// reached through that static field.
					ShengtiReport.shengtiReport.handler.sendMessage(msg);
				}else {
					// Any flag other than "0", including "1", sends arg1 = 0.
					Message msg = new Message();
					msg.arg1 = 0;
					msg.arg2 = index;
					Log.d("TAG", "展開-----");
					ShengtiReport.shengtiReport.handler.sendMessage(msg);
				}
			}
		});
		holder.title.setText("" + hashMap.get("title"));
		// Here reason shows the reason key and object the subject key, the reverse of
		// ReportListAdapter.
		holder.reason.setText("" + hashMap.get("reason"));
		holder.object.setText("" + hashMap.get("subject"));
		ArrayList<HashMap<String, Object>> goodsList = new ArrayList<HashMap<String, Object>>();
		// The goods value must be an ArrayList of maps; a missing key gives null and size() below
		// throws NullPointerException.
		goodsList = (ArrayList<HashMap<String, Object>>) hashMap.get("goods");
		Log.d("TAG", "商品列表："+goodsList);
		// Only sizes 0, 1 and 2 match a case; any other size leaves both panels as the recycled
		// row last set them.
		switch (goodsList.size()){
			case 0:
				holder.layout1.setVisibility(View.GONE);
				holder.layout2.setVisibility(View.GONE);
				break;
			case 1:
				goodId1 = ""+goodsList.get(0).get("goods_id");
				holder.layout1.setVisibility(View.VISIBLE);
				holder.layout2.setVisibility(View.GONE);
				// Each goods panel is given a listener whose onClick has no body.
				holder.layout1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				holder.name1.setText(""+goodsList.get(0).get("goods_name"));
				holder.ok1.setText(""+goodsList.get(0).get("goods_descrip"));
				ImageLoaderHelper.getInstance(context).displayImage(""+goodsList.get(0).get("thumb"),holder.imageView1);
				break;
			case 2:
				holder.layout1.setVisibility(View.VISIBLE);
				holder.layout2.setVisibility(View.VISIBLE);
				goodId1 = ""+goodsList.get(0).get("goods_id");
				goodId2 = ""+goodsList.get(1).get("goods_id");
				holder.layout1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				holder.name1.setText(""+goodsList.get(0).get("goods_name"));
				holder.ok1.setText(""+goodsList.get(0).get("goods_descrip"));
				ImageLoaderHelper.getInstance(context).displayImage(""+goodsList.get(0).get("thumb"),holder.imageView1);
				holder.layout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				holder.name2.setText(""+goodsList.get(1).get("goods_name"));
				holder.ok2.setText(""+goodsList.get(1).get("goods_descrip"));
				ImageLoaderHelper.getInstance(context).displayImage(""+goodsList.get(1).get("thumb"),holder.imageView2);
				break;
		}
		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private TextView object;
		private TextView reason;
		private TextView name1;
		private TextView name2;
		private TextView ok1;
		private TextView ok2;
		private ImageView imageView1;
		private ImageView imageView2;
		private LinearLayout layout1;
		private LinearLayout layout2;
		private LinearLayout gone;
		private TextView view;
	}

	/**
	 * time is in seconds and is scaled to milliseconds: 90 becomes 90000 ms, then formatted as
	 * month-day hour:minute in the default time zone.
	 */
	public String getTime(long time) {
		java.util.Date date = new java.sql.Date((time * 1000));
		SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
		String startTime = simFormat.format(date);
		return startTime;
	}

}
