/*
 * Feeds a list of question rows, each either a radio row holding a nested four-column grid of
 * answer cells, or a multiple-choice row showing a summary text. The outer adapter keeps its own
 * copy of the items and picks a side color by item id. For radio rows it builds a fresh inner
 * adapter tied to that row's position and its answer list. Neither adapter changes selection
 * itself: clicks are posted as Messages to the handler on BeiyunQingkuang.beiyunQingkuang, with
 * arg1 as the action code and arg2 as the row position, so new state comes back through setmLists.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrirel.app.BeiyunQingkuang;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.BeiyunqingkuangItem;
import com.ralrirel.app.net.bean.BeiyunqingkuangItem_Item;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.ui.MyGridView;
import com.ralrirel.app.utils.DisplayUtil;
import com.ralrirel.app.utils.ScreenUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BeiyunqingkuangListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Adapter-owned copy of the rows; the setters copy elements in, so later edits to the caller's
	 * list are not seen until it is passed in again.
	 */
	private ArrayList<BeiyunqingkuangItem> testItems = new ArrayList<>();


	public void setmLists(ArrayList<BeiyunqingkuangItem> testItems) {
		this.testItems.clear();
		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}


	public void addItems(ArrayList<BeiyunqingkuangItem> testItems) {
		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}

	public void addOneItems(BeiyunqingkuangItem hashMap) {
		testItems.add(hashMap);
		notifyDataSetChanged();
	}

	/**
	 * Removes by position; later rows shift down one place and are rebound with their new
	 * positions after the refresh.
	 */
	public void remove(int position) {
		testItems.remove(position);
		notifyDataSetChanged();
	}

	// 清除adapter
	public void clear() {
		testItems.clear();
		notifyDataSetChanged();
	}

	public BeiyunqingkuangListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is created once and never reassigned, so this is its size, and 0 when empty.
		return (testItems != null && testItems.size() > 0) ? testItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return testItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are only positions, so a row's id changes when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.beiyunqingkuang_item, parent, false);
			holder.logo = (ImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.choose = (TextView) convertView.findViewById(R.id.choose);
			holder.right = (ImageButton) convertView.findViewById(R.id.right);
			holder.myGridView = (MyGridView) convertView.findViewById(R.id.gridView);
			holder.allLayout =(LinearLayout)convertView.findViewById(R.id.all);
			holder.view =convertView.findViewById(R.id.left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Copied into a final local so the click listener below can send the row position.
		final int index_parent = position;
		final BeiyunqingkuangItem hashMap = testItems.get(position);
		// Loads the row icon, with R.drawable.icon as the fallback image.
		ImageLoaderHelper.getInstance(context).displayImage(hashMap.getIcon(),holder.logo,R.drawable.icon,100);
		holder.title.setText(hashMap.getTitle());
		// Ids 347, 348, 346 and 349 each get their own side-bar color; any other id falls back to
		// titlebg, which also resets a recycled row's color.
		if(hashMap.getId()==347){
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.beiyun_one));

		}else if(hashMap.getId()==348){
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.beiyun_two));

		}else if(hashMap.getId()==346){
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.beiyun_three));

		}else if(hashMap.getId()==349){
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.beiyun_four));

		}else{
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.titlebg));

		}

		Log.d("TAG","位置："+position+"====获取到的值："+hashMap.getChoice_type());
		// Only the exact value "radio" selects the inline answer grid; every other choice type
		// takes the multiple-choice branch.
		if(hashMap.getChoice_type().equals("radio")){
			Log.d("TAG","单选==============单选=============单选====");

			holder.myGridView.setVisibility(View.VISIBLE);
			holder.choose.setVisibility(View.GONE);
			holder.right.setVisibility(View.GONE);
			// In radio mode the row itself does not take clicks; the answer cells inside the grid
			// do.
			holder.allLayout.setClickable(false);
			// A new inner adapter is made on every bind and carries this row's position, which
			// each answer cell sends back as arg2; the answers are copied in after it is attached.
			BeiyunqingkuangItemAdapter beiyunqingkuangItemAdapter = new BeiyunqingkuangItemAdapter(context,position);
			holder.myGridView.setAdapter(beiyunqingkuangItemAdapter);
		    beiyunqingkuangItemAdapter.setmLists(hashMap.getItems());


		}else{
			Log.d("TAG","多选=================多选==============多选");


			holder.myGridView.setVisibility(View.GONE);
			holder.choose.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.VISIBLE);

			// Tapping the row sends arg1 = 100 with the row position in arg2 to the screen's
			// handler, which decides what happens next.
			holder.allLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("TAG","点击了多选------："+index_parent);
					Message message = new Message();// 通知ui界面更新数据

					message.arg1 = 100;
					message.arg2 = index_parent;
					BeiyunQingkuang.beiyunQingkuang.handler.sendMessage(message);
				}
			});
			// An empty answer text shows the 请选择 prompt; otherwise the stored text is shown.
			if (hashMap.getTxt().length() == 0) {
				holder.choose.setVisibility(View.VISIBLE);
				holder.choose.setText("请选择");
			} else {
				holder.choose.setText(hashMap.getTxt());
			}
		}

		return convertView;
	}

	class ViewHolder {
		private ImageView logo;
		private TextView title, choose;
		private ImageButton right;
		private MyGridView myGridView;
		private LinearLayout allLayout;
		private View view;
	}

	/**
	 * Takes seconds, multiplies by 1000 to get milliseconds, and formats month-day hour:minute on
	 * the 24-hour clock in the device time zone.
	 */
	public String getTime(long time) {
		Date date = new Date(time * 1000);// 时间戳为10位需*1000，时间戳为13位的话不需乘1000
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String res = sdf.format(date);
		return res;
	}


	/**
	 * Inner adapter for the answer cells of one radio row; parentId holds that row's position in
	 * the outer list, not an item id.
	 */
	public class BeiyunqingkuangItemAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<BeiyunqingkuangItem_Item> testItems_item = new ArrayList<>();
		private int parentId = 0;

		public void setmLists(ArrayList<BeiyunqingkuangItem_Item> testItems) {
			testItems_item.clear();
			testItems_item.addAll(testItems);
			notifyDataSetChanged();
		}


		public void addItems(ArrayList<BeiyunqingkuangItem_Item> testItems) {
			testItems_item.addAll(testItems);
			notifyDataSetChanged();
		}

		public void addOneItems(BeiyunqingkuangItem_Item hashMap) {
			testItems_item.add(hashMap);
			notifyDataSetChanged();
		}

		public void remove(int position) {
			testItems_item.remove(position);
			notifyDataSetChanged();
		}

		// 清除adapter
		public void clear() {
			testItems_item.clear();
			notifyDataSetChanged();
		}

		public BeiyunqingkuangItemAdapter(Context context,int parentId) {
			this.context = context;
			this.parentId = parentId;
		}

		@Override
		public int getCount() {
			return (testItems_item != null && testItems_item.size() > 0) ? testItems_item.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return testItems_item.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.beiyunqingkuang_gridview_item, parent, false);
				// four cells per row share the screen width minus the fixed margins
				AbsListView.LayoutParams param = new AbsListView.LayoutParams((ScreenUtils.getScreenWidth(context) -
						DisplayUtil.dip2px(context, 149.0F)) / 4,
						 AbsListView.LayoutParams.MATCH_PARENT);
				Log.d("TAG",""+convertView.getLayoutParams().width);
				// Each new cell gets the screen width minus 149dp, split four ways with integer
				// division, and the parent's height; for example, if a 1080 px screen turns 149dp
				// into 447 px, each cell is (1080 - 447) / 4 = 158 px wide.
				convertView.setLayoutParams(param);
				holder.daan = (TextView) convertView.findViewById(R.id.daan);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final int index = position;
			Log.d("TAG","多少："+index);
			final BeiyunqingkuangItem_Item hashMap = testItems_item.get(position);
			holder.daan.setText(""+hashMap.getTitle());
			// Flag 0 draws the plain round shape with titlebg text, and any other flag draws the
			// selected shape with white text; both branches set background and color so a recycled
			// cell shows its own state.
			if(hashMap.getFlag()==0){
				holder.daan.setBackgroundResource(R.drawable.beiyunqingkuang_round);
				holder.daan.setTextColor(context.getResources().getColor(R.color.titlebg));
			}else{
				holder.daan.setBackgroundResource(R.drawable.beiyunqingkuang_round_select);
				holder.daan.setTextColor(context.getResources().getColor(R.color.white));
			}

			// The flag is read when the click happens: a cell with flag 0 sends arg1 = 1, any
			// other sends arg1 = 0, both with the parent row position in arg2 and the cell index
			// boxed as an Integer in obj.
			holder.daan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(hashMap.getFlag()==0){
						Log.d("TAG","选中-----");
						Message message = new Message();// 通知ui界面更新数据
						message.arg1 = 1;
						message.arg2 = parentId;
						message.obj =index;

						BeiyunQingkuang.beiyunQingkuang.handler.sendMessage(message);

					}else{
						Message message = new Message();// 通知ui界面更新数据
						message.arg1 = 0;
						message.arg2 = parentId;
						message.obj =index;

						BeiyunQingkuang.beiyunQingkuang.handler.sendMessage(message);

					}



				}
			});

			return convertView;
		}

		class ViewHolder {
			private TextView daan;
		}

		/**
		 * Same seconds-to-text format as the outer adapter's getTime.
		 */
		public String getTime(long time) {
			Date date = new Date(time * 1000);// 时间戳为10位需*1000，时间戳为13位的话不需乘1000
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			String res = sdf.format(date);
			return res;
		}
	}

}
