/*
 * Feeds a ListView from a list of XuetangItem_item records, picking one of three row layouts for
 * each record from its style string. Callers replace, append, remove or clear records through the
 * mutators, and each one calls notifyDataSetChanged so the list re-reads getCount and getView.
 * getView asks getItemViewType for the layout, so any recycled convertView it receives was built
 * for that same layout, and its ViewHolder tag holds only that layout's views. addReadCount raises
 * a record's count field, which the picRight layout prints in xuetang_zan_1.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.XuetangItem_item;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.utils.DisplayUtil;
import com.ralrirel.app.utils.ScreenUtils;
import com.ralrirel.app.utils.TimeUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class XuetangListAdapter extends BaseAdapter {
	/**
	 * The adapter owns this list: setmLists and addItems copy the caller's elements into it, so
	 * later changes to the caller's list don't reach the adapter until it is passed in again.
	 */
	private ArrayList<XuetangItem_item> testItems = new ArrayList<XuetangItem_item>();
	private Context context;
	public XuetangListAdapter(Context context) {
		this.context = context;
	}

	public void setmLists(ArrayList<XuetangItem_item> testItems) {
		this.testItems.clear();		
		this.testItems.addAll(testItems);	
		this.notifyDataSetChanged();
	}
	public void addItems(ArrayList<XuetangItem_item> testItems) {		
		this.testItems.addAll(testItems);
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
		// The null test never fails, since the field is initialised and never reassigned; an empty
		// list gives 0.
		return (testItems != null  && testItems.size() > 0)? testItems.size(): 0;
	}

	@Override
	public Object getItem(int location) {
		return testItems.get(location);
	}

	@Override
	public long getItemId(int id) {
		// The row id is just the position, so ids shift when a record is removed.
		return id;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps "pic" to 0, "picRight" to 1 and "picBottom" to 2. Any other or null style falls
		// through to BaseAdapter's default of 0 and is drawn with the "pic" layout; calling equals
		// on the literal keeps a null style from throwing.
		String style = testItems.get(position).style;
		return      "pic".equals(style) ? 0:
			        ("picRight".equals(style) ? 1:
                     ("picBottom".equals(style) ? 2 :
                      super.getItemViewType(position)));
	}
	
	/**
	 * The list requires every value from getItemViewType to lie in 0..count-1, so a new style
	 * needs both a new type number and a larger count.
	 */
	@Override
	public int getViewTypeCount() {
		// 有几种填几种，修改这里的代码
		return 3;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
			// The switch keys on the same type the list used to pick convertView, so a non-null
			// convertView here was inflated by this same case and carries the matching ViewHolder.
			switch (getItemViewType(position)) {
			case 0:
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.xuetanglistitem, parent, false);
					viewHolder.xuetangImageView = (ImageView) convertView.findViewById(R.id.xuetangImg);
					viewHolder.xuetangTextView = (TextView) convertView.findViewById(R.id.xuetangTxt);
					viewHolder.view_one = convertView.findViewById(R.id.view_one);
					viewHolder.view_two = convertView.findViewById(R.id.view_two);
					
					// The image spans the screen width less dip2px(50) and keeps a 2.379:1 ratio.
					// For example, width 1080 and dip2px 150 give 930 by 930/2.379 ≈ 390.9,
					// truncated to 390. This runs only on inflation, because recycled rows keep
					// these params.
					viewHolder.xuetangImageView.getLayoutParams().width = ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 50);
			        viewHolder.xuetangImageView.getLayoutParams().height = (int) ((ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 50))/2.379);
			        viewHolder.xuetangImageView.invalidate();
			        convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// view_one shows only on the first row and view_two only on the last. With fewer
				// than two records this block is skipped, and both views keep whatever visibility
				// they already have.
				if (testItems.size()>=2) {
					if (position == testItems.size()-1) {
						viewHolder.view_two.setVisibility(View.VISIBLE);
						viewHolder.view_one.setVisibility(View.GONE);
					}else if (position ==0 ) {
						viewHolder.view_one.setVisibility(View.VISIBLE);
						viewHolder.view_two.setVisibility(View.GONE);
					}else {
						viewHolder.view_one.setVisibility(View.GONE);
						viewHolder.view_two.setVisibility(View.GONE);
					}
				}
				XuetangItem_item xuetangItem_item = testItems.get(position);
				ImageLoaderHelper.getInstance(context).displayImage(xuetangItem_item.getThumb(),viewHolder.xuetangImageView ,R.drawable.default_middle, 0);
				viewHolder.xuetangTextView.setText(xuetangItem_item.getTitle());
				
				break;
			case 1:
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.xuetanglistitem_1, parent, false);
					viewHolder.xuetangImageView_1 = (ImageView) convertView.findViewById(R.id.iv_beiyun_itme);
					viewHolder.xuetang_time_1 = (TextView) convertView.findViewById(R.id.tv_beiyun_time_item);
					viewHolder.xuetang_title_1 = (TextView) convertView.findViewById(R.id.tv_beiyun_title_item);
					viewHolder.xuetang_zan_1 = (TextView) convertView.findViewById(R.id.tv_beiyun_zan_item);
					viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				XuetangItem_item xuetangItem_item_1 = testItems.get(position);
				ImageLoaderHelper.getInstance(context).displayImage(xuetangItem_item_1.getThumb(),viewHolder.xuetangImageView_1 , R.drawable.default_middle, 0);
				String countstr = xuetangItem_item_1.getC_time();
			    // c_time holds seconds as a decimal string, and multiplying by 1000 gives
			    // milliseconds: "1500000000" becomes 1500000000000. parseLong throws
			    // NumberFormatException on null or non-digit text.
			    long count = Long.parseLong(countstr) * 1000L;
				viewHolder.xuetang_time_1.setText(TimeUtil.getTimeFormMillis(count, "yyyy-MM-dd"));
				viewHolder.xuetang_title_1.setText(xuetangItem_item_1.getTitle());
				// Concatenating with "" turns the numeric count into its text.
				viewHolder.xuetang_zan_1.setText(""+xuetangItem_item_1.count);
				// Visibility is set in both branches because a recycled row may still show the
				// previous record's tag.
				if (xuetangItem_item_1.reason!=null) {
					viewHolder.tv_tag.setVisibility(View.VISIBLE);
					viewHolder.tv_tag.setText(""+xuetangItem_item_1.reason);						
				}else {
					viewHolder.tv_tag.setVisibility(View.GONE);
				}
				
				break;
			case 2:
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.xuetanglistitem_2, parent, false);
					viewHolder.xuetangImageView_2 = (ImageView) convertView.findViewById(R.id.iv_xuetang_item_2);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				XuetangItem_item xuetangItem_item_2 = testItems.get(position);
				ImageLoaderHelper.getInstance(context).displayImage(xuetangItem_item_2.getThumb(),viewHolder.xuetangImageView_2 , R.drawable.default_middle, 20);		
				
				break;
				
				
			}
			

		
		return convertView;
	}
	
	/**
	  * 时间转换
	  */
	public String getTime(long user_time) {
		// Takes seconds since the epoch, multiplies by 1000 to get milliseconds, and formats the
		// result in the default time zone as year年month月day日. A new SimpleDateFormat is built on
		// each call.
		String re_time = null;
		Date d;				
		d = new Date(user_time*1000);
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
	    re_time = sdf.format(d);
		return re_time;
	}
	/**
	 * Holds the views of whichever layout inflated the row; the fields for the other layouts stay
	 * null.
	 */
	class ViewHolder {
		private ImageView xuetangImageView;
		private TextView xuetangTextView;	
		
		private ImageView xuetangImageView_1;
		private TextView xuetang_time_1;
		private TextView xuetang_title_1;
		private TextView xuetang_zan_1;
		
		private ImageView xuetangImageView_2;
		
		private TextView tv_tag;
		
		private View view_one;	
		private View view_two;
	}
	/**
	 * position must be in range, or ArrayList throws IndexOutOfBoundsException; the redraw shows
	 * the new count on picRight rows.
	 */
	public void addReadCount(int position){
		testItems.get(position).count++;
		this.notifyDataSetChanged();
	}
}
