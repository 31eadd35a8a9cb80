/*
 * Binds the five child views of a question row to the matching ReportQuestionAdapter.ViewHolder
 * fields by resource id, and clears them again on unbind. ButterKnife.bind in that holder's
 * constructor locates this class by its name. findRequiredView throws if an id is absent from the
 * row, with the quoted field name in the message. castView casts each view to the type of the
 * field it is assigned to.
 */
package com.ralrirel.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrirel.app.R;
import com.ralrirel.app.ui.MyListView;

public class ReportQuestionAdapter$ViewHolder$$ViewBinder<T extends ReportQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question_title, "field 'mTvQuestionTitle'");
    target.mTvQuestionTitle = finder.castView(view, R.id.tv_question_title, "field 'mTvQuestionTitle'");
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'mTvQuestionContent'");
    target.mTvQuestionContent = finder.castView(view, R.id.tv_question_content, "field 'mTvQuestionContent'");
    view = finder.findRequiredView(source, R.id.lv_recommend_read, "field 'mLvRecommendRead'");
    target.mLvRecommendRead = finder.castView(view, R.id.lv_recommend_read, "field 'mLvRecommendRead'");
    view = finder.findRequiredView(source, R.id.ll_has_question, "field 'mLlHasQuestion'");
    target.mLlHasQuestion = finder.castView(view, R.id.ll_has_question, "field 'mLlHasQuestion'");
    view = finder.findRequiredView(source, R.id.tv_tuijian_text, "field 'mTvTuiJianText'");
    target.mTvTuiJianText = finder.castView(view, R.id.tv_tuijian_text, "field 'mTvTuiJianText'");
  }

  /**
   * Nulls each bound field so the holder no longer references views of the row.
   */
  @Override public void unbind(T target) {
    target.mTvQuestionTitle = null;
    target.mTvQuestionContent = null;
    target.mLvRecommendRead = null;
    target.mLlHasQuestion = null;
    target.mTvTuiJianText = null;
  }
}
