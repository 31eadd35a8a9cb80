/*
 * Wires the sport report screen's views into the activity's fields. bind looks each view up by
 * resource ID in the source, casts it to the field's declared type and stores it on the target.
 * For five of those views it also installs a click listener that forwards to the target's single
 * onClick handler. unbind clears the same set of fields so the activity stops referencing its view
 * tree. bind must run after the layout is inflated, and unbind clears only the fields, not the
 * listeners.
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

public class _YundongReportActivity$$ViewBinder<T extends _YundongReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order, one findRequiredView per bound field. The quoted string
   * names the field (and the method, where there is one) and is used as the description when a
   * view is missing or its cast fails. A layout missing any of these IDs therefore makes binding
   * fail at the first absent one instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view reference serves both the field assignment and the listener, so the listener
    // is attached to exactly the view stored in the field.
    view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run, so a
    // fast double tap reaches onClick only once. Each wrapper passes on the tapped view so the
    // activity can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_left_head, "field 'mIvLeftHead'");
    target.mIvLeftHead = finder.castView(view, R.id.iv_left_head, "field 'mIvLeftHead'");
    view = finder.findRequiredView(source, R.id.tv_stye, "field 'mTvStye'");
    target.mTvStye = finder.castView(view, R.id.tv_stye, "field 'mTvStye'");
    // This field is bound to a TextView, whatever its name suggests. castView targets the field's
    // declared type, so the element in the layout must be a TextView.
    view = finder.findRequiredView(source, R.id.tv_record, "field 'mIvRecord' and method 'onClick'");
    target.mIvRecord = finder.castView(view, R.id.tv_record, "field 'mIvRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_baogao_head, "field 'mRlBaogaoHead'");
    target.mRlBaogaoHead = finder.castView(view, R.id.rl_baogao_head, "field 'mRlBaogaoHead'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.lays, "field 'mLays'");
    target.mLays = finder.castView(view, R.id.lays, "field 'mLays'");
    view = finder.findRequiredView(source, R.id.iv_left_but, "field 'mIvLeftBut' and method 'onClick'");
    target.mIvLeftBut = finder.castView(view, R.id.iv_left_but, "field 'mIvLeftBut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_days, "field 'mTvDays'");
    target.mTvDays = finder.castView(view, R.id.tv_days, "field 'mTvDays'");
    view = finder.findRequiredView(source, R.id.iv_rigth_but, "field 'mIvRigthBut' and method 'onClick'");
    target.mIvRigthBut = finder.castView(view, R.id.iv_rigth_but, "field 'mIvRigthBut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhe_xian_view, "field 'mZheXianView'");
    target.mZheXianView = finder.castView(view, R.id.zhe_xian_view, "field 'mZheXianView'");
    view = finder.findRequiredView(source, R.id.yundong_dian, "field 'mYundongDian'");
    target.mYundongDian = finder.castView(view, R.id.yundong_dian, "field 'mYundongDian'");
    view = finder.findRequiredView(source, R.id.yundong_zt, "field 'mYundongZt'");
    target.mYundongZt = finder.castView(view, R.id.yundong_zt, "field 'mYundongZt'");
    view = finder.findRequiredView(source, R.id.question, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.question, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.underline, "field 'mUnderline'");
    target.mUnderline = finder.castView(view, R.id.underline, "field 'mUnderline'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.suggestLayout, "field 'mSuggestLayout'");
    target.mSuggestLayout = finder.castView(view, R.id.suggestLayout, "field 'mSuggestLayout'");
    view = finder.findRequiredView(source, R.id.tv_xiugai, "field 'mTvXiugai' and method 'onClick'");
    target.mTvXiugai = finder.castView(view, R.id.tv_xiugai, "field 'mTvXiugai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xiugai, "field 'mLlXiugai'");
    target.mLlXiugai = finder.castView(view, R.id.ll_xiugai, "field 'mLlXiugai'");
    view = finder.findRequiredView(source, R.id.shu_xian, "field 'mShuXian'");
    // The field is declared as a plain View, so the found view is assigned directly with no cast
    // step. The same holds for mTitleLine below.
    target.mShuXian = view;
    view = finder.findRequiredView(source, R.id.ll_report, "field 'mLlReport'");
    target.mLlReport = finder.castView(view, R.id.ll_report, "field 'mLlReport'");
    view = finder.findRequiredView(source, R.id.fl_ad_view, "field 'mFlAdView'");
    target.mFlAdView = finder.castView(view, R.id.fl_ad_view, "field 'mFlAdView'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'mTitleLine'");
    target.mTitleLine = view;
  }

  /**
   * Nulls every field set in bind, one for one. A field added to bind without a matching line here
   * would keep its view referenced after unbind.
   */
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
    target.mTvXiugai = null;
    target.mLlXiugai = null;
    target.mShuXian = null;
    target.mLlReport = null;
    target.mFlAdView = null;
    target.mTitleLine = null;
  }
}
