/*
 * Binds a list of string-keyed maps to rows of the todaybeiyun_top_item layout, with one row per
 * map. Each map must carry an "id" whose string form parses as an int. Ids 1 through 13 pick a
 * bundled drawable, and any other id loads the "icon" value as an image URI through the shared
 * ImageLoader. The row with id 5 is driven by its "status" value (0 to 3), which decides whether
 * the two buttons and the choose layout show and which message code a click sends to the handler
 * on TodayBeiyunActivity.todayBeiyunActivity. Other rows show the "new" badge and the turn arrow
 * instead, and each mutator changes the backing list and then calls notifyDataSetChanged.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;
import com.ralrirel.app.TodayBeiyunActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TodayBeiyun_Top_Adapter  extends BaseAdapter {
	/**
	 * Backing rows, created once and only changed in place, so the setters copy entries into this
	 * list rather than keeping the caller's list.
	 */
	private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String, Object>>();
	private Context context;
	
	public TodayBeiyun_Top_Adapter(Context context) {
		this.context = context;
	}

	/**
	 * Clearing first and then copying means later changes to the passed list do not reach the
	 * adapter, though the maps themselves are shared objects.
	 */
	public void setmLists(ArrayList<HashMap<String, Object>> testItems) {
		this.testItems.clear();
		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}

	/**
	 * Appends after the current rows, so 3 rows plus 2 new ones gives a getCount of 5.
	 */
	public void addItems(ArrayList<HashMap<String, Object>> testItems) {
		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}
	
	public void addOneItems(HashMap<String, Object> item) {
		testItems.add(item);
		notifyDataSetChanged();
	}
	
	/**
	 * Position must lie in 0..getCount()-1, otherwise ArrayList.remove throws
	 * IndexOutOfBoundsException.
	 */
	public void remove(int position){
		testItems.remove(position);
		notifyDataSetChanged();
	} 
	
	public void clear(){
		testItems.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// For an empty list both branches give 0, so this equals the list size.
		return testItems != null && testItems.size() > 0 ? testItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return testItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when a row above is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflating with the parent but attachToRoot false keeps the XML layout params without
		// adding the view, and the holder stored as the tag lets recycled rows skip the
		// findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.todaybeiyun_top_item, parent,false) ;
			holder.img=(ImageView) convertView.findViewById(R.id.img);
			holder.newimg=(ImageView) convertView.findViewById(R.id.newimg);
			holder.turn=(ImageView) convertView.findViewById(R.id.turn);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.detail=(TextView) convertView.findViewById(R.id.detail);
			holder.txt=(TextView) convertView.findViewById(R.id.txt);
			holder.left=(TextView) convertView.findViewById(R.id.left);
			holder.right=(TextView) convertView.findViewById(R.id.right);
			holder.allLayout=(LinearLayout) convertView.findViewById(R.id.allLayout);
			holder.chooseLayout=(LinearLayout) convertView.findViewById(R.id.chooseLayout);
			holder.xiugai=(Button) convertView.findViewById(R.id.xiugai);
			holder.chexiao=(Button) convertView.findViewById(R.id.chexiao);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HashMap<String, Object> item = testItems.get(position);
		// The "id" value is turned into text and then parsed, so Integer 7 and String "7" pick the
		// same icon; a missing id becomes "null" and parseInt throws NumberFormatException.
		if(Integer.parseInt(""+item.get("id"))==1){
			holder.img.setImageResource(R.drawable.ico_yundong);
		}else if(Integer.parseInt(""+item.get("id"))==2){
			holder.img.setImageResource(R.drawable.ico_yingshi);
		}else if(Integer.parseInt(""+item.get("id"))==3){
			holder.img.setImageResource(R.drawable.ico_clock);
		}else if(Integer.parseInt(""+item.get("id"))==4){
			holder.img.setImageResource(R.drawable.ico_yingyang);
		}else if(Integer.parseInt(""+item.get("id"))==5){
			holder.img.setImageResource(R.drawable.ico_yuejing);
		}else if(Integer.parseInt(""+item.get("id"))==6){
			holder.img.setImageResource(R.drawable.ico_yj);
		}else if(Integer.parseInt(""+item.get("id"))==7){
			holder.img.setImageResource(R.drawable.ico_zj);
		}else if(Integer.parseInt(""+item.get("id"))==8){
			holder.img.setImageResource(R.drawable.tx_byby);
		}else if(Integer.parseInt(""+item.get("id"))==9){
			holder.img.setImageResource(R.drawable.tx_login);
		}else if(Integer.parseInt(""+item.get("id"))==10){
			holder.img.setImageResource(R.drawable.tx_normalreport);
		}else if(Integer.parseInt(""+item.get("id"))==11){
			holder.img.setImageResource(R.drawable.ico_yunjian);
		}else if(Integer.parseInt(""+item.get("id"))==12){
			holder.img.setImageResource(R.drawable.ico_bybyjc);
		}else if(Integer.parseInt(""+item.get("id"))==13){
			holder.img.setImageResource(R.drawable.ico_mfjc);
		}else{
			// Any id outside 1 to 13 falls back to loading the "icon" value, turned into text
			// first, as the image address.
			ImageLoader.getInstance().displayImage(item.get("icon")+"",holder.img);
		}
		holder.name.setText(""+item.get("name"));
		// Only an exactly empty description hides the detail line; otherwise it is made visible
		// again, which undoes a GONE left on a recycled row.
		if((""+item.get("description")).length()==0){
			holder.detail.setVisibility(View.GONE);
		}else{
			holder.detail.setVisibility(View.VISIBLE);
			holder.detail.setText(""+item.get("description"));
		}
		if(Integer.parseInt(""+item.get("id"))==5){//月经特殊处理
			// INVISIBLE rather than GONE keeps the badge's space in the layout, while the turn
			// arrow is removed outright for this row.
			holder.newimg.setVisibility(View.INVISIBLE);
			 holder.turn.setVisibility(View.GONE);
			 // Status 0: both buttons are hidden, only the choose layout shows, and tapping its
			 // left option sends message 0.
			 if(Integer.parseInt(""+item.get("status"))==0){
				 holder.chexiao.setVisibility(View.GONE);
				 holder.xiugai.setVisibility(View.GONE);
				 holder.chooseLayout.setVisibility(View.VISIBLE);
				 holder.left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TodayBeiyunActivity.todayBeiyunActivity.handler.sendEmptyMessage(0);
					}
				 });
			 }else if(Integer.parseInt(""+item.get("status"))==1){
				 // Status 1: both buttons show and the choose layout is hidden; chexiao sends 1
				 // and xiugai sends 5.
				 holder.chexiao.setVisibility(View.VISIBLE);
				 holder.xiugai.setVisibility(View.VISIBLE);
				 holder.xiugai.setText("修改今天月经状态");
				 holder.chooseLayout.setVisibility(View.GONE);
				 holder.chexiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TodayBeiyunActivity.todayBeiyunActivity.handler.sendEmptyMessage(1);
					}
				 });
				 holder.xiugai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TodayBeiyunActivity.todayBeiyunActivity.handler.sendEmptyMessage(5);//修改
					}
				 });
			 }else if(Integer.parseInt(""+item.get("status"))==2){
				 // Status 2: the choose layout and xiugai show; left sends 2 and xiugai sends the
				 // same code 5 as in status 1, so the handler cannot tell these two cases apart by
				 // code.
				 holder.chexiao.setVisibility(View.GONE);
				 holder.xiugai.setVisibility(View.VISIBLE);
				 holder.chooseLayout.setVisibility(View.VISIBLE);
				 holder.xiugai.setText("记录今天月经状态");
				 holder.left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TodayBeiyunActivity.todayBeiyunActivity.handler.sendEmptyMessage(2);
						
					}
				 });
				 holder.xiugai.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TodayBeiyunActivity.todayBeiyunActivity.handler.sendEmptyMessage(5);//修改
						}
					 });
			 }else if(Integer.parseInt(""+item.get("status"))==3){
				 // Status 3: only chexiao shows, and it sends 3.
				 holder.chexiao.setVisibility(View.VISIBLE);
				 holder.xiugai.setVisibility(View.GONE);
				 holder.chooseLayout.setVisibility(View.GONE);
				 holder.chexiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TodayBeiyunActivity.todayBeiyunActivity.handler.sendEmptyMessage(3);
						
					}
				 });
			 }
		}else{
			// "new" is cast to Boolean and unboxed, so every row other than id 5 must hold a
			// Boolean there; a missing value throws NullPointerException.
			if(((Boolean) item.get("new"))){
				holder.newimg.setVisibility(View.VISIBLE);
			 }else{
				holder.newimg.setVisibility(View.INVISIBLE);
			 }
			// These resets undo what an id-5 row may have left on a recycled view: the arrow comes
			// back and the choose layout and both buttons are hidden.
			holder.turn.setVisibility(View.VISIBLE);
			holder.chooseLayout.setVisibility(View.GONE);
			holder.chexiao.setVisibility(View.GONE);
			holder.xiugai.setVisibility(View.GONE);
			
		}
		return convertView;
	}

	/**
	 * Treats i as seconds since the epoch, multiplying by 1000 for milliseconds, and formats
	 * month-day and 24-hour time in the default time zone; i = 90 becomes Date(90000).
	 * java.sql.Date works here because it extends java.util.Date.
	 */
	public String getTime(long i){ 
			String time=""; 
			 Date date=new Date(i*1000);
			 SimpleDateFormat simFormat =new SimpleDateFormat("MM-dd HH:mm"); 
			 String dateString = simFormat.format(date);
			 time=dateString;
			return time; 
	}
	
	/**
	 * Holds the child views found on each inflated row, attached through setTag so getView can
	 * rebind without searching the hierarchy again.
	 */
	class ViewHolder {
		private ImageView img;
		private ImageView newimg;
		private ImageView turn;
		private TextView name;
		private TextView detail;
		private TextView txt;
		private TextView left;
		private TextView right;
		private LinearLayout allLayout;
		private LinearLayout chooseLayout;
		private Button xiugai;
		private Button chexiao;
	}

}
