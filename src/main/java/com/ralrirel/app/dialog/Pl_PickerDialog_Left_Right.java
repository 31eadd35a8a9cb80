/*
 * Shows a bottom, full-width dialog with two linked pickers, months 01月 to 12月 on the left and
 * days on the right, and passes the joined choice, such as 03月15日, to a YjDialogClick. The day
 * list is rebuilt whenever the month changes. On first load it uses the month string given to the
 * constructor, and later it uses the left picker's MenuClick callback. Day counts come from
 * getDaysOfMonth, with February's length decided by the current calendar year. Each picker keeps
 * its selection only as a scroll offset num, shifted by two blank padding rows at each end of
 * every list.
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
import java.util.Calendar;
import java.util.List;

/***
 * 月、日选择对话框
 *
 */
public class Pl_PickerDialog_Left_Right extends NewBaseDialog {

	private Context context;
	private Button sureButton;
	private Button cancelButton;
	private TextView title;
	private String titleString;

	private PickerView_Left pickerView_left;
	private PickerView_Right pickerView_right;
	/**
	 * Both lists start and end with two empty strings; data_left holds 16 rows and data_right
	 * holds the month's day count plus 4.
	 */
	private List<Object> data_left = new ArrayList<Object>();
	private List<Object> data_right = new ArrayList<Object>();

	private YjDialogClick yDialogClick;
	private String month;
	private String day;

	/**
	 * Set in onCreate and cleared in dismiss.
	 */
	public static Pl_PickerDialog_Left_Right mLauncher;

	private static final String TAG = "GiftMainMenuDialog";

	public Pl_PickerDialog_Left_Right(Context context,
			YjDialogClick yDialogClick, String title, String month, String day) {
		super(context, R.style.MyDialogStyleBottom);
		this.context = context;
		this.yDialogClick = yDialogClick;
		titleString = title;
		setCanceledOnTouchOutside(true);
		this.month = month;
		this.day = day;
		Log.d("TAG", "month：" + month + "====day：" + day);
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

	private int returnMonth(String getMonth) {
		Log.d("TAG", "再次湖区：" + getMonth.substring(0, 1));
		// Removes every "0", but only for strings starting with 0, so "03" becomes 3 while "10"
		// and "12" go straight to parseInt.
		if (getMonth.substring(0, 1).equals("0")) {
			return Integer.parseInt(getMonth.replace("0", ""));
		} else {
			return Integer.parseInt(getMonth);
		}

	}

	// 根据对应的String设置当前的选择
	public void setSelect_Left(Object select) {
		int index = 0;
		for (int i = 0; i < data_left.size(); i++) {
			if (data_left.get(i).equals(select)) {
				// Two blank rows come before the first real entry, so "03月" at row 4 gives index
				// 2; an unmatched value leaves index 0, the first real row.
				index = i - 2;
				break;
			}
		}
		setSelectIndex_Left(index);
	}

	public void setSelectIndex_Left(int index) {
		// The valid range is 0 to size minus 4; outside it the picker keeps its current offset.
		if (index < 0 || index > data_left.size() - 4) {
			return;
		} else {
			pickerView_left.num = -index * pickerView_left.cellHeight;
			pickerView_left.invalidate();
		}
	}

	// 根据对应的String设置当前的选择
	public void setSelect_Right(Object select) {
		int index = 0;
		for (int i = 0; i < data_right.size(); i++) {
			if (data_right.get(i).equals(select)) {
				index = i - 2;
				break;
			}
		}
		setSelectIndex_Right(index);
	}

	public void setSelectIndex_Right(int index) {
		if (index < 0 || index > data_right.size() - 4) {
			return;
		} else {
			pickerView_right.num = -index * pickerView_right.cellHeight;
			pickerView_right.invalidate();
		}
	}

	private Calendar calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.pickerlayout_left_right); // 设置视图
		mLauncher = Pl_PickerDialog_Left_Right.this;
		// year is fixed here and decides February's length for every later rebuild of the day
		// list.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		Log.d("TAG", "获取当前的年份：" + year);
		windowDeploy();
		InitView();
		InitData();
		// Registered after InitView so pickerView_left exists; each callback rebuilds data_right
		// through setRight.
		pickerView_left.setClick(new MenuClick() {

			@Override
			public void menuClick(String string, int type) {
				Log.d("TAG", "type：" + type);
				setRight(string, type);
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("AG", "你好哇");
			pickerView_left.setData(data_left);
			setSelect_Left(month);
			// Order matters: the day list must be built for the chosen month before
			// setSelect_Right can find the day. For example, "02月" becomes "02" and then 2, giving
			// 28 or 29 day rows.
			setRight_first("", returnMonth(month.replace("月", "")));
			setSelect_Right(day);
		}
	};

	private int year;
	private int daysOfMonth;// 代表某月的天数

	public boolean isLeapYear(int year) {

		// Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
		if ((year % 100 == 0 && year % 400 == 0)
				|| (year % 100 != 0 && year % 4 == 0)) {

			return true;
		}

		return false;

	}

	// 获取某个月的天数。
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		// daysOfMonth is a field, so a month outside 1 to 12 returns whatever the previous call
		// stored, or 0 before any call.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysOfMonth = 31;
			break;
		case 2:

			if (isLeapyear) {
				daysOfMonth = 29;
			} else {
				daysOfMonth = 28;
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysOfMonth = 30;
			break;
		}
		return daysOfMonth;

	}

	public void day_28_29_30_31(int end) {
		// Appends without clearing, so callers clear first. For end 30 the loop runs i = -1..32,
		// with blanks at -1, 0, 31 and 32 and "01日" to "30日" between, 34 rows in all.
		for (int i = -1; i <= end + 2; i++) {
			if (i == -1 || i == 0 || i == end + 2 - 1 || i == end + 2) {
				data_right.add("");
			} else {
				data_right.add(twoLength(i + "") + "日");
			}
		}
		pickerView_right.setData(data_right);
	}

	public void setRight(String string, int type) {
		// Treats the left picker's type as one more than the month number, so type 3 builds the
		// days of month 2.
		int getmonth = type - 1;
		data_right.clear();
		day_28_29_30_31(getDaysOfMonth(isLeapYear(year), getmonth));
	}

	public void setRight_first(String string, int type) {
		data_right.clear();
		day_28_29_30_31(getDaysOfMonth(isLeapYear(year), type));
	}

	// 选中的月份晚于当前月份时属于上一年
	public static int yearOf(String title) {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		// Reads the digits before the first 月. Calendar.MONTH is zero-based, hence the +1. In
		// March, "05月" is later than 3, so the previous year is returned.
		int pickedMonth = Integer.parseInt(title.substring(0, title.indexOf("月")).trim());
		if (pickedMonth > now.get(Calendar.MONTH) + 1) {
			year--;
		}
		return year;
	}

	private String twoLength(String string) {
		if (string.length() < 2) {
			// Pads one-character strings only: "7" becomes "07", while "12" stays as it is.
			string = "0" + string;
		}
		return string;
	}

	private void InitView() {
		sureButton = (Button) findViewById(R.id.sure);
		cancelButton = (Button) findViewById(R.id.cancel);
		title = (TextView) findViewById(R.id.title);
		pickerView_left = (PickerView_Left) findViewById(R.id.pickview_left);
		pickerView_right = (PickerView_Right) findViewById(R.id.pickview_right);
		title.setText(titleString);
		for (int i = -1; i <= 14; i++) {
			if (i == -1 || i == 0 || i == 13 || i == 14) {
				data_left.add("");
			} else {
				data_left.add(twoLength(i + "") + "月");
			}
		}
		handler.sendEmptyMessageDelayed(0, 10);
	}

	private void InitData() {
		title.setText(titleString);
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int index_left = -pickerView_left.num / pickerView_left.cellHeight + 2;
				Log.d("TAG",
						"你好：" + pickerView_left.data.get(index_left) + "位置："
								+ (index_left - 2));
				int index_right = -pickerView_right.num
						/ pickerView_right.cellHeight + 2;
				Log.d("TAG",
						"你好：" + pickerView_right.data.get(index_right) + "位置："
								+ (index_right - 2));
				// A blank padding row under the right picker means no day is chosen, so a toast
				// asks for one and the dialog stays open.
				if ((pickerView_right.data.get(index_right) + "").length() == 0) {
					Toast.makeText(context, "请选择日期", Toast.LENGTH_SHORT).show();
				} else {
					// Joins the month and day rows, so "03月" and "15日" give "03月15日".
					yDialogClick.title((String) pickerView_left.data.get(index_left)
							+ pickerView_right.data.get(index_right));
					dismiss();
				}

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

	@Override
	public void dismiss() {
		super.dismiss();
		mLauncher = null;
	}
}
