/*
 * Shows a report popup built from a map of values. The constructor stores the map and prepares a
 * transparent, untitled window, and onCreate inflates the layout, binds the views in initView and
 * fills them in initData. The map must hold a "state" entry, because initData calls equals on it
 * directly. The "icon", "tip", "finish_count" and "recommend" values become text by string
 * concatenation, so a missing one shows as "null". The close button and a tap outside both dismiss
 * the dialog.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.tools.ImageLoaderHelper;

import java.util.HashMap;

public class Beiyunqingkuang_ReportDialog extends NewBaseDialog{

	private Context mcontext;
	private HashMap<String, Object> hashMap=new HashMap<String, Object>();
	
	private Window mWindow;
	private ImageView img;
	private ImageView state;
	private TextView toulan;
	private TextView jitian;
	private TextView shuoming;
	private ImageButton close;
	
	public Beiyunqingkuang_ReportDialog(Context context,HashMap<String, Object> hashMap) {
		super(context);
		this.mcontext = context;
		this.hashMap=hashMap;
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(true);
		// The Android window requires features to be requested before any content is added, which
		// is why this call comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.beiyunqingkuang_reportdialog);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beiyunqingkuang_reportdialog);
        
        initView();
        initData();
    }
    
	private void initView() {
		img = (ImageView) findViewById(R.id.img);
		state = (ImageView) findViewById(R.id.state);
		toulan = (TextView) findViewById(R.id.toulan);
		// The day-count text uses the view with id tianshu and later receives the "finish_count"
		// value.
		jitian = (TextView) findViewById(R.id.tianshu);
		shuoming = (TextView) findViewById(R.id.shuoming);
		close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
			
		 });
	}

	private void initData() {
		ImageLoaderHelper.getInstance(mcontext).displayImage(""+hashMap.get("icon"), img, R.drawable.icon, 100);
		// Only the exact string "true" picks the tick image; any other value, including a Boolean
		// true, picks the cross.
		if(hashMap.get("state").equals("true")){
			state.setBackgroundResource(R.drawable.img_true);	
		}else{
			state.setBackgroundResource(R.drawable.img_cross);	
		}
		toulan.setText(""+hashMap.get("tip"));
		jitian.setText(""+hashMap.get("finish_count"));
		shuoming.setText(""+hashMap.get("recommend"));
		
	}
	
	/**
	 * Stretches the window to fill the screen in both directions on a transparent background.
	 */
	public void initWindow() {
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}
}
