package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Handler;

import com.ralrirel.app.backup.FoodChoose;

/** Food questions of backup.FoodChoose (single and multiple choice; the screen applies the rule). */
public class SingleQuestionAdapter_YY extends SingleQuestionAdapter {

	public SingleQuestionAdapter_YY(Context context) {
		super(context);
	}

	@Override
	protected Handler handler() {
		return FoodChoose.singleQuestion.handler;
	}
}
