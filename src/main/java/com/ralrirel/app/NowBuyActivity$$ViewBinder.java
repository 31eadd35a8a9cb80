/*
 * Wires the views of NowBuyActivity's layout into its fields, sends clicks to its one onClick
 * handler, and clears those fields on unbind. bind looks up each id in the source, casts the view
 * to the field's declared type and stores it on the target. The five clickable views each get a
 * debouncing listener that passes the clicked view to target.onClick: back, the count picker, both
 * payment rows and the pay button. unbind nulls exactly the fourteen fields that bind set, so bind
 * must run before the activity reads them.
 */
package com.ralrirel.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is generic so the binder also accepts subclasses of NowBuyActivity. The target's fields have
 * no access modifier, so this class must stay in the same package to assign them.
 */
public class NowBuyActivity$$ViewBinder<T extends NowBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the finder reports if the id is missing from the layout. It
    // names both the field and the handler that depend on that view.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // Each listener captures the final target, so clicks reach the activity instance passed to
    // this bind call. onClick then switches on the view id to tell the clickable views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'mIvGoods'");
    target.mIvGoods = finder.castView(view, R.id.iv_goods, "field 'mIvGoods'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mTvGoodsName'");
    target.mTvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mTvGoodsName'");
    view = finder.findRequiredView(source, R.id.ll_choice_count, "field 'mLlChoiceCount' and method 'onClick'");
    target.mLlChoiceCount = finder.castView(view, R.id.ll_choice_count, "field 'mLlChoiceCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_user_name, "field 'mEdtUserName'");
    target.mEdtUserName = finder.castView(view, R.id.edt_user_name, "field 'mEdtUserName'");
    view = finder.findRequiredView(source, R.id.edt_user_phone, "field 'mEdtUserPhone'");
    target.mEdtUserPhone = finder.castView(view, R.id.edt_user_phone, "field 'mEdtUserPhone'");
    view = finder.findRequiredView(source, R.id.edt_user_site, "field 'mEdtUserSite'");
    target.mEdtUserSite = finder.castView(view, R.id.edt_user_site, "field 'mEdtUserSite'");
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'mIvAlipay'");
    target.mIvAlipay = finder.castView(view, R.id.iv_alipay, "field 'mIvAlipay'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'mLlAlipay' and method 'onClick'");
    target.mLlAlipay = finder.castView(view, R.id.ll_alipay, "field 'mLlAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'mIvWeixin'");
    target.mIvWeixin = finder.castView(view, R.id.iv_weixin, "field 'mIvWeixin'");
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'mLlWeixin' and method 'onClick'");
    target.mLlWeixin = finder.castView(view, R.id.ll_weixin, "field 'mLlWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_now_pay, "field 'mTvNowPay' and method 'onClick'");
    target.mTvNowPay = finder.castView(view, R.id.tv_now_pay, "field 'mTvNowPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'mTvGoodsCount'");
    target.mTvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'mTvGoodsCount'");
  }

  /**
   * Only the activity's references to the views are dropped. The click listeners set in bind stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mIvGoods = null;
    target.mTvGoodsName = null;
    target.mLlChoiceCount = null;
    target.mEdtUserName = null;
    target.mEdtUserPhone = null;
    target.mEdtUserSite = null;
    target.mIvAlipay = null;
    target.mLlAlipay = null;
    target.mIvWeixin = null;
    target.mLlWeixin = null;
    target.mTvMoney = null;
    target.mTvNowPay = null;
    target.mTvGoodsCount = null;
  }
}
