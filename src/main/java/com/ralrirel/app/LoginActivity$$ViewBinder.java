/*
 * Looks up each required view of a LoginActivity by id, casts it into the matching field, and
 * attaches click listeners that forward taps on the back button and on the send-code text to the
 * activity's onClick. unbind clears the same four fields to null.
 */
package com.ralrirel.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'");
    target.mEdtPhone = finder.castView(view, R.id.edt_phone, "field 'mEdtPhone'");
    view = finder.findRequiredView(source, R.id.tv_seng_messge, "field 'mTvSengMessge' and method 'onClick'");
    target.mTvSengMessge = finder.castView(view, R.id.tv_seng_messge, "field 'mTvSengMessge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mengceng, "field 'mTvMengceng'");
    target.mTvMengceng = finder.castView(view, R.id.tv_mengceng, "field 'mTvMengceng'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mEdtPhone = null;
    target.mTvSengMessge = null;
    target.mTvMengceng = null;
  }
}
