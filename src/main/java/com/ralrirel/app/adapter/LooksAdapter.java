/*
 * Lists goods records with picture, name and price, and makes each row's buy text open
 * WebAdvActivity with that goods name and URL. Rows keep their views in a ViewHolder stored as the
 * view tag. The list passed in is copied into the base adapter's own list.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;
import com.ralrirel.app.WebAdvActivity;
import com.ralrirel.app.adapter.base.BaseListAdapter;
import com.ralrirel.app.net.bean.LooksRecordBean;

import java.util.List;

/** 看过的商品（MyBuysActivity）：图片、名称、价格；“购买”打开商品页 */
public class LooksAdapter extends BaseListAdapter<LooksRecordBean.GoodsEntity> {

	public LooksAdapter(Context context, List<LooksRecordBean.GoodsEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.item_looks_list, parent);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
			holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.money = (TextView) convertView.findViewById(R.id.tv_goods_money);
			holder.buy = (TextView) convertView.findViewById(R.id.tv_now_buy);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener below can read this row's goods. A new listener replaces the
		// old one on every bind, so a recycled row opens the goods it now shows.
		final LooksRecordBean.GoodsEntity goods = testItems.get(position);
		ImageLoader.getInstance().displayImage(goods.thumbnail_pic, holder.pic);
		holder.name.setText(goods.goods_name);
		// The price follows a yuan sign as given, so a price of 39.9 shows as ¥39.9.
		holder.money.setText("¥" + goods.price);
		holder.buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebAdvActivity.class);
				intent.putExtra("title", goods.goods_name);
				intent.putExtra("url", goods.goods_url);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView pic;
		private TextView name;
		private TextView money;
		private TextView buy;
	}
}
