/*
 * Backs a list of message rows. Callers replace, append or remove items through the mutators, and
 * each one calls notifyDataSetChanged so the attached list view asks getCount and getView again.
 * getView reuses row views through a ViewHolder kept in the view's tag, then fills in an icon
 * chosen by message type, an unread badge, the title, a time label and the description.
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
import com.ralrirel.app.net.bean.DuduItem;
import com.ralrirel.app.utils.TimeUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DuduListAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * The adapter's own list. The mutators copy item references into it, so the caller's list can
	 * change afterwards without affecting the rows.
	 */
	private ArrayList<DuduItem> testItems = new ArrayList<DuduItem>();

	public DuduListAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * The argument must not be null: the list is cleared first, so a null argument makes addAll
	 * throw and leaves the adapter empty.
	 */
	public void setmLists(ArrayList<DuduItem> testItems)
	{
		this.testItems.clear();
		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}

	/**
	 * 加载更多
	 * 
	 * @param testItems
	 */
	public void addItems(ArrayList<DuduItem> testItems)
	{
		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}

	public void addOneItems(DuduItem testItem)
	{
		testItems.add(testItem);
		notifyDataSetChanged();
	}

	/**
	 * position must lie between 0 and getCount() - 1, or ArrayList.remove throws.
	 */
	public void remove(int position)
	{
		testItems.remove(position);
		notifyDataSetChanged();
	}

	public void clear()
	{
		testItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return (testItems != null && testItems.size() > 0) ? testItems.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return testItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is only the position, so the ids of later rows shift after remove.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A new row inflates the layout once and caches its child views in the holder. A recycled
		// row gets the same holder back from its tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dudulistitem, parent, false);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.unread = (TextView) convertView.findViewById(R.id.unread);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		DuduItem testItem = testItems.get(position);
		// getMsg_type must not return null. Any type not matched below falls through to the same
		// icon that "tixing" uses.
		if (testItem.getMsg_type().equals("xiaoguimi"))
		{
			Log.d("TAG", "小闺蜜跳转");
			holder.img.setImageResource(R.drawable.icon_xiaoguimi);
		}
		else if (testItem.getMsg_type().equals("tixing"))
		{
			Log.d("TAG", "今日备孕提醒");
			holder.img.setImageResource(R.drawable.icon_tixing);
		}
		else if (testItem.getMsg_type().equals("zixun"))
		{
			Log.d("TAG", "免费咨询");
			holder.img.setImageResource(R.drawable.icon_mfzx);
		}
		else if (testItem.getMsg_type().equals("tezhen"))
		{
			Log.d("TAG", "专家特诊小助手");
			holder.img.setImageResource(R.drawable.icon_zjtz);
		}
		else
		{
			holder.img.setImageResource(R.drawable.icon_tixing);
		}
		if (testItem.getU_count() > 0)
		{
			holder.unread.setVisibility(View.VISIBLE);
			holder.unread.setText(testItem.getU_count() + "");
		}
		else
		{
			// INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
			// between rows with and without unread messages.
			holder.unread.setVisibility(View.INVISIBLE);
		}
		holder.title.setText(testItem.getTitle());
		// c_time must match yyyy-MM-dd HH:mm. Only month and day are compared, so an item from
		// another year on the same month and day also shows HH:mm instead of MM-dd.
		long someday = TimeUtil.getMillisFormTime(testItem.getC_time(), "yyyy-MM-dd HH:mm");
		String m = TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "MM-dd");
		String m2 = TimeUtil.getTimeFormMillis(someday, "MM-dd");
		if (m.equals(m2))
		{
			holder.time.setText(TimeUtil.getTimeFormMillis(someday, "HH:mm"));
		}
		else
		{
			holder.time.setText(m2);
		}
		holder.detail.setText(testItem.getDescription());
		return convertView;
	}

	public String getTime(long time)
	{
		// Treats time as seconds since the epoch. For example, 86400 becomes 86400000 ms, one day
		// after the epoch, before it is formatted as year, month and day.
		Date date = new Date(time * 1000);
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy年MM月dd日");
		String dateString = simFormat.format(date);
		return dateString;
	}

	class ViewHolder
	{
		private ImageView img;
		private TextView title, detail, time, unread;
		private LinearLayout layout;
	}
}
