package com.ralrirel.app.dialog;

import android.content.Context;
import android.os.Bundle;

import com.ralrirel.app.interfaces.YjDialogClick;

import java.util.Arrays;

/** PickerDialog offering how long the couple has been trying instead of ages. */
public class BeiyunPickerDialog extends PickerDialog {

	public BeiyunPickerDialog(Context context, YjDialogClick yDialogClick, String title, String defuteValue) {
		super(context, yDialogClick, title, defuteValue);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// replaced before PickerDialog's handler hands the data to the picker; two blanks pad each end
		data.clear();
		data.addAll(Arrays.<Object>asList("", "", "半年以内", "半年-1年", "1-2年", "2-3年", "3-5年", "5年以上", "", ""));
	}
}
