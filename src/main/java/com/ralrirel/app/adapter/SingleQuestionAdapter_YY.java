/*
 * Same question rows as SingleQuestionAdapter, but taps go to the handler held by the static
 * FoodChoose.singleQuestion.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Handler;

import com.ralrirel.app.backup.FoodChoose;

/** backup.FoodChoose 的饮食题（单选和多选，规则由页面处理） */
public class SingleQuestionAdapter_YY extends SingleQuestionAdapter {

	public SingleQuestionAdapter_YY(Context context) {
		super(context);
	}

	@Override
	protected Handler handler() {
		return FoodChoose.singleQuestion.handler;
	}
}
