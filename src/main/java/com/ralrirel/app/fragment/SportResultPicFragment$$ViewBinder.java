/*
 * Connects each view field of SportResultPicFragment to its view in the inflated layout and
 * detaches them again. bind looks up ten views by id through the Finder, casts them to the field
 * types and stores them on the target. The buttons iv_left_but and iv_rigth_but and the link
 * tv_xiugai also get a click listener that forwards to the target's onClick(View), which tells
 * them apart by id. unbind nulls all ten fields, and the fragment later tests for that to skip
 * network results that arrive after its view is gone.
 */
package com.ralrirel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrirel.app.R;

public class SportResultPicFragment$$ViewBinder<T extends com.ralrirel.app.fragment.SportResultPicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description if the id is absent from
    // the layout, so every id looked up here must exist in fragment_sport_result_pic.
    view = finder.findRequiredView(source, R.id.iv_left_but, "field 'mIvLeftBut' and method 'onClick'");
    target.mIvLeftBut = finder.castView(view, R.id.iv_left_but, "field 'mIvLeftBut'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.shu_xian, "field 'mShuXian'");
    // mShuXian is declared as a plain View, so the found view is stored without a cast.
    target.mShuXian = view;
    view = finder.findRequiredView(source, R.id.yundong_zt, "field 'mYundongZt'");
    target.mYundongZt = finder.castView(view, R.id.yundong_zt, "field 'mYundongZt'");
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
    view = finder.findRequiredView(source, R.id.ll_report, "field 'mLlReport'");
    target.mLlReport = finder.castView(view, R.id.ll_report, "field 'mLlReport'");
  }

  @Override
  public void unbind(T target) {
    // Runs from the fragment's onDestroyView; the null mZheXianView it leaves behind is what
    // bindViewAndData checks.
    target.mIvLeftBut = null;
    target.mTvDays = null;
    target.mIvRigthBut = null;
    target.mZheXianView = null;
    target.mYundongDian = null;
    target.mShuXian = null;
    target.mYundongZt = null;
    target.mTvXiugai = null;
    target.mLlXiugai = null;
    target.mLlReport = null;
  }
}
