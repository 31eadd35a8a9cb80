/*
 * Shows BeiyunbaoItem entries in the tuijianlistitem layout, each row with a banner image,
 * comment, view and share counts, and a creation date. Rows are kept in a private list that the
 * setters replace, extend or trim before calling notifyDataSetChanged. The banner is sized once,
 * when a row is first inflated, to the screen width minus 60 dp, with width divided by 3.15 giving
 * the height.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.BeiyunbaoItem;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.utils.DisplayUtil;
import com.ralrirel.app.utils.ScreenUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TuijianListAdapter extends BaseAdapter{
	/**
	 * Created at construction and only changed in place, so getCount never sees null.
	 */
	private ArrayList<BeiyunbaoItem> testItems = new ArrayList<BeiyunbaoItem>();
	private Context context;
	
	public TuijianListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies entries into the existing list, so the caller may change its own list afterwards
	 * without affecting the rows.
	 */
	public void setmLists(ArrayList<BeiyunbaoItem> testItems) {
		this.testItems.clear();
		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<BeiyunbaoItem> testItems) {
		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}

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
		return testItems != null && testItems.size() > 0 ? testItems.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tuijianlistitem, parent, false);
			holder.tuijianImg=(ImageView) convertView.findViewById(R.id.tuijianImg);
			holder.msg_number = (TextView) convertView.findViewById(R.id.message_number);
			holder.read_number = (TextView) convertView.findViewById(R.id.read_number);
			holder.share_number = (TextView) convertView.findViewById(R.id.share_number);
			holder.time=(TextView) convertView.findViewById(R.id.tuijian_time);
			// Width is the screen width minus 60 dp, and height is that width divided by 3.15 and
			// truncated; with a 1080 px screen and 60 dp as 180 px, width is 900 and height is
			// (int)285.7 = 285. Recycled rows keep these params, so this runs only on inflation.
			holder.tuijianImg.getLayoutParams().width = ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 60);
			holder.tuijianImg.getLayoutParams().height = (int) ((ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 60)) / 3.15);
			holder.tuijianImg.invalidate();
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			BeiyunbaoItem item = testItems.get(position);
			
			// Every bind reloads the image, since the ImageView may belong to a recycled row that
			// showed another item.
			ImageLoaderHelper.getInstance(context).displayImage(item.getImage(),
						holder.tuijianImg,R.drawable.default_min,5);
    			holder.msg_number.setText(item.getComment_count());
    			holder.read_number.setText(item.getView_count());
    			holder.share_number.setText(item.getShare_count());
    			Log.d("TAG", "时间多少："+item.getCtime());
    			// getCtime is taken as seconds; getTime multiplies by 1000 and formats it as
    			// year-month-day.
    			holder.time.setText(getTime(item.getCtime()));
			
		return convertView;
	}
	
	/**
	 * Converts seconds to milliseconds and formats as yyyy-MM-dd in the default time zone and
	 * locale; i = 2 gives Date(2000).
	 */
	public String getTime(long i){ 
 		String time=""; 
 		 Date date=new Date(i*1000);
 		 SimpleDateFormat simFormat =new SimpleDateFormat("yyyy-MM-dd"); 
 		 String dateString = simFormat.format(date);
 		 time=dateString;
		return time; 
}
	/**
	 * Caches the row's child views via setTag so rebinding a recycled row skips findViewById.
	 */
	class ViewHolder {
		private ImageView tuijianImg;
		private TextView msg_number;
		private TextView read_number;
		private TextView share_number;
		private TextView time;
	}
}
