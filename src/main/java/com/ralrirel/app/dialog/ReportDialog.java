/*
 * Shows a transparent, untitled dialog from the reportdialog layout whose buttons forward to a
 * DialogClick without closing the dialog themselves. The flag string decides the content: "0"
 * keeps the one text and the two button, and any other value hides both, leaving only next.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.DialogClick;

public class ReportDialog extends NewBaseDialog{
	private Context mcontext;
	private String flag;
	private TextView one;
	private Button next;
	private Button two;
	public DialogClick dialogClick;

	/**
	 * 构造函数
	 */
	public ReportDialog(Context context,DialogClick menuClick,String flag) {
		super(context);
		this.mcontext=context;
		this.dialogClick=menuClick;
		this.flag=flag;
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		setCanceledOnTouchOutside(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 注意一定要在setContentView之前调用。否则会出现闪退的现象
		mWindow.setContentView(R.layout.reportdialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportdialog);
		initView();
	}

	private void initView() {
		one=(TextView) findViewById(R.id.one);
		two=(Button) findViewById(R.id.two);
		next=(Button) findViewById(R.id.next);//递交
		// flag must be non-null here; only "0" keeps both views visible.
		if (!flag.equals("0")) {
			one.setVisibility(View.GONE);
			two.setVisibility(View.GONE);
		}
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does not dismiss here; any closing happens in the listener.
				dialogClick.dialogOk();
			}
		});
		two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogClick.dialogCancel();
			}
		});
	}

	/**
	 * 初始化window
	 */
	private Window mWindow;
	/**
	 * Public; it re-reads the window and stretches the dialog to the full parent size in both
	 * directions over a transparent background.
	 */
	public void initWindow() {
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
	}

}
