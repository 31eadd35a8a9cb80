/*
 * Shows a dialog along the bottom edge of the screen with two scroll pickers, hours on the left
 * and minutes on the right. It reports the chosen pair through YjDialogClick. InitView fills both
 * lists with two blank entries at each end. A message handled 10 ms later loads the lists into the
 * pickers and scrolls each one to its default. A picker's offset num divided by cellHeight gives
 * its top row, and the selected entry sits two rows below it. That is why selection subtracts 2
 * and confirmation adds 2.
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
import android.widget.Toast;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.interfaces.YjDialogClick;
import com.ralrirel.app.ui.PickerView_Left;
import com.ralrirel.app.ui.PickerView_Right;

import java.util.ArrayList;
import java.util.List;

public class ShuimianJilu_Left_Right extends NewBaseDialog{
	private static final String TAG = "GiftMainMenuDialog";

	private Context context; // 上下文
	private YjDialogClick yDialogClick;
	private Button sureButton,cancelButton;

	/** 当前dialog所在Window对象 */
	private Window window = null;

	private TextView title;
	private String titleString,defaultLeft,defaultRight;
	private List<Object> data_left = new ArrayList<Object>();
	private List<Object> data_right = new ArrayList<Object>();
	private PickerView_Right pickerView_right; // 数据选择器
	private PickerView_Left pickerView_left; // 数据选择器

	public ShuimianJilu_Left_Right(Context ctx ,YjDialogClick yDialogClick,String title,String defaultLeft,String defaultRight) {
		super(ctx,R.style.MyDialogStyleBottom);
		context = ctx;
		this.yDialogClick = yDialogClick;
		this.titleString = title;
		this.defaultLeft = defaultLeft;
		this.defaultRight = defaultRight;
		setCanceledOnTouchOutside(true); // 外部点击取消
	}

	public void windowDeploy() {
		window = getWindow();

		WindowManager.LayoutParams wl = window.getAttributes();
		// Bottom gravity plus a width equal to the display width makes the dialog span the full
		// width of the screen.
		wl.gravity = Gravity.BOTTOM | Gravity.LEFT;
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		// 设置窗口的宽度为屏幕的宽度
		wl.width = d.getWidth();
		// 应用于Window
		window.setAttributes(wl);
	}

	/**
	 * 设置选中的位置,从0开始
	 * @param select
	 */
	public void setSelect_Left(Object select)
	{
		// If the value is not found, index stays 0, which selects position 2, the first real
		// entry. A match at position i scrolls to i-2; for example, "5点" sits at position 6 and
		// gives index 4.
		int index = 0;
		for (int i = 0; i < data_left.size(); i++)
		{
			if(data_left.get(i).equals(select))
			{
				index =  i-2;
				break;
			}

		}
		setSelectIndex_Left(index);
	}
	/**
	 * 设置开始位置,从0开始
	 * @param index
	 */
	public void setSelectIndex_Left(int index)
	{
		// Accepts indices 0 through size-4, which is 0 to 24 for the 28 hour entries. Any other
		// value, including the -2 or -1 from matching a leading blank, leaves the picker where it
		// is.
		if(index>=0 &&index<=data_left.size()-4)
		{
			// A negative offset scrolls the list up by index rows; for example, index 4 gives num
			// = -4*cellHeight, and invalidate redraws the picker.
			pickerView_left.num=-index*pickerView_left.cellHeight;
			pickerView_left.invalidate();
		}

	}

	/**
	 * 设置选中的位置,从0开始
	 * @param select
	 */
	public void setSelect_Right(Object select)
	{
		int index = 0;
		for (int i = 0; i < data_right.size(); i++)
		{
			if(data_right.get(i).equals(select))
			{
				index =  i-2;
				break;
			}

		}
		setSelectIndex_Right(index);
	}
	/**
	 * 设置开始位置,从0开始
	 * @param index
	 */
	public void setSelectIndex_Right(int index)
	{
		if(index>=0 &&index<=data_right.size()-4)
		{
			pickerView_right.num=-index*pickerView_right.cellHeight;
			pickerView_right.invalidate();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.pickerlayout_left_right);
		mLauncher = this;
		windowDeploy();
		InitView();
		InitData();
		pickerView_left.setClick(new MenuClick() {

			@Override
			public void menuClick(String string, int type) {
				Log.d("TAG", "type："+type);

			}
		});
	}

	/**
	 * Prefixes "0" to strings shorter than two characters, so "7" becomes "07" and an empty string
	 * becomes "0".
	 */
	private String twoLength(String string){
		if(string.length()<2){
			string = "0" + string;
		}
		return string;
	}

	/**
	 * 初始化滚动视图
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			Log.d("AG","你好哇");
			// Runs after onCreate has returned; the picker fields are already set because InitView
			// assigns them before posting this message.
			pickerView_left.setData(data_left);
			setSelect_Left(defaultLeft);
			pickerView_right.setData(data_right);
			setSelect_Right(defaultRight);
		}

	};

	private void InitView() {
		sureButton = (Button) findViewById(R.id.sure);
		cancelButton = (Button) findViewById(R.id.cancel);
		title = (TextView) findViewById(R.id.title);
		pickerView_left = (PickerView_Left) findViewById(R.id.pickview_left);
		pickerView_right = (PickerView_Right) findViewById(R.id.pickview_right);
		title.setText(titleString);


		// 添加可选的时和分，首尾各留两个空项
		for (int i = -1; i <= 26; i++) {

			// Positions 0-1 and 26-27 hold blanks, giving 28 entries in all. Hour 24 is shown as
			// 00, so the real values read 1 through 23, then 00.
			if(i==-1||i==0||i==25||i==26){
				data_left.add("");
			}
			else{
				if(i==24){
					data_left.add("00点");
				}else{
					data_left.add(i+"点");
				}
			}
		}
		Log.d("TAG","时的总长："+data_left.size());
		for (int i = -1; i <= 62; i++) {

			// Minutes use the same layout: 64 entries, blanks at positions 0-1 and 62-63, and 60
			// shown as 00.
			if(i==-1||i==0||i==61||i==62){
				data_right.add("");
			}
			else{
				if(i==60){
					data_right.add("00分");
				}else{
					data_right.add(i+"分");
				}
			}
		}
		Log.d("TAG","分的总长："+data_right.size());

		handler.sendEmptyMessageDelayed(0,10);
	}

	/**
	 * Initializes the dialog elements.
	 */
	private void InitData() {
		title.setText(titleString);
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reverses the selection step: num = -4*cellHeight gives 4+2 = 6, the position
				// setSelect_Left chose. Integer division discards a partly scrolled row.
				int index_left = (-pickerView_left.num/pickerView_left.cellHeight+2);
				Log.d("TAG","左边："+pickerView_left.data.get(index_left)+"位置："+(index_left-2));

				int index_right = (-pickerView_right.num/pickerView_right.cellHeight+2);
				Log.d("TAG","右边："+pickerView_right.data.get(index_right)+"位置："+(index_right-2));

				// A blank right entry shows a toast and keeps the dialog open; the left entry is
				// not checked.
				if((pickerView_right.data.get(index_right)+"").length()==0){
					Toast.makeText(context,"请选择日期",Toast.LENGTH_SHORT).show();
				}else{
					yDialogClick.title(pickerView_left.data.get(index_left)+""+pickerView_right.data.get(index_right));
					dismiss();
				}

			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before cancelClick runs, so the callback already sees
				// mLauncher as null. An outside touch also closes the dialog but calls neither
				// callback.
				dismiss();
				yDialogClick.cancelClick();
			}
		});
	}

	/**
	 * The currently shown dialog, or null when none is shown.
	 */
	public static ShuimianJilu_Left_Right mLauncher = null;

	/**
	 * Dismisses the dialog.
	 */
	@Override
	public void dismiss() {

		super.dismiss();

		// Clear the static reference to the dismissed dialog.
		mLauncher = null;

	}

}
