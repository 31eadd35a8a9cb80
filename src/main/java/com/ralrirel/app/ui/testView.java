/*
 * Bare View subclass with only the one-argument constructor and no drawing.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.view.View;

public class testView extends View {
    public testView(Context context) {
        super(context);
    }
}
