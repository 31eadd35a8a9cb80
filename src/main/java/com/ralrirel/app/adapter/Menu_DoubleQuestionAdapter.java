/*
 * Lists the options of a choice question as tappable rows, each showing its label from "i" and its
 * text from "title". A row's "flag" decides its look: "0" shows a white background and hides the
 * check mark, and any other value shows the bg colour with the check visible. Tapping a row does
 * not change any data here; it sends a Message to the handler held by FoodChoose.singleQuestion,
 * and the row looks different only after the adapter is given new data and rebinds.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.backup.FoodChoose;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Menu_DoubleQuestionAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String,Object>>();
	private Context context;
	
	public Menu_DoubleQuestionAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 设置数据集合
	 */
	public void setmLists(ArrayList<HashMap<String, Object>> testItems) {

		// Replaces the contents rather than appending, then tells the list to rebind.
		this.testItems.clear();

		this.testItems.addAll(testItems);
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
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.doublequestion_item, parent, false);
			 viewHolder.number=(TextView) convertView.findViewById(R.id.A);
			 viewHolder.daan=(TextView) convertView.findViewById(R.id.dana);
			 viewHolder.imageButton=(ImageButton) convertView.findViewById(R.id.check);
			 viewHolder.topLayout=(LinearLayout) convertView.findViewById(R.id.toplayout);
			 convertView.setTag(viewHolder);
			 
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Log.d("TAG", "多少："+index);
		
		// index is final so the click listener below can capture it as arg2.
		final HashMap<String, Object> hashMap=testItems.get(index);
		viewHolder.number.setText(hashMap.get("i")+"");
		viewHolder.daan.setText(hashMap.get("title")+"");
		
		// flag is compared with the String "0", so a null flag throws and an Integer 0 is drawn as
		// selected.
		if (hashMap.get("flag").equals("0")) {
			viewHolder.topLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			viewHolder.imageButton.setVisibility(View.INVISIBLE);
		}else {
			viewHolder.topLayout.setBackgroundColor(context.getResources().getColor(R.color.bg));
			viewHolder.imageButton.setVisibility(View.VISIBLE);
		}
		viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				 if (hashMap.get("flag").equals("0")) {
					 Log.d("TAG", "选中-----");
					 // arg1 carries the requested state, 1 to select an unselected row and 0 to
					 // unselect a selected one; arg2 carries the row position, so tapping the
					 // third row while it is unselected sends arg1 1 and arg2 2.
					 Message msg=new Message();
				      msg.arg1 = 1;
				      msg.arg2 = index;
				      FoodChoose.singleQuestion.handler.sendMessage(msg);
				}else {
					 Message msg=new Message();
				      msg.arg1 = 0;
				      msg.arg2 = index;
				      FoodChoose.singleQuestion.handler.sendMessage(msg);
				}
				
			}
		});
		
		return convertView;
	}
	 
	class ViewHolder {
		private TextView number;
		private TextView daan;
		private ImageButton imageButton;
		private LinearLayout topLayout;
	}
	
	
	
	 /**
	  * Multiplies by 1000 because the input is in seconds and Date takes milliseconds, then
	  * formats as MM-dd HH:mm in the default time zone.
	  */
	 public String getTime(long time) {
			
			Date date=new Date(time*1000);
			SimpleDateFormat simFormat=new SimpleDateFormat("MM-dd HH:mm");
			String dateString=simFormat.format(date);
			return dateString;
		}
}
