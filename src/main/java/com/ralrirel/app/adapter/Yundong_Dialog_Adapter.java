/*
 * Reuses the option rows of Yinshi_Dialog_Adapter but sends taps to the handler of the static
 * YundongjiluDialog.yundongjiluDialog.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Handler;

import com.ralrirel.app.dialog.YundongjiluDialog;

/** YundongjiluDialog 的时长：同样的行，报给该对话框（只保留一行选中） */
public class Yundong_Dialog_Adapter extends Yinshi_Dialog_Adapter {

	public Yundong_Dialog_Adapter(Context context) {
		super(context);
	}

	@Override
	protected Handler handler() {
		return YundongjiluDialog.yundongjiluDialog.handler;
	}
}
