/*
 * View group subclass that adds nothing beyond a constructor taking a context.
 */
package com.dorvirix.view;

import android.content.Context;

public class HFPickerView extends HFViewGroup {

	public HFPickerView(Context context) {
		super(context);
	}
}
