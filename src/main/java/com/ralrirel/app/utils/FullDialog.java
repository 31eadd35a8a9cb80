/*
 * Dialog with the Data_load_Full style showing fulllayout. After the content is set, its window is
 * stretched to match the parent in both directions.
 */
package com.ralrirel.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.ralrirel.app.R;

/**
 * 页面加载数据时显示的全屏遮罩。
 */
public class FullDialog extends Dialog {

    public FullDialog(Context context) {
        super(context, R.style.Data_load_Full);
        setContentView(R.layout.fulllayout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
