/*
 * Plain dialog fragment base class that adds no behaviour beyond DialogFragment.
 */
package com.ralrirel.app.dialog.base;

import android.app.DialogFragment;
import android.os.Bundle;

public class BaseDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
