/*
 * Binds the six annotated view fields of a WebviewShareActivity to views found by id in the given
 * source, and clears them again on unbind. bind looks up each id with findRequiredView and then
 * casts the result with castView to the field's declared type, passing a field description for
 * error messages. unbind sets the same six fields back to null, so the activity no longer holds
 * those views.
 */
package com.ralrirel.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrirel.app.view.ContainsEmojiEditText;

public class WebviewShareActivity$$ViewBinder<T extends com.ralrirel.app.WebviewShareActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup goes through findRequiredView, so each of these six ids must exist in the layout
   * behind source; the single view variable is reused for all lookups.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_good_work, "field 'mIvGoodWork'");
    target.mIvGoodWork = (ImageView) finder.castView(view, R.id.iv_good_work, "field 'mIvGoodWork'");
    view = (View) finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'");
    target.mIvComment = (RelativeLayout) finder.castView(view, R.id.iv_comment, "field 'mIvComment'");
    view = (View) finder.findRequiredView(source, R.id.edt_comment, "field 'mEdtComment'");
    target.mEdtComment = (ContainsEmojiEditText) finder.castView(view, R.id.edt_comment, "field 'mEdtComment'");
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit'");
    target.mTvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view = (View) finder.findRequiredView(source, R.id.ll_comment_dialog, "field 'mLlCommentDialog'");
    target.mLlCommentDialog = (LinearLayout) finder.castView(view, R.id.ll_comment_dialog, "field 'mLlCommentDialog'");
    view = (View) finder.findRequiredView(source, R.id.fl_ad_view, "field 'mFlAdView'");
    target.mFlAdView = (FrameLayout) finder.castView(view, R.id.fl_ad_view, "field 'mFlAdView'");
  }

  /**
   * Nulls exactly the fields that bind assigned, and runs when the activity calls
   * ButterKnife.unbind in onDestroy.
   */
  @Override
  public void unbind(T target) {
    target.mIvGoodWork = null;
    target.mIvComment = null;
    target.mEdtComment = null;
    target.mTvSubmit = null;
    target.mLlCommentDialog = null;
    target.mFlAdView = null;
  }
}
