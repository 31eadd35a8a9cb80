/*
 * Binds YinshiReportActivity's views by id into its fields and clears them again. bind looks up
 * five required views and routes clicks on close, tv_text and tv_pic through a debouncing listener
 * to the target's single onClick method. unbind sets all five fields back to null.
 */
package com.ralrirel.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class YinshiReportActivity$$ViewBinder<T extends YinshiReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message string names the field and method, for the error raised when the view is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_text, "field 'mTvText' and method 'onClick'");
    target.mTvText = finder.castView(view, R.id.tv_text, "field 'mTvText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pic, "field 'mTvPic' and method 'onClick'");
    target.mTvPic = finder.castView(view, R.id.tv_pic, "field 'mTvPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two frame layouts are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.fl_ad_view, "field 'mFlAdView'");
    target.mFlAdView = finder.castView(view, R.id.fl_ad_view, "field 'mFlAdView'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
  }

  /**
   * Nulls the same five fields that bind set, so the target keeps no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.mClose = null;
    target.mTvText = null;
    target.mTvPic = null;
    target.mFlAdView = null;
    target.mFlContent = null;
  }
}
