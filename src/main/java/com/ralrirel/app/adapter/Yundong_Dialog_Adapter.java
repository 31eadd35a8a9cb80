package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Handler;

import com.ralrirel.app.dialog.YundongjiluDialog;

/** Durations of YundongjiluDialog: the same rows, reporting to that dialog (which keeps one row chosen). */
public class Yundong_Dialog_Adapter extends Yinshi_Dialog_Adapter {

	public Yundong_Dialog_Adapter(Context context) {
		super(context);
	}

	@Override
	protected Handler handler() {
		return YundongjiluDialog.yundongjiluDialog.handler;
	}
}
