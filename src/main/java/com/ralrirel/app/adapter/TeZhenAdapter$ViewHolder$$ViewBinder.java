/*
 * Binds the seven TextView fields of TeZhenAdapter's row holder to the views with matching ids in
 * an inflated row, and clears them again on unbind.
 */
package com.ralrirel.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrirel.app.R;

public class TeZhenAdapter$ViewHolder$$ViewBinder<T extends TeZhenAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is not in the row.
    // castView then casts the found view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_wife_age, "field 'mTvWifeAge'");
    target.mTvWifeAge = finder.castView(view, R.id.tv_wife_age, "field 'mTvWifeAge'");
    view = finder.findRequiredView(source, R.id.tv_man_age, "field 'mTvManAge'");
    target.mTvManAge = finder.castView(view, R.id.tv_man_age, "field 'mTvManAge'");
    view = finder.findRequiredView(source, R.id.tv_beiyun_tiem, "field 'mTvBeiyunTiem'");
    target.mTvBeiyunTiem = finder.castView(view, R.id.tv_beiyun_tiem, "field 'mTvBeiyunTiem'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the holder's references to the row's views, so bind must run again
    // before the fields are read.
    target.mTvTime = null;
    target.mTvWifeAge = null;
    target.mTvManAge = null;
    target.mTvBeiyunTiem = null;
    target.mTvContent = null;
    target.mTvState = null;
    target.mTvPay = null;
  }
}
