/*
 * Shows the same bottom-anchored picker layout as the age picker, here offering the even counts 0
 * to 10, preset to day. onCreate sizes the window to full width, builds the padded list and posts
 * a message that gives the list to the PickerView and scrolls to day. The confirm button maps the
 * scroll offset back to a list entry, passes it to YjDialogClick.title and then dismisses.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.YjDialogClick;
import com.ralrirel.app.ui.PickerView;

import java.util.ArrayList;
import java.util.List;

public class PickerDialog_GoodsCount extends NewBaseDialog {

	private Button sureButton;
	private Button cancelButton;
	private Context context ;
	private YjDialogClick yDialogClick;
	private String titleString;
	private String day;
	private TextView title;
	private static final String TAG = "GiftMainMenuDialog";
	private PickerView pickerView;
	public static PickerDialog_GoodsCount mLauncher = null;
	/**
	 * There are two blanks at each end around the values, so list entry i sits at scroll index
	 * i-2.
	 */
	private List<Object> data = new ArrayList<Object>();

	public PickerDialog_GoodsCount(Context context , YjDialogClick yDialogClick,String title,String day) {
		super(context,R.style.MyDialogStyleBottom);
		this.context = context;
		this.yDialogClick = yDialogClick;
		this.titleString = title;
		this.day = day;
		Log.d("TAG","day："+day+"");
		setCanceledOnTouchOutside(true);
	}

	private Window window =null;
	  /**
		 * 设置窗口显示
		 */
		public void windowDeploy(){
	    	window = getWindow(); //得到对话框窗口
	    	WindowManager.LayoutParams wl = window.getAttributes();
	    	wl.gravity = Gravity.LEFT|Gravity.BOTTOM;
	    	WindowManager m = window.getWindowManager();  
	        Display d = m.getDefaultDisplay();
	        wl.width =  d.getWidth();
	    	//将设置好的属性set回去
	    	window.setAttributes(wl);
		}

	//选中指定的值
	public void setSelect(Object select)  {
		// If day matches nothing, or is null, index 0 selects the first value, 0.
		int index = 0;
		for (int i = 0; i < data.size(); i++)
		{
			if (data.get(i).equals(select)) {
				index = i - 2;
				break;
			}
		}
		setSelectIndex(index);

	}

	//滚动到指定位置
	public void setSelectIndex(int index){
		// With 10 entries the accepted range is 0 to 6; any other index leaves the scroll position
		// unchanged.
		if (index >= 0 && index <= data.size()-4) {
			pickerView.num = -index * pickerView.cellHeight;
			pickerView.invalidate();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.pickerlayout);
		mLauncher = this;
		//设置窗口显示
		windowDeploy();
		InitView();
		InitData();
	}

	private void InitView(){
		sureButton = (Button)findViewById(R.id.sure);
		cancelButton = (Button)findViewById(R.id.cancel);
		title = (TextView)findViewById(R.id.title);
		pickerView = (PickerView)findViewById(R.id.pickview);
		title.setText(titleString);
		data.add("");
		data.add("");
		// Only even i are added, giving 0, 2, 4, 6, 8 and 10, so with the padding the list is 10
		// entries long.
		for (int i = 0; i<=11; i++) {
			if(i%2==0){
				data.add(i+"");
			}
		}
		data.add("");
		data.add("");
		// This runs on a later main-loop pass, after InitData has bound the buttons.
		handler.sendEmptyMessageDelayed(0,10);
	}

	private void InitData(){
		title.setText(titleString);
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the inverse of setSelectIndex: day "4" is entry 4, which is scroll index
				// 2 and num = -2*cellHeight, and here 2+2 gives entry 4 again.
				int index = - pickerView.num / pickerView.cellHeight + 2;
				Log.d("TAG","你好："+pickerView.data.get(index)+"位置："+(index-2));
				yDialogClick.title((String) pickerView.data.get(index));
				dismiss();

			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				yDialogClick.cancelClick();

			}
		});
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.d("AG","你好哇");
			pickerView.setData(data);
			setSelect(day);
		}
	};


	@Override
	public void dismiss() {
		super.dismiss();
		// Clears the static reference that onCreate set.
		mLauncher = null;
	}

  

}
