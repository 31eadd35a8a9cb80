/*
 * A plain View with no custom drawing; the two constructors allow creation from code and from XML.
 */
package com.ralrirel.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Right_Main extends View {

	public Right_Main(Context context) {
		super(context);
	}

	public Right_Main(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
