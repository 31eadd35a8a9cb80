/*
 * Renders a list of risk-report sections, one row per report type, each row holding a nested list
 * of numbered findings drawn by the inner item adapter. Data arrives as maps: the outer map
 * supplies "type", "category", "c_time" and an "item" list, and each entry of that list supplies
 * "number", "title" and an "item_item" list whose first two maps carry the analysis and advice
 * text. A row with an empty "item" list shows only a start-test button, while a filled one shows
 * the title, the time and a retest button guarded by a confirmation dialog. Both buttons open
 * FengxianActivity with a "type" extra of either bb_risk or yc_risk.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.BeiyunReportActivity;
import com.ralrirel.app.FengxianActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.dialog.DeleteDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.ui.MyListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class FengxianReportListAdapter extends BaseAdapter {
	/**
	 * Backing list owned by the adapter; the setters copy entries into it rather than keeping the
	 * caller's list, so later changes to the caller's list are not seen until the next setter
	 * call.
	 */
	private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String,Object>>();
	private Context context;
	/**
	 * Shared by every row's retest handler; each click replaces it with a new dialog, and the
	 * dialog callbacks read this field when pressed in order to dismiss it.
	 */
	private DeleteDialog deleteDialog;
	
	public FengxianReportListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 设置数据集合
	 */
	public void setmLists(ArrayList<HashMap<String, Object>> testItems) {

		// Clearing first makes this a replace, unlike addItems which appends; notifyDataSetChanged
		// then makes the list view rebind every visible row.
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
		// No bounds check is made, so a position outside 0..size-1 throws
		// IndexOutOfBoundsException.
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
		// Ids are just positions, so they shift when items are removed and are not stable across
		// data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The ViewHolder is stored on the row's tag, so recycled rows skip the findViewById
		// lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.reportlayout_btn_item, parent, false);
			 viewHolder.first_title=(TextView) convertView.findViewById(R.id.first_title);
			 viewHolder.btnListView_item = (MyListView) convertView.findViewById(R.id.btnlist_item);
			 viewHolder.time=(TextView) convertView.findViewById(R.id.time);
			 viewHolder.resetLayout=(RelativeLayout) convertView.findViewById(R.id.resetlayout);
			 viewHolder.goLayout=(RelativeLayout) convertView.findViewById(R.id.golayout);
			 viewHolder.titleLayout=(LinearLayout) convertView.findViewById(R.id.titlelayout);
			 viewHolder.ceshi=(TextView) convertView.findViewById(R.id.ceshi);
			 viewHolder.resetButton=(Button) convertView.findViewById(R.id.resetButtom);
			 viewHolder.gotestButton=(Button) convertView.findViewById(R.id.gotestButtom);
			 convertView.setTag(viewHolder);
			 
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final HashMap<String, Object> hashMap=testItems.get(position);
		// The unchecked cast expects "item" to be an ArrayList of maps; a missing key gives null
		// and the size() call below throws.
		ArrayList<HashMap<String, Object>> firstArrayList=(ArrayList<HashMap<String,Object>>) hashMap.get("item");
		// With no findings only the start-test layout is visible; both branches set all four
		// visibilities because a recycled row may arrive in the other state.
		if (firstArrayList.size()==0) {
			viewHolder.time.setVisibility(View.GONE);
			viewHolder.goLayout.setVisibility(View.VISIBLE);
			viewHolder.resetLayout.setVisibility(View.GONE);
			viewHolder.titleLayout.setVisibility(View.GONE);
		}else {
			viewHolder.goLayout.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.VISIBLE);
			viewHolder.resetLayout.setVisibility(View.VISIBLE);
			viewHolder.titleLayout.setVisibility(View.VISIBLE);
			viewHolder.first_title.setText((CharSequence)hashMap.get("category"));
			// A fresh nested adapter is built on each bind, so the nested list never carries rows
			// over from whatever report the recycled view showed before.
			FengxianReportListItemAdapter tizhiReportListItemAdapter=new FengxianReportListItemAdapter(context, position);
			viewHolder.btnListView_item.setAdapter(tizhiReportListItemAdapter);
			tizhiReportListItemAdapter.setmLists((ArrayList<HashMap<String, Object>>)hashMap.get("item"));
		}
		
		// Any type other than exactly bb_risk, including a missing one (which concatenates to the
		// text null), takes the pregnancy-risk label here and the yc_risk path in the click
		// handlers below.
		if ((hashMap.get("type")+"").equals("bb_risk")) {
			viewHolder.ceshi.setText("宝宝缺陷风险");
		}else {
			viewHolder.ceshi.setText("孕产期健康风险");
		}
		// Only a ten-character value is treated as a seconds timestamp: 1700000000 passes and is
		// formatted, while null (text null, four chars) or a 13-digit millisecond value leaves the
		// time blank. Long.parseLong still throws if the ten chars are not all digits.
		if ((hashMap.get("c_time")+"").length()!=10) {
			viewHolder.time.setText("");
		}else {
			viewHolder.time.setText(getTime(Long.parseLong(hashMap.get("c_time")+"")));
		}
		// Handlers are set again on every bind and capture this row's map, so a recycled button
		// always acts on the report it currently shows.
		viewHolder.resetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ((hashMap.get("type")+"").equals("bb_risk")) {
					
					// The callbacks read deleteDialog when pressed; by then the field holds the
					// dialog assigned here, because show() is called only after the assignment.
					deleteDialog = new DeleteDialog(context, new DialogClick() {

						@Override
						public void dialogOk() {
							Intent intent=new Intent(context, FengxianActivity.class);
							intent.putExtra("type","bb_risk");
							context.startActivity(intent);
							deleteDialog.dismiss();
						}

						@Override
						public void dialogCancel() {
							deleteDialog.dismiss();
						}
						
					}, "确定重测宝宝缺陷吗？");
					deleteDialog.show();
				}else {
					deleteDialog = new DeleteDialog(context, new DialogClick() {

						@Override
						public void dialogOk() {
							Intent intent=new Intent(context, FengxianActivity.class);
							intent.putExtra("type","yc_risk");
							context.startActivity(intent);
							deleteDialog.dismiss();
							// Only the yc_risk confirmation also calls gone() on the instance held
							// in BeiyunReportActivity's static field, after starting the test
							// activity; that field must be set when this runs.
							BeiyunReportActivity.beiyunReportActivity.gone();
						}

						@Override
						public void dialogCancel() {
							deleteDialog.dismiss();
						}
						
					}, "确定重测孕产期健康风险吗？");
					deleteDialog.show();
				}
				
			}
		});
		// Starts the test directly without a confirmation, using the same type mapping as the
		// retest button.
		viewHolder.gotestButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ((hashMap.get("type")+"").equals("bb_risk")) {
					Intent intent=new Intent(context, FengxianActivity.class);
					intent.putExtra("type","bb_risk");
					context.startActivity(intent);
					
				}else {
					Intent intent=new Intent(context, FengxianActivity.class);
					intent.putExtra("type","yc_risk");
					context.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}
	 
	class ViewHolder {
		private TextView first_title;
		private MyListView btnListView_item;
		private TextView time;
		private RelativeLayout resetLayout;
		private RelativeLayout goLayout;
		private TextView ceshi;
		private LinearLayout titleLayout;
		private Button resetButton;
		private Button gotestButton;
	}
	
	/**
	 * Adapter for one row's nested findings list; the outer getView creates one per bind and fills
	 * it from that row's "item" list.
	 */
	public class FengxianReportListItemAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> testItems_item_item  = new ArrayList<HashMap<String,Object>>();
		private Context context;
		private int parentId;
		
		
		
		public FengxianReportListItemAdapter(Context context, int parentId) {
			super();
			this.context = context;
			this.parentId = parentId;
		}

		/**
		 * 设置数据集合
		 */
		public void setmLists(ArrayList<HashMap<String, Object>> testItems) {

			this.testItems_item_item.clear();

			this.testItems_item_item.addAll(testItems);
			notifyDataSetChanged();
		}
		
		public void addItems(ArrayList<HashMap<String, Object>> testItems) {
			this.testItems_item_item.addAll(testItems);
			notifyDataSetChanged();
		}
		public void addOneItems(HashMap<String, Object> hashMap) {
			testItems_item_item.add(hashMap);
			notifyDataSetChanged();
		}
		/**
		 * 清除一个数值
		 */
		public void remove(int position) {
			testItems_item_item.remove(position);
			notifyDataSetChanged();
		}

		/**
		 * 清除全部数据
		 */
		public void clear() {
			testItems_item_item.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (testItems_item_item == null || testItems_item_item.size() <= 0) {
				return 0;
			}
			Log.d("TAG", "下面有几个测试："+testItems_item_item.size());
			return testItems_item_item.size();
		}

		@Override
		public Object getItem(int position) {
			return testItems_item_item.get(position);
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
				convertView = LayoutInflater.from(this.context).inflate(R.layout.reportlayout_btn_item_item, parent, false);
				viewHolder.shuoming=(TextView) convertView.findViewById(R.id.shuoming);
				viewHolder.wenti=(TextView) convertView.findViewById(R.id.wenti);
				viewHolder.yijian=(TextView) convertView.findViewById(R.id.yijian);
				 convertView.setTag(viewHolder);
				 
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			HashMap<String, Object> hashMap=testItems_item_item.get(position);
			// Builds the heading as number, dot, title; number 3 and title X give 3.X, and a
			// missing key shows as null.
			viewHolder.shuoming.setText(hashMap.get("number")+"."+hashMap.get("title"));
			// Each finding needs an "item_item" list of at least two maps: index 0 supplies the
			// analysis text and index 1 the advice text, and fewer entries throw
			// IndexOutOfBoundsException.
			ArrayList<HashMap<String, Object>> arrayList=(ArrayList<HashMap<String, Object>>) hashMap.get("item_item");
			
			viewHolder.wenti.setText("问题分析："+arrayList.get(0).get("content"));
			viewHolder.yijian.setText("参考意见："+arrayList.get(1).get("content"));
			
			SpannableString spannableString_wenti=new SpannableString("问题分析："+arrayList.get(0).get("content"));
			// The bold span runs from 0 to the label's own length, so only the label is bold and
			// the content keeps the normal style; EXCLUSIVE_EXCLUSIVE keeps the span from growing
			// when text is inserted at its edges.
			spannableString_wenti.setSpan(new StyleSpan(Typeface.BOLD), 0, "问题分析：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.wenti.setText(spannableString_wenti);
			SpannableString spannableString_yijian=new SpannableString("参考意见："+arrayList.get(1).get("content"));
			spannableString_yijian.setSpan(new StyleSpan(Typeface.BOLD), 0, "参考意见：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.yijian.setText(spannableString_yijian);
			return convertView;
		}
		
		class ViewHolder {
			private TextView shuoming;
			private TextView wenti;
			private TextView yijian;
		}
		
		/**
		 * Scans for an element equal to 1; elements that cannot be read as an int are logged and
		 * skipped, so an empty array or one without a 1 returns false.
		 */
		public boolean isContain_1(JSONArray jsonArray) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					if (jsonArray.getInt(i)==1) {
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return false;
			
		}
		/**
		 * Same scan as isContain_1, but it looks for the value 2.
		 */
		public boolean isContain_2(JSONArray jsonArray) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					if (jsonArray.getInt(i)==2) {
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return false;
			
		}
	/**
	 * Multiplies by 1000 because the input is in seconds and Date takes milliseconds (1700000000
	 * becomes 1700000000000), then formats as MM-dd HH:mm in the default time zone.
	 */
	public String getTime(long time) {
			
			Date date=new Date(time*1000);
			SimpleDateFormat simFormat=new SimpleDateFormat("MM-dd HH:mm");
			String dateString=simFormat.format(date);
			return dateString;
		}
	}
	/**
	 * Clickable span that launches the given intent with extra "title" set to a fixed label and
	 * "target" set to the url; the link is drawn underlined in the blue_more colour.
	 */
	public class IntentSpan extends ClickableSpan implements ParcelableSpan{
		private Intent mIntent;
		private String url;
		public IntentSpan(Intent intent,String url ) {
			mIntent = intent;
			this.url=url;
		}
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
		 
		}
		@Override
		public int getSpanTypeId() {
			return 100;
		}
		// ParcelableSpan's hidden members, present in the android-all jar this builds against
		public int getSpanTypeIdInternal() { return getSpanTypeId(); }
		public void writeToParcelInternal(Parcel dest, int flags) { writeToParcel(dest, flags); }
		@Override
		public void onClick(View widget) {
			// Starts the activity from the clicked widget's context; the extras go onto the same
			// Intent object on every click, so repeated clicks overwrite the same keys.
			Context context = widget.getContext();
			mIntent.putExtra("title", "咨询");
			mIntent.putExtra("target", url);
			Log.d("TAG", "相应链接："+url);
			context.startActivity(mIntent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			 super.updateDrawState(ds);
			 // The colour is resolved through the outer adapter's context, not the widget's; a
			 // bgColor of 0 means no background fill is drawn behind the link.
			 ds.setColor(context.getResources().getColor(R.color.blue_more));
			 ds.setUnderlineText(true);
		     ds.bgColor=0;  
		}
	}
	 /**
	  * Used by getView for the row time; seconds are multiplied by 1000 to milliseconds and
	  * formatted as MM-dd HH:mm in the default time zone.
	  */
	 public String getTime(long time) {
			
			Date date=new Date(time*1000);
			SimpleDateFormat simFormat=new SimpleDateFormat("MM-dd HH:mm");
			String dateString=simFormat.format(date);
			return dateString;
		}
}
