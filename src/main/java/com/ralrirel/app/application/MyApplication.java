/*
 * Stores the application context in a static field when the process starts, so code without an
 * activity can reach it.
 */
package com.ralrirel.app.application;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
	public static Context mContext;
	public static String bindDianUrl;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
	}
	
}
