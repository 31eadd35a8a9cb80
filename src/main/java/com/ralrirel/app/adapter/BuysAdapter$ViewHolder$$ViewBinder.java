/*
 * When ButterKnife.bind runs on a row, links the six view fields of BuysAdapter.ViewHolder to
 * their views by id, and clears them again on unbind. Each lookup finds the view in source,
 * failing with the field name in the message if the id is missing, then casts it to the field's
 * type.
 */
package com.ralrirel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrirel.app.R;

public class BuysAdapter$ViewHolder$$ViewBinder<T extends BuysAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'");
    target.mIvGoodsPic = finder.castView(view, R.id.iv_goods_pic, "field 'mIvGoodsPic'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mTvGoodsName'");
    target.mTvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mTvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'mTvGoodsCount'");
    target.mTvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'mTvGoodsCount'");
    view = finder.findRequiredView(source, R.id.tv_goods_money, "field 'mTvGoodsMoney'");
    target.mTvGoodsMoney = finder.castView(view, R.id.tv_goods_money, "field 'mTvGoodsMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'mTvOrderState'");
    target.mTvOrderState = finder.castView(view, R.id.tv_order_state, "field 'mTvOrderState'");
  }

  /**
   * Sets all six fields to null so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvOrderNumber = null;
    target.mIvGoodsPic = null;
    target.mTvGoodsName = null;
    target.mTvGoodsCount = null;
    target.mTvGoodsMoney = null;
    target.mTvOrderState = null;
  }
}
