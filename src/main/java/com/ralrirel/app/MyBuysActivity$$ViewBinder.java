/*
 * Connects MyBuysActivity's view fields to the inflated layout and sends clicks on three of them
 * to its onClick. bind looks up each view by resource id through the Finder, casts it to the
 * field's type and stores it in the target. The back button and the two tab rows also get a click
 * listener. unbind clears the same ten fields, so it must be changed together with bind whenever a
 * field is added or removed.
 */
package com.ralrirel.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyBuysActivity$$ViewBinder<T extends MyBuysActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zuji, "field 'mTvZuji'");
    target.mTvZuji = finder.castView(view, R.id.tv_zuji, "field 'mTvZuji'");
    view = finder.findRequiredView(source, R.id.view_zuji, "field 'mViewZuji'");
    // The underline views are declared as plain View, so no cast is needed.
    target.mViewZuji = view;
    view = finder.findRequiredView(source, R.id.Rl_zuji, "field 'mRlZuji' and method 'onClick'");
    target.mRlZuji = finder.castView(view, R.id.Rl_zuji, "field 'mRlZuji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goumai, "field 'mTvGoumai'");
    target.mTvGoumai = finder.castView(view, R.id.tv_goumai, "field 'mTvGoumai'");
    view = finder.findRequiredView(source, R.id.view_goumai, "field 'mViewGoumai'");
    target.mViewGoumai = view;
    view = finder.findRequiredView(source, R.id.Rl_goumai, "field 'mRlGoumai' and method 'onClick'");
    target.mRlGoumai = finder.castView(view, R.id.Rl_goumai, "field 'mRlGoumai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_order_list, "field 'mLvOrderList'");
    target.mLvOrderList = finder.castView(view, R.id.lv_order_list, "field 'mLvOrderList'");
    view = finder.findRequiredView(source, R.id.tv_empty_data, "field 'mTvEmptyData'");
    target.mTvEmptyData = finder.castView(view, R.id.tv_empty_data, "field 'mTvEmptyData'");
    view = finder.findRequiredView(source, R.id.rl_empty_data, "field 'mRlEmptyData'");
    target.mRlEmptyData = finder.castView(view, R.id.rl_empty_data, "field 'mRlEmptyData'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvZuji = null;
    target.mViewZuji = null;
    target.mRlZuji = null;
    target.mTvGoumai = null;
    target.mViewGoumai = null;
    target.mRlGoumai = null;
    target.mLvOrderList = null;
    target.mTvEmptyData = null;
    target.mRlEmptyData = null;
  }
}
