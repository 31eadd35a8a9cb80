/*
 * Shows a bottom-anchored, full-width dialog with one scroll picker of day counts from 2天 to 14天,
 * and hands the chosen string to a YjDialogClick. onCreate sizes the window, fills the list and
 * wires the buttons. A message posted 10 ms later loads the list into the picker and scrolls it to
 * the day passed to the constructor. The selection is held only as the picker's scroll offset num.
 * setSelectIndex writes it and the sure button reads it back, both shifted by the same two padding
 * rows.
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

/***
 * 天数选择对话框
 *
 */
public class Pl_PickerDialog_Jq extends NewBaseDialog {

	private Context context;
	private Button sureButton;
	private Button cancelButton;
	private TextView title;
	private String titleString;

	private PickerView pickerView;
	/**
	 * Picker rows are two empty strings, then 2天 through 14天, then two more empty strings, 17
	 * entries in all; the blank rows pad both ends.
	 */
	private List<Object> data = new ArrayList<Object>();

	private YjDialogClick yDialogClick;
	private String day;

	/**
	 * Points at the shown dialog from onCreate until dismiss clears it.
	 */
	public static Pl_PickerDialog_Jq mLauncher;

	private static final String TAG = "GiftMainMenuDialog";

	public Pl_PickerDialog_Jq(Context context, YjDialogClick yDialogClick,
							  String title, String day) {
		super(context, R.style.MyDialogStyleBottom);
		this.context = context;
		this.yDialogClick = yDialogClick;
		titleString = title;
		this.day = day;
		Log.d("TAG", "day：" + day);
		setCanceledOnTouchOutside(true);
	}

	private Window window = null;

	/**
	 * 设置对话框显示在底部并横向铺满
	 */
	public void windowDeploy() {
		window = getWindow(); // 得到对话框
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM | Gravity.LEFT; // 设置重力
		// 以下这两句是为了保证按钮可以水平满屏
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		wl.width = d.getWidth();
		window.setAttributes(wl);
	}

	// 根据对应的String设置当前的选择
	public void setSelect(Object select) {
		int index = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).equals(select)) {
				// Shifts by the two leading blank rows, so "3天" at row 3 gives index 1; if select
				// is absent, index stays 0 and the picker scrolls to 2天.
				index = i - 2;
				break;
			}
		}
		setSelectIndex(index);
	}

	public void setSelectIndex(int index) {
		// Accepts 0 to size minus 4, which is 0 to 13 here; any other value leaves the scroll
		// unchanged. Index 1 gives num = -cellHeight.
		if (index < 0 || index > data.size() - 4) {
			return;
		} else {
			pickerView.num = -index * pickerView.cellHeight;
			pickerView.invalidate();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.pickerlayout); // 设置视图
		mLauncher = Pl_PickerDialog_Jq.this;
		windowDeploy();
		InitView();
		InitData();
	}

	/**
	 * Built with the no-argument Handler, so it runs on the looper of the thread that constructs
	 * the dialog; the delayed message lets onCreate finish before the picker gets its data and
	 * selection.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("AG", "你好哇");
			pickerView.setData(data);
			setSelect(day);
		}
	};

	private void InitView() {
		sureButton = (Button) findViewById(R.id.sure);
		cancelButton = (Button) findViewById(R.id.cancel);
		title = (TextView) findViewById(R.id.title);
		pickerView = (PickerView) findViewById(R.id.pickview);
		title.setText(titleString);
		for (int i = 0; i <= 16; i++) {
			if (i == 0 || i == 1 || i == 15 || i == 16) {
				data.add("");
			} else {
				data.add(i + "天");
			}
		}
		handler.sendEmptyMessageDelayed(0, 10);
	}

	private void InitData() {
		title.setText(titleString);
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Inverts setSelectIndex: num = -cellHeight gives 1 + 2 = row 3, "3天". The cast
				// relies on every row added here being a String.
				int index = -pickerView.num / pickerView.cellHeight + 2;
				Log.d("TAG",
						"你好：" + pickerView.data.get(index) + "位置："
								+ (index - 2));
				yDialogClick.title((String) pickerView.data.get(index));
				dismiss();

			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Dismisses before notifying, so the listener already sees mLauncher as null.
				yDialogClick.cancelClick();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		mLauncher = null;
	}
}
