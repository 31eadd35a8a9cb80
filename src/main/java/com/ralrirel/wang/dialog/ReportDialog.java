/*
 * Shows the reportdialog layout and forwards button taps to a DialogClick listener: next calls
 * dialogOk and two calls dialogCancel. The flag string decides which controls appear; only "0"
 * keeps the one text and the two button visible.
 */
package com.ralrirel.wang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalvazo.lotterywheel.interfaceutil.DialogClick;
import com.ralrirel.app.R;

public class ReportDialog extends Dialog {
	private Window mWindow;
	private Context mcontext;
	public DialogClick dialogClick;
	private TextView one;
	private Button two,next;
	private String flag;

	 public ReportDialog(Context context,DialogClick menuClick,String flag){
		 super(context);
		 mcontext = context;
			this.dialogClick = menuClick;
			this.flag=flag;
	       mWindow=getWindow();
         mWindow.setBackgroundDrawable(new ColorDrawable(0));
	       // A tap outside the dialog closes it without calling the listener.
	       setCanceledOnTouchOutside(true);
	       requestWindowFeature(Window.FEATURE_NO_TITLE);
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
		next=(Button) findViewById(R.id.next);
		
		// flag must not be null; any value other than "0" hides one and two, leaving next as the
		// only action.
		if(!flag.equals("0")){
			one.setVisibility(View.GONE);
			two.setVisibility(View.GONE);
		}
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	
	
	public void initWindow() {
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

}
