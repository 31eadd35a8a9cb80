/*
 * Wires four view fields of WebAdvActivity to views found by id in the given source, and gives the
 * back button a click listener that calls the target's onClick. unbind clears the same fields so
 * the activity stops holding the views. bind must run before those fields are used, and each
 * lookup is a required one, so a layout without one of these ids fails the bind.
 */
package com.ralrirel.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WebAdvActivity$$ViewBinder<T extends com.ralrirel.app.WebAdvActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on back calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'mLlLoad'");
    target.mLlLoad = finder.castView(view, R.id.ll_load, "field 'mLlLoad'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mBack = null;
    target.mTitle = null;
    target.mLlLoad = null;
  }
}
