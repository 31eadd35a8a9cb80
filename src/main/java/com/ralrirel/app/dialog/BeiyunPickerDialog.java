/*
 * Reuses PickerDialog's callback and title handling but swaps the option list. Clearing first
 * leaves exactly these ten entries, six ranges padded by two blanks on each side, whatever the
 * parent had put in data.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.os.Bundle;

import com.ralrirel.app.interfaces.YjDialogClick;

import java.util.Arrays;

/** 选备孕时长（而不是年龄）的 PickerDialog */
public class BeiyunPickerDialog extends PickerDialog {

	public BeiyunPickerDialog(Context context, YjDialogClick yDialogClick, String title, String defuteValue) {
		super(context, yDialogClick, title, defuteValue);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在 PickerDialog 的 handler 把数据交给选择器之前替换；两端各补两个空项
		data.clear();
		data.addAll(Arrays.<Object>asList("", "", "半年以内", "半年-1年", "1-2年", "2-3年", "3-5年", "5年以上", "", ""));
	}
}
