/*
 * Backs a grid of selectable option tiles sized to fill a given screen area. The constructor fixes
 * a layout type, the available width and height, and a task id. getView uses the type to size each
 * newly inflated tile, and uses the task id together with each item's id to pick the tile's
 * picture. Each item's flag decides whether the tile is drawn as selected. The mutators update the
 * adapter's own list and call notifyDataSetChanged so the grid binds its tiles again.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.FengxiantaskItem_Item;
import com.ralrirel.app.utils.DisplayUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FengxianAdapter_New extends BaseAdapter
{
	private Context context;
	private ArrayList<FengxiantaskItem_Item> testItems = new ArrayList<FengxiantaskItem_Item>();
	/**
	 * Layout mode 1 to 4. Any other value leaves tiles at the inflated layout's own size and
	 * leaves item_w and item_h at whatever they last held, which starts at 0.
	 */
	private int type;
	private int all_w;
	private int all_h;
	/**
	 * Cell size computed in getView. It is written only when a tile is inflated and is read right
	 * away to size that tile's square inner layout.
	 */
	private int item_w;
	private int item_h;
	/**
	 * Selects which id-to-picture table getView applies.
	 */
	private int taskId;

	public FengxianAdapter_New(Context context, int type, int w, int h, int taskId)
	{
		this.context = context;
		this.type = type;
		this.all_w = w; // 界面宽度
		this.all_h = h; // 界面高度
		this.taskId = taskId;
	}

	/**
	 * The argument must not be null: the list is cleared before addAll reads it.
	 */
	public void setmLists(ArrayList<FengxiantaskItem_Item> testItems)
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
	public void addItems(ArrayList<FengxiantaskItem_Item> testItems)
	{
		this.testItems.addAll(testItems);
		notifyDataSetChanged();
	}

	public void addOneItems(FengxiantaskItem_Item testItem)
	{
		testItems.add(testItem);
		notifyDataSetChanged();
	}

	public void remove(int position)
	{
		// position must lie between 0 and getCount() - 1.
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
		// Ids equal positions, so they shift after a remove.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fengxian_item_new, parent, false);
			// Sizing runs only when a tile is inflated, and recycled tiles keep it. Each branch
			// converts a dp margin to pixels, subtracts it from the given height or width, and
			// divides by the number of rows or columns; integer division drops the remainder. Type
			// 1 makes a square whose side is half of the height less 92dp. For example, with all_h
			// 1920 and 92dp converting to 276 px, each side is (1920 - 276) / 2 = 822.
			if (type == 1)
			{
				AbsListView.LayoutParams param = new AbsListView.LayoutParams((all_h - DisplayUtil.dip2px(context, 92)) / 2, (all_h - DisplayUtil.dip2px(context, 92)) / 2);
				Log.d("TAG", "分享高度：" + (all_h - DisplayUtil.dip2px(context, 92)) / 2);
				convertView.setLayoutParams(param);
				item_w = (all_h - DisplayUtil.dip2px(context, 92)) / 2;
				item_h = (all_h - DisplayUtil.dip2px(context, 92)) / 2;
			}
			else if (type == 2)
			{
				// Two columns and two rows. If all_w is 1080 and 20dp converts to 60 px, the width
				// is (1080 - 60) / 2 = 510, and the height is half of all_h less 110dp.
				AbsListView.LayoutParams param = new AbsListView.LayoutParams((all_w - DisplayUtil.dip2px(context, 20)) / 2, (all_h - DisplayUtil.dip2px(context, 110)) / 2);
				Log.d("TAG", convertView.getLayoutParams().width + "");
				convertView.setLayoutParams(param);
				item_w = (all_w - DisplayUtil.dip2px(context, 20)) / 2;
				item_h = (all_h - DisplayUtil.dip2px(context, 110)) / 2;
			}
			else if (type == 3)
			{
				// Three columns and three rows, taking 30dp from the width and 82dp from the
				// height before dividing.
				AbsListView.LayoutParams param = new AbsListView.LayoutParams((all_w - DisplayUtil.dip2px(context, 30)) / 3, (all_h - DisplayUtil.dip2px(context, 82)) / 3);
				Log.d("TAG", convertView.getLayoutParams().width + "");
				convertView.setLayoutParams(param);
				item_w = (all_w - DisplayUtil.dip2px(context, 30)) / 3;
				item_h = (all_h - DisplayUtil.dip2px(context, 82)) / 3;
			}
			else if (type == 4)
			{
				// Same margins and height as type 3, but two columns, so each tile is wider than
				// in type 3.
				AbsListView.LayoutParams param = new AbsListView.LayoutParams((all_w - DisplayUtil.dip2px(context, 30)) / 2, (all_h - DisplayUtil.dip2px(context, 82)) / 3);
				Log.d("TAG", convertView.getLayoutParams().width + "");
				convertView.setLayoutParams(param);
				item_w = (all_w - DisplayUtil.dip2px(context, 30)) / 2;
				item_h = (all_h - DisplayUtil.dip2px(context, 82)) / 3;
			}
			holder.fengxian_item_txt = (TextView) convertView.findViewById(R.id.fengxian_item_txt);
			holder.fengxian_item_layout = (RelativeLayout) convertView.findViewById(R.id.fengxian_item_layout);
			holder.fengxian_item = (ImageButton) convertView.findViewById(R.id.fengxian_item);
			holder.fengxian_item_xuanzhong = (ImageView) convertView.findViewById(R.id.fengxian_item_xuanzhong);
			// The inner layout becomes a square with side min(item_w, item_h - 30dp), which leaves
			// at least 30dp of the tile's height outside it. For example, with item_w 510, item_h
			// 900 and 30dp as 90 px, 510 is not greater than 810, so the side is 510.
			if (item_w > item_h - DisplayUtil.dip2px(context, 30))
			{
				holder.fengxian_item_layout.getLayoutParams().width = item_h - DisplayUtil.dip2px(context, 30);
				holder.fengxian_item_layout.getLayoutParams().height = item_h - DisplayUtil.dip2px(context, 30);
			}
			else
			{
				holder.fengxian_item_layout.getLayoutParams().width = item_w;
				holder.fengxian_item_layout.getLayoutParams().height = item_w;
			}
			holder.fengxian_item_layout.invalidate();
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == testItems.size() - 1)
		{

		}
		FengxiantaskItem_Item testItem = testItems.get(position);
		holder.fengxian_item_txt.setText(testItem.getTitle());
		Log.d("TAG", "查看标示：" + testItem.getFlag());
		// A flag of 0 draws the unselected style. Any other value, including a negative one, draws
		// the selected style and shows the check image. Both branches set the text color, the
		// background and the visibility, so a recycled tile never keeps the previous item's look.
		if (testItem.getFlag() == 0)
		{
			Log.d("TAG", "查看标示：回复原样----------");
			holder.fengxian_item_txt.setTextColor(context.getResources().getColor(R.color.menutxt));
			holder.fengxian_item_layout.setBackgroundResource(R.drawable.task_item_normal_round);
			holder.fengxian_item_xuanzhong.setVisibility(View.INVISIBLE);
		}
		else
		{
			Log.d("TAG", "查看标示：改变颜色----------");
			holder.fengxian_item_txt.setTextColor(context.getResources().getColor(R.color.yellow));
			holder.fengxian_item_layout.setBackgroundResource(R.drawable.task_item_select_round);
			holder.fengxian_item_xuanzhong.setVisibility(View.VISIBLE);
		}
		// Each taskId block maps particular item ids to a picture, and one picture can appear
		// under several tasks. An id or taskId not listed leaves the button background unchanged,
		// so a recycled tile keeps the picture of the item it last showed.
		if (taskId == 333)
		{
			if (testItem.getId() == 94)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yes);
			}
			else if (testItem.getId() == 95)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.no);
			}
		}
		else if (taskId == 325)
		{
			if (testItem.getId() == 27)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yes);
			}
			else if (testItem.getId() == 28)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.no);
			}
		}
		else if (taskId == 334)
		{
			if (testItem.getId() == 93)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.mafulong);
			}
			else if (testItem.getId() == 117)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yuting);
			}
			else if (testItem.getId() == 92)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.meiyou);
			}
		}
		else if (taskId == 344)
		{
			if (testItem.getId() == 46)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yes);
			}
			else if (testItem.getId() == 47)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.no);
			}
		}
		else if (taskId == 339)
		{
			if (testItem.getId() == 69)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.linbing);
			}
			else if (testItem.getId() == 71)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.ganyan);
			}
			else if (testItem.getId() == 72)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.niaoluganran);
			}
			else if (testItem.getId() == 73)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.gongxingchong);
			}
			else if (testItem.getId() == 74)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.fengzhen);
			}
			else if (testItem.getId() == 118)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.tangniaobing);
			}
			else if (testItem.getId() == 119)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.gaoxueya);
			}
			else if (testItem.getId() == 99)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.wu);
			}
		}
		else if (taskId == 332)
		{
			if (testItem.getId() == 97)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yes);
			}
			else if (testItem.getId() == 96)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.no);
			}
		}
		else if (taskId == 337)
		{
			if (testItem.getId() == 85)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.no);
			}
			else if (testItem.getId() == 86)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yes);
			}
		}
		else if (taskId == 326)
		{
			if (testItem.getId() == 30)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yes);
			}
			else if (testItem.getId() == 29)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.no);
			}
		}
		else if (taskId == 320)
		{
			if (testItem.getId() == 6)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.gaoxueya);
			}
			else if (testItem.getId() == 7)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.gaoxuezhi);
			}
			else if (testItem.getId() == 8)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.guomin);
			}
			else if (testItem.getId() == 9)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.xiaochuan);
			}
			else if (testItem.getId() == 10)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.weipangzheng);
			}
			else if (testItem.getId() == 11)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.tangniaobing);
			}
			else if (testItem.getId() == 84)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.dizhonghaipinxie);
			}
			else if (testItem.getId() == 120)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.wu);
			}
		}
		else if (taskId == 338)
		{
			if (testItem.getId() == 78)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.jiazhuangxian);
			}
			else if (testItem.getId() == 80)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.shenzangbing);
			}
			else if (testItem.getId() == 81)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.fengshileijibing);
			}
			else if (testItem.getId() == 82)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.hongbanlangchuang);
			}
			else if (testItem.getId() == 83)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.penqiangyan);
			}
			else if (testItem.getId() == 98)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.wu);
			}
		}
		else if (taskId == 331)
		{
			if (testItem.getId() == 116)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.shunchan);
			}
			else if (testItem.getId() == 40)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.ziranliuchan);
			}
			else if (testItem.getId() == 41)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.zaochan);
			}
			else if (testItem.getId() == 42)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yinchan);
			}
			else if (testItem.getId() == 43)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.pougongchan);
			}
			else if (testItem.getId() == 44)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.rengongliuchan);
			}
			else if (testItem.getId() == 45)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.gongwaiyun);
			}
			else if (testItem.getId() == 229)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.meihuaiyunguo);
			}
		}
		else if (taskId == 314)
		{
			if (testItem.getId() == 2)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.bumanyinian);
			}
			else if (testItem.getId() == 3)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yinianyishang);
			}
		}
		else if (taskId == 322)
		{
			if (testItem.getId() == 16)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.no);
			}
			else if (testItem.getId() == 266)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yes);
			}
		}
		else if (taskId == 430)
		{
			if (testItem.getId() == 261)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.zhihaole);
			}
			else if (testItem.getId() == 262)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.meikaishizhi);
			}
			else if (testItem.getId() == 263)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.zhiliaozhong);
			}
		}
		else if (taskId == 431)
		{
			if (testItem.getId() == 264)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.chucizhiliao);
			}
			else if (testItem.getId() == 265)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.fanfuzhiliao);
			}
		}
		else if (taskId == 432)
		{
			if (testItem.getId() == 14)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable._zhengchang);
			}
			else if (testItem.getId() == 15)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.buzhengchang);
			}
		}
		else if (taskId == 433)
		{
			if (testItem.getId() == 267)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.zhihaole);
			}
			else if (testItem.getId() == 268)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.buyunbuyu);
			}
			else if (testItem.getId() == 269)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.bumingbuyunbuyu);
			}
		}
		else if (taskId == 323)
		{
			if (testItem.getId() == 18)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yes);
			}
			else if (testItem.getId() == 19)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.no);
			}
		}
		else if (taskId == 427)
		{
			if (testItem.getId() == 255)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.zhijiacangbai);
			}
			else if (testItem.getId() == 256)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.zuichuncangbai);
			}
			else if (testItem.getId() == 257)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.liansecangbai);
			}
			else if (testItem.getId() == 270)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.tuiruanfali);
			}
			else if (testItem.getId() == 271)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.ganmao);
			}
			else if (testItem.getId() == 272)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.wu);
			}
		}
		else if (taskId == 428)
		{
			if (testItem.getId() == 258)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.xuanyun);
			}
			else if (testItem.getId() == 259)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.toutong);
			}
			else if (testItem.getId() == 260)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.tuijiaochoujin);
			}
			else if (testItem.getId() == 273)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.yaosuanbeiteng);
			}
			else if (testItem.getId() == 274)
			{
				holder.fengxian_item.setBackgroundResource(R.drawable.wu);
			}
		}
		return convertView;
	}

	/**
	 * Treats time as seconds since the epoch and multiplies by 1000 for Date. The result is
	 * formatted as month-day hour:minute in the default locale and time zone.
	 */
	public String getTime(long time)
	{
		Date date = new Date(time * 1000);
		SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
		String dateString = simFormat.format(date);
		return dateString;
	}

	class ViewHolder
	{
		/**
		 * Child views of one tile, looked up once at inflation and reused on every later bind of
		 * that view.
		 */
		private ImageButton fengxian_item;
		private TextView fengxian_item_txt;
		private ImageView fengxian_item_xuanzhong;
		private RelativeLayout fengxian_item_layout;
	}
}
