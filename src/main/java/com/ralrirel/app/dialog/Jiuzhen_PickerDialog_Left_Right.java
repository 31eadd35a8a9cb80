/*
 * Shows a bottom-anchored dialog with two wheel pickers, years on the left and months on the
 * right, and passes the chosen pair to a YjDialogClick callback. onCreate inflates the layout,
 * widens the window, builds both padded lists in InitView and wires the buttons in InitData. A
 * message posted from InitView later loads the lists into the pickers and scrolls them to the
 * constructor's year and month. Each picker's selection lives in its num scroll offset, which is
 * turned back into a list index on confirm.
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
import com.ralrirel.app.interfaces.YjDialogClick;
import com.ralrirel.app.ui.Jiuzhen_PickerView_Left;
import com.ralrirel.app.ui.Jiuzhen_PickerView_Right;

import java.util.ArrayList;
import java.util.List;

public class Jiuzhen_PickerDialog_Left_Right  extends NewBaseDialog {
	
	private static final String TAG = "GiftMainMenuDialog";
	/**
	 * Holds this dialog from onCreate until dismiss, and is null otherwise.
	 */
	public static  Jiuzhen_PickerDialog_Left_Right mLauncher=null;

  private Context context;
	
	/** 滚轮控件 */
	private Jiuzhen_PickerView_Left pickerView_left;//年份选择
	private Jiuzhen_PickerView_Right pickerView_right;//月份选择
	
	/** 滚轮相关变量 选择器中数据 */
	private List<Object> data_left=new ArrayList<Object>();
	private List<Object> data_right=new ArrayList<Object>();
	
	/** 标题 */
	private TextView title;
	private String titleString;
	
	private Window window=null;
	
	/**
	 * 相关按钮
	 */
	private Button sureButton,cancelButton;
	
	private YjDialogClick yDialogClick;
	
	private int year;
	private int month;
	
	/**
	 * 构造方法
	 */
	public Jiuzhen_PickerDialog_Left_Right(Context context,YjDialogClick yDialogClick,String title,int year,int month) {
		super(context, R.style.MyDialogStyleBottom);
		this.context = context;
		this.yDialogClick=yDialogClick;
		this.titleString=title;
		this.setCanceledOnTouchOutside(true);
		this.month=month;
		this.year=year;
		
	}
	
	  /**
	   * Anchors the window bottom-left and sets it to the default display's full width in pixels.
	   */
	  public void windowDeploy(){
		  window = getWindow(); //得到对话框
		  WindowManager.LayoutParams wl = window.getAttributes();
		  wl.gravity = Gravity.BOTTOM|Gravity.LEFT; //设置重力
		  WindowManager m = window.getWindowManager();
		  Display d = m.getDefaultDisplay(); //为获取屏幕宽、高

		  wl.width = d.getWidth(); //设置宽度
		  window.setAttributes(wl);
	  }
	
	/**
	 * 将月份字符串转为整数
	 */
	private int returnMonth(String data) {
		Log.d("TAG", "再次湖区："+data.substring(0, 1));
		if (data.substring(0, 1).equals("0")) {		
			return  Integer.parseInt(data.replace("0", ""));
		}else{
			return Integer.parseInt(data);
		}
	}

	
	public void setSelect_Left(Object select) {
		// index stays 0 when nothing matches, which selects the top of the list. A match at
		// position i gives index i-2, because two blank rows lead the list.
		int i, index = 0;
		for (i = 0; i < data_left.size(); i++) {
			if (data_left.get(i).equals(select)) {
				index = i-2;	
				break;
			}
		}
		setSelectIndex_Left(index);
	}

	public void setSelectIndex_Left(int index) {
		// Indices outside 0 to size-4 leave the picker unchanged. The offset is negative: index 2
		// with cellHeight h gives num = -2h.
		if (index>=0&&index<=data_left.size()-4) {		
			pickerView_left.num = -index * pickerView_left.cellHeight;
			pickerView_left.invalidate();
		}
	}
	
	public void setSelect_Right(Object select) {
		int i, index = 0;
		for (i = 0; i < data_right.size(); i++) {
			if (data_right.get(i).equals(select)) {
				index = i-2;	
				break;
			}
		}
		setSelectIndex_Right(index);
	}

	public void setSelectIndex_Right(int index) {
		if (index>=0&&index<=data_right.size()-4) {		
			pickerView_right.num = -index * pickerView_right.cellHeight;
			pickerView_right.invalidate();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		this.setContentView(R.layout.jiuzhen_pickerlayout_left_right);
		mLauncher=this;
		Log.d("TAG", "获取当前的年份："+year);
	
		windowDeploy();
		
		InitView();
		InitData();

	}
	
	private String  twoLength(String time) {
		return  ((time.length()<2)?("0"+time):(time));
	}
	
	private void InitView(){
		sureButton=(Button) findViewById(R.id.sure);
		cancelButton=(Button) findViewById(R.id.cancel);
		title=(TextView)findViewById(R.id.title);
		pickerView_left=(Jiuzhen_PickerView_Left)findViewById(R.id.pickview_left);
		pickerView_right=(Jiuzhen_PickerView_Right)findViewById(R.id.pickview_right);
		title.setText(titleString);
		
		// 1994, 1995 and the two years after year become blank rows. That leaves two blanks at
		// each end around the real years from 1996 up to year.
		for(int i=1994;i<=year+2;i++){
			if (i==1994||i==1995||i==year+1||i==year+2) {
				data_left.add("");
			}else{
			data_left.add(i+"年");
			}
		}
		
		// Builds 16 rows: blanks at positions 0, 1, 14 and 15, and "01月" to "12月" at positions 2
		// to 13.
		for (int i=-1;i<=14;i++) {
			if (i==-1||i==0||i==13||i==14) {
				data_right.add("");
			}else{
			data_right.add(twoLength(""+i)+"月");
			}
		}

		handler.sendEmptyMessageDelayed(0, 10);
		
	}
	

	/**
	 * 初始化标题和按钮事件
	 */
	private void InitData(){
		
		title.setText(titleString);
		
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Inverts setSelectIndex: "03月" sits at position 4 and setSelect stored -2h, so
				// -(-2h)/h + 2 gives 4 again.
				int index_left=-pickerView_left.num/pickerView_left.cellHeight+2;
				Log.d("TAG", "左边："+pickerView_left.data.get(index_left)+"位置："+(index_left-2));
				int index_right=-pickerView_right.num/pickerView_right.cellHeight+2;
				Log.d("TAG", "右边："+pickerView_right.data.get(index_right)+"位置："+(index_right-2));
				
				// Only the month row is checked for blank. Otherwise the year and month labels are
				// joined, passed to title, and the dialog closes.
				if ((""+pickerView_right.data.get(index_right)).length()==0) {
				Toast.makeText(context, "请选择日期", Toast.LENGTH_SHORT).show();
				}else {
					yDialogClick.title((String)pickerView_left.data.get(index_left)+pickerView_right.data.get(index_right));
				dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				
				yDialogClick.cancelClick();
			}
		});

	}
	
	
	/** 延迟填充滚轮数据并选中当前年月 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {

			Log.d("AG", "你好哇");
			pickerView_left.setData(data_left);
			setSelect_Left(year+"年");
		
			pickerView_right.setData(data_right);
			setSelect_Right((twoLength(""+month))+"月");
			
		};
	};

	@Override
	public void dismiss() {
		super.dismiss();
		mLauncher=null;
	}
}
