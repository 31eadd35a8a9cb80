/*
 * Connects the seven view fields of SportResultTextFragment to views found by id in the inflated
 * layout and nulls them again in unbind. tv_again_record also gets a debouncing click listener
 * that calls the target's no-argument onClick. The fragment checks mLlaoad for null in its network
 * callbacks to see whether this unbind has already run.
 */
package com.ralrirel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrirel.app.R;

public class SportResultTextFragment$$ViewBinder<T extends com.ralrirel.app.fragment.SportResultTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required; an id missing from fragment_sport_result_text stops the bind
    // with an error naming the field.
    view = finder.findRequiredView(source, R.id.iv_result_state, "field 'mIvResultState'");
    target.mIvResultState = finder.castView(view, R.id.iv_result_state, "field 'mIvResultState'");
    view = finder.findRequiredView(source, R.id.tv_question_count, "field 'mTvQuestionCount'");
    target.mTvQuestionCount = finder.castView(view, R.id.tv_question_count, "field 'mTvQuestionCount'");
    view = finder.findRequiredView(source, R.id.tv_again_record, "field 'mTvAgainRecord' and method 'onClick'");
    target.mTvAgainRecord = finder.castView(view, R.id.tv_again_record, "field 'mTvAgainRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no View, so the clicked view is not passed on.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_question, "field 'mLvQuestion'");
    target.mLvQuestion = finder.castView(view, R.id.lv_question, "field 'mLvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_question_left, "field 'mTvQuestionLeft'");
    target.mTvQuestionLeft = finder.castView(view, R.id.tv_question_left, "field 'mTvQuestionLeft'");
    view = finder.findRequiredView(source, R.id.tv_question_right, "field 'mTvQuestionRight'");
    target.mTvQuestionRight = finder.castView(view, R.id.tv_question_right, "field 'mTvQuestionRight'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'mLlaoad'");
    target.mLlaoad = finder.castView(view, R.id.ll_load, "field 'mLlaoad'");
  }

  @Override
  public void unbind(T target) {
    target.mIvResultState = null;
    target.mTvQuestionCount = null;
    target.mTvAgainRecord = null;
    target.mLvQuestion = null;
    target.mTvQuestionLeft = null;
    target.mTvQuestionRight = null;
    target.mLlaoad = null;
  }
}
