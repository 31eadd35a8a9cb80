/*
 * Shows one order taken from a serialized record list passed in the launching Intent. onCreate
 * inflates the layout and has ButterKnife fill the annotated view fields. initData then picks the
 * order at the given position, and initView writes its time, number, buyer, masked phone, address,
 * image, goods and status into those views. initData must run before initView, which reads mData.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.bean.BuysRecordBean;
import com.ralrirel.app.net.bean.pojo.OrdersEntity;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.utils.TimeUtil;

public class OrderDetailActivity extends BaseActivity {
	@Bind(R.id.back)
	ImageButton mBack;
	@Bind(R.id.tv_order_time)
	TextView mTvOrderTime;
	@Bind(R.id.tv_order_number)
	TextView mTvOrderNumber;
	@Bind(R.id.tv_user_name)
	TextView mTvUserName;
	@Bind(R.id.tv_user_phone)
	TextView mTvUserPhone;
	@Bind(R.id.tv_order_site)
	TextView mTvOrderSite;
	@Bind(R.id.iv_goods_pic)
	ImageView mIvGoodsPic;
	@Bind(R.id.tv_goods_name)
	TextView mTvGoodsName;
	@Bind(R.id.tv_goods_count)
	TextView mTvGoodsCount;
	@Bind(R.id.tv_goods_money)
	TextView mTvGoodsMoney;
	@Bind(R.id.tv_order_money)
	TextView mTvOrderMoney;
	@Bind(R.id.tv_order_state)
	TextView mTvOrderState;
	/**
	 * Holds the whole list from the Intent; only the entry at the passed position is displayed.
	 */
	private BuysRecordBean mList;
	private OrdersEntity mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		ButterKnife.bind(this);
		initData();
		initView();
	}

	private void initView() {
		long create_time = mData.create_time;
		// create_time is in seconds, so it is scaled to milliseconds before formatting; for
		// example, 1000 becomes 1000000 ms.
		String timeFormMillis = TimeUtil.getTimeFormMillis(create_time * 1000L,
				"yyyy-MM-dd HH:mm:ss");
		mTvOrderTime.setText(timeFormMillis);
		mTvOrderNumber.setText("" + mData.order_no);
		mTvUserName.setText(mData.accept_name);
		String mobile = mData.mobile;
		// Keeps the first two and last four characters with four asterisks between them; for
		// example, 12345678901 becomes 12****8901.
		String phone = mobile.substring(0, 2) + "****"
				+ mobile.substring(mobile.length() - 4, mobile.length());
		mTvUserPhone.setText(phone);
		mTvOrderSite.setText(mData.address);
		ImageLoaderHelper.getInstance(this).displayImage(mData.thumbnail_pic,
				mIvGoodsPic);
		mTvGoodsName.setText(mData.goods_name);
		mTvGoodsCount.setText("X" + mData.goods_num);
		mTvGoodsMoney.setText("￥" + mData.pay_amount);
		// The order total is the per-item amount times the count; for example, 25 times 3 gives
		// 75.
		mTvOrderMoney.setText("" + mData.pay_amount * mData.goods_num);
		// Maps the status code to a Chinese label for paid, completed or shipped, and shipped is
		// also drawn in red. Any other code leaves the layout's text as it is.
		if ("active".equals(mData.order_status)) {
			mTvOrderState.setText("已支付");
		} else if ("finish".equals(mData.order_status)) {
			mTvOrderState.setText("已完成");
		} else if ("shipping".equals(mData.order_status)) {
			mTvOrderState.setText("已发货");
			mTvOrderState.setTextColor(getResources().getColor(R.color.red));
		}
	}

	private void initData() {
		Intent intent = getIntent();
		mList = (BuysRecordBean) intent.getSerializableExtra("data");
		// A value of -1 marks a missing position, and in that case mData is left unset.
		int position = intent.getIntExtra("position", -1);
		if(position != -1){
			mData = mList.orders.get(position);
		}
	}

	@OnClick(R.id.back)
	public void onClick() {
		finish();
	}

}
