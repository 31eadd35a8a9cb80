/*
 * Binds ZiXunActivity's back button, title and list view into its fields by id, and each id must
 * exist in the layout or the lookup fails. No click listeners are attached here, and unbind sets
 * all three fields back to null.
 */
package com.ralrirel.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ZiXunActivity$$ViewBinder<T extends ZiXunActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.lv_zi_xun, "field 'mLvZiXun'");
    target.mLvZiXun = finder.castView(view, R.id.lv_zi_xun, "field 'mLvZiXun'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mLvZiXun = null;
  }
}
