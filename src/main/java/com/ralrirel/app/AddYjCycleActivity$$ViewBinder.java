/*
 * Connects the views of AddYjCycleActivity's layout to its fields and sends their clicks to its
 * onClick. bind looks up each view by id in source, casts it to the field's type and assigns it.
 * Six of the views also get a click listener that forwards to target.onClick, while the three text
 * views are only assigned. unbind clears the same nine fields, so it should only follow bind on
 * the same target.
 */
package com.ralrirel.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddYjCycleActivity$$ViewBinder<T extends AddYjCycleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception quoting this text when the id is not in the layout,
    // so every view here must exist; the quoted text is only used in that message.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so one tap opens
    // one dialog. Every listener here passes the tapped view to the same onClick, which tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yj_start_time, "field 'mTvYjStartTime'");
    target.mTvYjStartTime = finder.castView(view, R.id.tv_yj_start_time, "field 'mTvYjStartTime'");
    view = finder.findRequiredView(source, R.id.ll_yj_start_time, "field 'mLlYjStartTime' and method 'onClick'");
    target.mLlYjStartTime = finder.castView(view, R.id.ll_yj_start_time, "field 'mLlYjStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yj_cycle, "field 'mTvYjCycle'");
    target.mTvYjCycle = finder.castView(view, R.id.tv_yj_cycle, "field 'mTvYjCycle'");
    view = finder.findRequiredView(source, R.id.ll_yj_cycle, "field 'mLlYjCycle' and method 'onClick'");
    target.mLlYjCycle = finder.castView(view, R.id.ll_yj_cycle, "field 'mLlYjCycle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yj_day, "field 'mTvYjDay'");
    target.mTvYjDay = finder.castView(view, R.id.tv_yj_day, "field 'mTvYjDay'");
    view = finder.findRequiredView(source, R.id.ll_yj_day, "field 'mLlYjDay' and method 'onClick'");
    target.mLlYjDay = finder.castView(view, R.id.ll_yj_day, "field 'mLlYjDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onClick'");
    target.mTvOk = finder.castView(view, R.id.tv_ok, "field 'mTvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold target.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvYjStartTime = null;
    target.mLlYjStartTime = null;
    target.mTvYjCycle = null;
    target.mLlYjCycle = null;
    target.mTvYjDay = null;
    target.mLlYjDay = null;
    target.mTvOk = null;
    target.mTvNext = null;
  }
}
