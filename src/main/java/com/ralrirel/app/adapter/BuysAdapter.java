/*
 * Lists purchase orders, one row per OrdersEntity, showing order number, thumbnail, goods name,
 * count, amount and a status label. getView inflates item_buys_list once for each new row. The
 * ButterKnife-bound ViewHolder then fills the row from the entity through showData.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.pojo.OrdersEntity;
import com.ralrirel.app.tools.ImageLoaderHelper;

import java.util.List;

public class BuysAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Holds the caller's list by reference, so edits made elsewhere show after
     * notifyDataSetChanged; a null list gives a count of 0.
     */
    List<OrdersEntity> mList;
   public  BuysAdapter(Context context, List<OrdersEntity> list){
        mContext = context;
        mList = list;
   }


    @Override
    public int getCount() {
        return mList != null?mList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder's constructor has ButterKnife bind its fields to this row's views, and
            // the holder is kept in the tag for reuse.
            convertView = View.inflate(mContext, R.layout.item_buys_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.showData(mContext,mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_order_number)
        TextView mTvOrderNumber;
        @Bind(R.id.iv_goods_pic)
        ImageView mIvGoodsPic;
        @Bind(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @Bind(R.id.tv_goods_count)
        TextView mTvGoodsCount;
        @Bind(R.id.tv_goods_money)
        TextView mTvGoodsMoney;
        @Bind(R.id.tv_order_state)
        TextView mTvOrderState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void showData(Context mContext, OrdersEntity ordersEntity) {
            mTvGoodsName.setText(ordersEntity.goods_name);
            // Concatenating with "" turns the numbers into text, so setText shows them rather than
            // treating them as resource ids.
            mTvGoodsMoney.setText(ordersEntity.pay_amount+"");
            mTvGoodsCount.setText(ordersEntity.goods_num+"");
            // Calling equals on the literal means a null status does not throw. Statuses active,
            // finish and shipping map to 已支付, 已完成 and 已发货, and only shipping sets the text red.
            // Any other status leaves the label unchanged.
            if("active".equals(ordersEntity.order_status)){
                mTvOrderState.setText("已支付");
            }else if("finish".equals(ordersEntity.order_status)){
                mTvOrderState.setText("已完成");
            }else if("shipping".equals(ordersEntity.order_status)){
                mTvOrderState.setText("已发货");
                mTvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            mTvOrderNumber.setText(ordersEntity.order_no+"");
            // Loads the order thumbnail URL into the row's image view.
            ImageLoaderHelper.getInstance(mContext).displayImage(ordersEntity.thumbnail_pic,mIvGoodsPic);

        }
    }
}
