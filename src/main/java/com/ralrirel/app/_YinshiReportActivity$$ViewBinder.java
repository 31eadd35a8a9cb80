/*
 * Connects every view field of the report activity to its view in the inflated layout, and routes
 * clicks on five of those views to the activity's single onClick handler. bind looks up each id
 * through the Finder, casts the view to the field's declared type and stores it on the target.
 * ButterKnife's findRequiredView throws when an id is missing from the layout, and it uses the
 * description string to name the field. unbind clears the same 25 fields afterwards, so bind must
 * run before any of them are read.
 */
package com.ralrirel.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrirel.app.ui.MyListView;
import com.ralrirel.app.view.HealthStateView;

/**
 * The generic bound lets one binder serve the activity and any subclass of it, because each field
 * is written through the target reference.
 */
public class _YinshiReportActivity$$ViewBinder<T extends _YinshiReportActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string mentions both the field and the method because this view feeds the
    // field and also gets a click listener.
    View view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = (ImageButton) finder.castView(view, R.id.close, "field 'mClose'");
    // The debouncing listener filters rapid repeated clicks before doClick runs, so a quick double
    // tap does not finish or launch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The raw view is passed on unchanged, because onClick tells its callers apart by
        // switching on the view's id.
        target.onClick(p0);
      }
    });
    View view1 = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view1, R.id.title, "field 'mTitle'");
    View view2 = finder.findRequiredView(source, R.id.iv_left_head, "field 'mIvLeftHead'");
    target.mIvLeftHead = (ImageView) finder.castView(view2, R.id.iv_left_head, "field 'mIvLeftHead'");
    View view3 = finder.findRequiredView(source, R.id.tv_stye, "field 'mTvStye'");
    target.mTvStye = (TextView) finder.castView(view3, R.id.tv_stye, "field 'mTvStye'");
    // The field is declared as a TextView despite its name, and the cast follows the declared
    // type; casting it to ImageView would fail at runtime.
    View view4 = finder.findRequiredView(source, R.id.tv_record, "field 'mIvRecord' and method 'onClick'");
    target.mIvRecord = (TextView) finder.castView(view4, R.id.tv_record, "field 'mIvRecord'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view5 = finder.findRequiredView(source, R.id.rl_baogao_head, "field 'mRlBaogaoHead'");
    target.mRlBaogaoHead = (RelativeLayout) finder.castView(view5, R.id.rl_baogao_head, "field 'mRlBaogaoHead'");
    View view6 = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = (RelativeLayout) finder.castView(view6, R.id.rl_title, "field 'mRlTitle'");
    View view7 = finder.findRequiredView(source, R.id.lays, "field 'mLays'");
    target.mLays = (LinearLayout) finder.castView(view7, R.id.lays, "field 'mLays'");
    View view8 = finder.findRequiredView(source, R.id.iv_left_but, "field 'mIvLeftBut' and method 'onClick'");
    target.mIvLeftBut = (ImageView) finder.castView(view8, R.id.iv_left_but, "field 'mIvLeftBut'");
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view9 = finder.findRequiredView(source, R.id.tv_days, "field 'mTvDays'");
    target.mTvDays = (TextView) finder.castView(view9, R.id.tv_days, "field 'mTvDays'");
    // This id needs its own click listener, because the activity pages the chart forward from
    // here.
    View view10 = finder.findRequiredView(source, R.id.iv_rigth_but,
        "field 'mIvRigthBut' and method 'onClick'");
    target.mIvRigthBut = (ImageView) finder.castView(view10, R.id.iv_rigth_but, "field 'mIvRigthBut'");
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view11 = finder.findRequiredView(source, R.id.zhe_xian_view, "field 'mZheXianView'");
    // HealthStateView is the app's own chart view, and the cast only succeeds if the layout
    // declares that class for this id.
    target.mZheXianView = (HealthStateView) finder.castView(view11, R.id.zhe_xian_view, "field 'mZheXianView'");
    View view12 = finder.findRequiredView(source, R.id.yundong_dian, "field 'mYundongDian'");
    target.mYundongDian = (TextView) finder.castView(view12, R.id.yundong_dian, "field 'mYundongDian'");
    View view13 = finder.findRequiredView(source, R.id.yundong_zt, "field 'mYundongZt'");
    target.mYundongZt = (TextView) finder.castView(view13, R.id.yundong_zt, "field 'mYundongZt'");
    View view14 = finder.findRequiredView(source, R.id.question, "field 'mQuestion'");
    target.mQuestion = (TextView) finder.castView(view14, R.id.question, "field 'mQuestion'");
    View view15 = finder.findRequiredView(source, R.id.underline, "field 'mUnderline'");
    target.mUnderline = (ImageView) finder.castView(view15, R.id.underline, "field 'mUnderline'");
    View view16 = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (MyListView) finder.castView(view16, R.id.listView, "field 'mListView'");
    View view17 = finder.findRequiredView(source, R.id.suggestLayout, "field 'mSuggestLayout'");
    target.mSuggestLayout = (LinearLayout) finder.castView(view17, R.id.suggestLayout, "field 'mSuggestLayout'");
    View view18 = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = (LinearLayout) finder.castView(view18, R.id.ll_bottom, "field 'mLlBottom'");
    View view19 = finder.findRequiredView(source, R.id.tv_xiugai, "field 'mTvXiugai' and method 'onClick'");
    target.mTvXiugai = (TextView) finder.castView(view19, R.id.tv_xiugai, "field 'mTvXiugai'");
    view19.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view20 = finder.findRequiredView(source, R.id.ll_xiugai, "field 'mLlXiugai'");
    target.mLlXiugai = (LinearLayout) finder.castView(view20, R.id.ll_xiugai, "field 'mLlXiugai'");
    View view21 = finder.findRequiredView(source, R.id.shu_xian, "field 'mShuXian'");
    // This field is a plain View, so the found view is stored directly with no cast.
    target.mShuXian = view21;
    View view22 = finder.findRequiredView(source, R.id.ll_report, "field 'mLlReport'");
    target.mLlReport = (LinearLayout) finder.castView(view22, R.id.ll_report, "field 'mLlReport'");
    View view23 = finder.findRequiredView(source, R.id.fl_ad_view, "field 'mFlAdView'");
    target.mFlAdView = (FrameLayout) finder.castView(view23, R.id.fl_ad_view, "field 'mFlAdView'");
    View view24 = finder.findRequiredView(source, R.id.title_line, "field 'mTitleLine'");
    // As with the divider above, only presence is required here; no particular subtype is.
    target.mTitleLine = view24;
  }

  @Override
  public void unbind(T target) {
    target.mClose = null;
    target.mTitle = null;
    target.mIvLeftHead = null;
    target.mTvStye = null;
    target.mIvRecord = null;
    target.mRlBaogaoHead = null;
    target.mRlTitle = null;
    target.mLays = null;
    target.mIvLeftBut = null;
    target.mTvDays = null;
    target.mIvRigthBut = null;
    target.mZheXianView = null;
    target.mYundongDian = null;
    target.mYundongZt = null;
    target.mQuestion = null;
    target.mUnderline = null;
    target.mListView = null;
    target.mSuggestLayout = null;
    target.mLlBottom = null;
    target.mTvXiugai = null;
    target.mLlXiugai = null;
    target.mShuXian = null;
    target.mLlReport = null;
    target.mFlAdView = null;
    target.mTitleLine = null;
  }
}
