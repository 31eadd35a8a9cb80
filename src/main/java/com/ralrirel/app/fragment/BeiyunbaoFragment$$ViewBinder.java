/*
 * Binds the views of a BeiyunbaoFragment layout into the fragment's fields and sends clicks on
 * eleven of them to the fragment's single onClick handler, following the ButterKnife ViewBinder
 * contract. bind looks up each view by resource id in the given source, casts it to the field's
 * type and stores it on the target, adding a debounced click listener where a method is named.
 * unbind later clears every field that bind set, so the two are called in that order, once per
 * view hierarchy.
 */
package com.ralrirel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrirel.app.R;

public class BeiyunbaoFragment$$ViewBinder<T extends com.ralrirel.app.fragment.BeiyunbaoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from source, findRequiredView throws and binding
   * stops there, leaving the fields before it set and the rest untouched. The quoted text is used
   * only in that error message, naming the field and method tied to the id.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each castView or setOnClickListener call must come
    // before the next findRequiredView reassigns it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_gift, "field 'mTvGift' and method 'onClick'");
    target.mTvGift = finder.castView(view, R.id.tv_gift, "field 'mTvGift'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches onClick once; the clicked view is passed on so onClick can tell the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views such as this count label are found and cast but get no listener.
    view = finder.findRequiredView(source, R.id.tv_messege_count, "field 'mTvMessegeCount'");
    target.mTvMessegeCount = finder.castView(view, R.id.tv_messege_count, "field 'mTvMessegeCount'");
    view = finder.findRequiredView(source, R.id.ll_ce_shi, "field 'mLlCeShi' and method 'onClick'");
    target.mLlCeShi = finder.castView(view, R.id.ll_ce_shi, "field 'mLlCeShi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_beiyun_eat, "field 'mLlBeiyunEat' and method 'onClick'");
    target.mLlBeiyunEat = finder.castView(view, R.id.ll_beiyun_eat, "field 'mLlBeiyunEat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_beiyun_sports, "field 'mLlBeiyunSports' and method 'onClick'");
    target.mLlBeiyunSports = finder.castView(view, R.id.ll_beiyun_sports, "field 'mLlBeiyunSports'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_beiyun_pljsq, "field 'mLlBeiyunPljsq' and method 'onClick'");
    target.mLlBeiyunPljsq = finder.castView(view, R.id.ll_beiyun_pljsq, "field 'mLlBeiyunPljsq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tezhen, "field 'mRlTezhen' and method 'onClick'");
    target.mRlTezhen = finder.castView(view, R.id.rl_tezhen, "field 'mRlTezhen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hot_point_title, "field 'mTvHotPointTitle'");
    target.mTvHotPointTitle = finder.castView(view, R.id.tv_hot_point_title, "field 'mTvHotPointTitle'");
    // These ids end in an underscore while the field names do not; binding goes only by the id, so
    // the layout must keep that exact id.
    view = finder.findRequiredView(source, R.id.tv_reidu_, "field 'mTvReidu'");
    target.mTvReidu = finder.castView(view, R.id.tv_reidu_, "field 'mTvReidu'");
    view = finder.findRequiredView(source, R.id.tv_hot_value, "field 'mTvHotValue'");
    target.mTvHotValue = finder.castView(view, R.id.tv_hot_value, "field 'mTvHotValue'");
    view = finder.findRequiredView(source, R.id.rl_hot_point, "field 'mRlHotPoint' and method 'onClick'");
    target.mRlHotPoint = finder.castView(view, R.id.rl_hot_point, "field 'mRlHotPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_beiyun_fuwu_, "field 'mTvBeiyunFuwu'");
    target.mTvBeiyunFuwu = finder.castView(view, R.id.tv_beiyun_fuwu_, "field 'mTvBeiyunFuwu'");
    view = finder.findRequiredView(source, R.id.ll_mianfei_wen_yisheng, "field 'mLlMianfeiWenYisheng' and method 'onClick'");
    target.mLlMianfeiWenYisheng = finder.castView(view, R.id.ll_mianfei_wen_yisheng, "field 'mLlMianfeiWenYisheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_beiyun_baoxian, "field 'mLlBeiyunBaoxian' and method 'onClick'");
    target.mLlBeiyunBaoxian = finder.castView(view, R.id.ll_beiyun_baoxian, "field 'mLlBeiyunBaoxian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_beiyun_hot, "field 'mLvBeiyunHot'");
    target.mLvBeiyunHot = finder.castView(view, R.id.lv_beiyun_hot, "field 'mLvBeiyunHot'");
    // castView checks the found view against the field's declared type, so the layout element with
    // id viewflow must match mViewflow's type or binding fails with a cast error.
    view = finder.findRequiredView(source, R.id.viewflow, "field 'mViewflow'");
    target.mViewflow = finder.castView(view, R.id.viewflow, "field 'mViewflow'");
    view = finder.findRequiredView(source, R.id.iv_messge, "field 'mIvMessge' and method 'onClick'");
    target.mIvMessge = finder.castView(view, R.id.iv_messge, "field 'mIvMessge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewflowIndic, "field 'mViewflowIndic'");
    target.mViewflowIndic = finder.castView(view, R.id.viewflowIndic, "field 'mViewflowIndic'");
    view = finder.findRequiredView(source, R.id.alllayout, "field 'alllayout'");
    target.alllayout = finder.castView(view, R.id.alllayout, "field 'alllayout'");
    view = finder.findRequiredView(source, R.id.taskLayout, "field 'taskLayout'");
    target.taskLayout = finder.castView(view, R.id.taskLayout, "field 'taskLayout'");
    view = finder.findRequiredView(source, R.id.tv_ceshi_state_1, "field 'tv_ceshi_state_1'");
    target.tv_ceshi_state_1 = finder.castView(view, R.id.tv_ceshi_state_1, "field 'tv_ceshi_state_1'");
    view = finder.findRequiredView(source, R.id.tv_ceshi_state_2_layout, "field 'tv_ceshi_state_2_layout'");
    target.tv_ceshi_state_2_layout = finder.castView(view, R.id.tv_ceshi_state_2_layout, "field 'tv_ceshi_state_2_layout'");
    view = finder.findRequiredView(source, R.id.tv_ceshi_state_2, "field 'tv_ceshi_state_2'");
    target.tv_ceshi_state_2 = finder.castView(view, R.id.tv_ceshi_state_2, "field 'tv_ceshi_state_2'");
    view = finder.findRequiredView(source, R.id.tv_ceshi_state_3, "field 'tv_ceshi_state_3'");
    target.tv_ceshi_state_3 = finder.castView(view, R.id.tv_ceshi_state_3, "field 'tv_ceshi_state_3'");
    view = finder.findRequiredView(source, R.id.tv_beiyun_fen, "field 'mTvBeiyunFen'");
    target.mTvBeiyunFen = finder.castView(view, R.id.tv_beiyun_fen, "field 'mTvBeiyunFen'");
    view = finder.findRequiredView(source, R.id.tv_beiyun_state, "field 'mTvBeiyunState'");
    target.mTvBeiyunState = finder.castView(view, R.id.tv_beiyun_state, "field 'mTvBeiyunState'");
    // ll_ce_shi_top and ll_ce_shi are separate views that both forward to the same onClick, which
    // has to switch on the view id to handle them differently.
    view = finder.findRequiredView(source, R.id.ll_ce_shi_top, "field 'll_ce_shi_top' and method 'onClick'");
    target.ll_ce_shi_top = finder.castView(view, R.id.ll_ce_shi_top, "field 'll_ce_shi_top'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup; once it returns, every field cleared in unbind holds a view from source.
    view = finder.findRequiredView(source, R.id.hscrollView, "field 'hscrollView'");
    target.hscrollView = finder.castView(view, R.id.hscrollView, "field 'hscrollView'");
  }

  /**
   * Nulls each field that bind assigned, so the fragment stops referencing the old view tree once
   * its view is destroyed; the click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvGift = null;
    target.mTvMessegeCount = null;
    target.mLlCeShi = null;
    target.mLlBeiyunEat = null;
    target.mLlBeiyunSports = null;
    target.mLlBeiyunPljsq = null;
    target.mRlTezhen = null;
    target.mTvHotPointTitle = null;
    target.mTvReidu = null;
    target.mTvHotValue = null;
    target.mRlHotPoint = null;
    target.mTvBeiyunFuwu = null;
    target.mLlMianfeiWenYisheng = null;
    target.mLlBeiyunBaoxian = null;
    target.mLvBeiyunHot = null;
    target.mViewflow = null;
    target.mIvMessge = null;
    target.mViewflowIndic = null;
    target.alllayout = null;
    target.taskLayout = null;
    target.tv_ceshi_state_1 = null;
    target.tv_ceshi_state_2_layout = null;
    target.tv_ceshi_state_2 = null;
    target.tv_ceshi_state_3 = null;
    target.mTvBeiyunFen = null;
    target.mTvBeiyunState = null;
    target.ll_ce_shi_top = null;
    target.hscrollView = null;
  }
}
