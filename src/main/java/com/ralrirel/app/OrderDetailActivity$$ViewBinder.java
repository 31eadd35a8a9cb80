/*
 * Fills the view fields of an OrderDetailActivity from its inflated layout and clears them again.
 * bind looks up each id in source, casts the view to the field's type and assigns it. The back
 * button also gets a click listener that calls the target's onClick. unbind nulls the same twelve
 * fields, so it pairs with an earlier bind on that target.
 */
package com.ralrirel.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so any subclass of OrderDetailActivity is bound the same way; T must expose these
 * package-visible fields.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from source, and the quoted description
		// names the field and method in that error.
		view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
		target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
		// The debouncing listener drops rapid repeat clicks, so onClick runs once for a quick
		// burst of taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		// Each remaining lookup repeats the pattern for one display-only field; the single view
		// variable is reused because each cast result is stored at once.
		view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
		target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
		view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
		target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
		view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
		target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
		view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone'");
		target.mTvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'mTvUserPhone'");
		view = finder.findRequiredView(source, R.id.tv_order_site, "field 'mTvOrderSite'");
		target.mTvOrderSite = finder.castView(view, R.id.tv_order_site, "field 'mTvOrderSite'");
		view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'");
		target.mIvGoodsPic = finder.castView(view, R.id.iv_goods_pic, "field 'mIvGoodsPic'");
		view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mTvGoodsName'");
		target.mTvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mTvGoodsName'");
		view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'mTvGoodsCount'");
		target.mTvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'mTvGoodsCount'");
		view = finder.findRequiredView(source, R.id.tv_goods_money, "field 'mTvGoodsMoney'");
		target.mTvGoodsMoney = finder.castView(view, R.id.tv_goods_money, "field 'mTvGoodsMoney'");
		view = finder.findRequiredView(source, R.id.tv_order_money, "field 'mTvOrderMoney'");
		target.mTvOrderMoney = finder.castView(view, R.id.tv_order_money, "field 'mTvOrderMoney'");
		view = finder.findRequiredView(source, R.id.tv_order_state, "field 'mTvOrderState'");
		target.mTvOrderState = finder.castView(view, R.id.tv_order_state, "field 'mTvOrderState'");
	}


	@Override
	public void unbind(T target) {
		// Dropping these references lets the views be released after unbinding; this list must
		// stay in step with the fields assigned in bind.
		target.mBack = null;
		target.mTvOrderTime = null;
		target.mTvOrderNumber = null;
		target.mTvUserName = null;
		target.mTvUserPhone = null;
		target.mTvOrderSite = null;
		target.mIvGoodsPic = null;
		target.mTvGoodsName = null;
		target.mTvGoodsCount = null;
		target.mTvGoodsMoney = null;
		target.mTvOrderMoney = null;
		target.mTvOrderState = null;
	}
}
