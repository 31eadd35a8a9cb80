package com.ralrirel.adper;

import android.view.GestureDetector;

/**
 * 手势监听适配器: 子类只重写需要的方法
 */
public class OnGestureAdapter extends GestureDetector.SimpleOnGestureListener {
}
