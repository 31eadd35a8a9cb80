/*
 * Same question rows as SingleQuestionAdapter, but taps go to the handler held by the static
 * SingleQuestion_310.singleQuestion.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Handler;

import com.ralrirel.wang.dialog.SingleQuestion_310;

/** SingleQuestion_310 的是非题 */
public class SingleQuestionAdapter_310 extends SingleQuestionAdapter {

	public SingleQuestionAdapter_310(Context context) {
		super(context);
	}

	@Override
	protected Handler handler() {
		return SingleQuestion_310.singleQuestion.handler;
	}
}
