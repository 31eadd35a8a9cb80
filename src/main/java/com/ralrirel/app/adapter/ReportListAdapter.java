/*
 * Shows report rows in an Android list, each with a title, two text lines and up to two goods
 * entries. Callers fill the internal list through setmLists, addItems, addOneItems, remove or
 * clear. Each of these ends with notifyDataSetChanged, so the list view queries getCount and
 * getView again. getView reuses recycled rows through a ViewHolder kept in the row's tag, fills
 * the texts from the row map's title, subject and reason keys, and shows one goods panel per entry
 * of its goods list. Goods thumbnails load through the ImageLoaderHelper singleton.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.tools.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ReportListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Created with the adapter and never reassigned; the setters copy entries into it, so later
	 * changes to a caller's list object are not seen until that list is passed in again.
	 */
	private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String, Object>>();
	private String goodId1;
	private String goodId2;

	public ReportListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces every row; a null argument throws from addAll after the old rows have already been
	 * cleared.
	 */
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
		// testItems is never null, so this always equals testItems.size().
		return testItems != null && testItems.size() > 0 ? testItems.size() : 0;
	}

	public Object getItem(int position) {
		return testItems.get(position);
	}

	public long getItemId(int position) {
		// The row position serves as the id, so ids shift after remove.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflating against parent with attachToRoot false lets the row take its layout params
		// from the list while the ListView does the attaching; findViewById runs only here, once
		// per new row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.reportlistitem, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.reason = (TextView) convertView.findViewById(R.id.reason);
			holder.object = (TextView) convertView.findViewById(R.id.object);
			holder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
			holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imggoods_1);
			holder.imageView2 = (ImageView) convertView.findViewById(R.id.imggoods_2);
			holder.name1 = (TextView) convertView.findViewById(R.id.namegoods_1);
			holder.name2 = (TextView) convertView.findViewById(R.id.namegoods_2);
			holder.ok1 = (TextView) convertView.findViewById(R.id.okgoods_1);
			holder.ok2 = (TextView) convertView.findViewById(R.id.okgoods_2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> items = testItems.get(position);
		// The "" + prefix turns any value into text, so a missing key shows the word "null" rather
		// than throwing.
		holder.title.setText("" + items.get("title"));
		// The reason view shows the subject key and the object view shows the reason key;
		// StReportListAdapter maps these two keys the other way round.
		holder.reason.setText(""+items.get("subject"));
		holder.object.setText(""+items.get("reason"));
		ArrayList<HashMap<String, Object>> goodsList = new ArrayList<HashMap<String, Object>>();
		// The goods value must be an ArrayList of maps; the cast is unchecked, and a missing goods
		// key yields null, so size() below throws NullPointerException.
		goodsList = (ArrayList<HashMap<String, Object>>) items.get("goods");
		Log.d("TAG", "商品列表："+goodsList);
		// Only sizes 0, 1 and 2 match a case; any other size leaves both goods panels as the
		// recycled row last set them.
		switch (goodsList.size()){
			case 0:
				holder.layout1.setVisibility(View.GONE);
				holder.layout2.setVisibility(View.GONE);
				break;
			case 1:
				goodId1 = ""+goodsList.get(0).get("goods_id");
				holder.layout1.setVisibility(View.VISIBLE);
				holder.layout2.setVisibility(View.GONE);
				// The listener only logs the goods id.
				holder.layout1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d("TAG", "選中商品的id："+goodId1);
					}
				});
				holder.name1.setText(""+goodsList.get(0).get("goods_name"));
				holder.ok1.setText(""+goodsList.get(0).get("goods_descrip"));
				// A missing thumb key is passed to the loader as the string "null".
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
						Log.d("TAG", "選中商品的id："+goodId1);
					}
				});
				holder.name1.setText(""+goodsList.get(0).get("goods_name"));
				holder.ok1.setText(""+goodsList.get(0).get("goods_descrip"));
				ImageLoaderHelper.getInstance(context).displayImage(""+goodsList.get(0).get("thumb"),holder.imageView1);
				holder.layout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d("TAG", "選中商品的id："+goodId2);
					}
				});
				holder.name2.setText(""+goodsList.get(1).get("goods_name"));
				holder.ok2.setText(""+goodsList.get(1).get("goods_descrip"));
				ImageLoaderHelper.getInstance(context).displayImage(""+goodsList.get(1).get("thumb"),holder.imageView2);
				break;
		}
		return convertView;

	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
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
