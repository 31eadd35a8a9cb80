/*
 * Shows a list of consultation records, one freshly inflated row per entry, with the time, the two
 * age fields, the beiyun time, the content and a status line. getView inflates the row and wraps
 * it in a ViewHolder that looks up its TextViews. It then hands the entity to showView, which
 * fills the texts and uses the status string to choose the status label, its colour and whether
 * the pay button shows. Only the approved status wires the pay button, which starts PayActivity
 * with the order number and price.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrirel.app.PayActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.TeZhenBean;

import java.util.List;

public class TeZhenAdapter extends BaseAdapter {
	/**
	 * The list is kept as passed rather than copied, so the caller's later changes show up after
	 * notifyDataSetChanged.
	 */
	private final List<TeZhenBean.ConsultsEntity> mList;
	private final Context mContext;

	public TeZhenAdapter(Context context, List<TeZhenBean.ConsultsEntity> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are only reached with a position
		// inside a non-null list.
		return mList == null ? 0 : mList.size();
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
		// A new row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's defaults. For a status that matches no branch in showView, the state
		// text and pay visibility stay as the layout defines them.
		convertView = View.inflate(mContext, R.layout.item_te_zhen, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		TeZhenBean.ConsultsEntity consultsEntity = mList.get(position);
		viewHolder.showView(mContext, consultsEntity);
		return convertView;
	}

	static
	class ViewHolder {
		@Bind(R.id.tv_time)
		TextView mTvTime;
		@Bind(R.id.tv_wife_age)
		TextView mTvWifeAge;
		@Bind(R.id.tv_man_age)
		TextView mTvManAge;
		@Bind(R.id.tv_beiyun_tiem)
		TextView mTvBeiyunTiem;
		@Bind(R.id.tv_content)
		TextView mTvContent;
		@Bind(R.id.tv_state)
		TextView mTvState;
		@Bind(R.id.tv_pay)
		TextView mTvPay;

		ViewHolder(View view) {
			// ButterKnife binds the annotated fields first, and the findViewById calls below then
			// assign views for the same ids again.
			ButterKnife.bind(this, view);
			mTvTime= (TextView) view.findViewById(R.id.tv_time);
			mTvWifeAge= (TextView) view.findViewById(R.id.tv_wife_age);
			mTvManAge= (TextView) view.findViewById(R.id.tv_man_age);
			mTvBeiyunTiem= (TextView) view.findViewById(R.id.tv_beiyun_tiem);
			mTvContent= (TextView) view.findViewById(R.id.tv_content);
			mTvState= (TextView) view.findViewById(R.id.tv_state);
			mTvPay= (TextView) view.findViewById(R.id.tv_pay);
		}

		/**
		 * Each status comparison calls equals on the constant, so a null status matches no branch
		 * instead of throwing.
		 */
		public void showView(final Context context, final TeZhenBean.ConsultsEntity entity) {
			mTvTime.setText(entity.c_time);
			mTvBeiyunTiem.setText(entity.beiyun_time);
			mTvContent.setText(entity.content);
			mTvManAge.setText(entity.man_age);
			mTvWifeAge.setText(entity.wife_age);
			if ("ongoing".equals(entity.status)) {//ongoing等待专家团审核
				mTvState.setText("等待专家团审核");
				mTvState.setTextColor(context.getResources().getColor(R.color.home));
				mTvPay.setVisibility(View.GONE);
			} else if ("refused".equals(entity.status)) {//refused审核未通过
				mTvState.setText("审核未通过");
				mTvState.setTextColor(context.getResources().getColor(R.color.red_hot));
				mTvPay.setVisibility(View.GONE);
			} else if ("approved".equals(entity.status)) {//approved审核通过，未支付陪诊费
				mTvState.setText("审核通过，未支付陪诊费");
				mTvState.setTextColor(context.getResources().getColor(R.color.red_hot));
				mTvPay.setVisibility(View.VISIBLE);
				mTvPay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								PayActivity.class);
						// Concatenating with an empty string turns the values into strings. A null
						// price becomes the text null, which parseFloat rejects with
						// NumberFormatException.
						intent.putExtra("res_no", "" + entity.order_no);
						intent.putExtra("money",
								Float.parseFloat("" + entity.price));
						intent.putExtra("title", "特诊支付");
						// This adapter sends the type extra wode to PayActivity, while
						// TezhenXiaozhushouAdapter sends dudu to the same activity.
						intent.putExtra("type", "wode");
						context.startActivity(intent);
					}
				});
			} else if ("paid".equals(entity.status)) {//paid审核通过，已支付陪诊费
				mTvState.setText("审核通过 已支付陪诊费");
				mTvState.setTextColor(context.getResources().getColor(R.color.green_new));
				mTvPay.setVisibility(View.GONE);
			}
		}
	}
}
