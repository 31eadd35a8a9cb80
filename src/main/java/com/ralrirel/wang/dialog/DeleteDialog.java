/*
 * Shows a confirm dialog on the deletedialog layout and reports the user's choice through a
 * DialogClick listener. The btn_ok button notifies dialogCancel, while btn_cancel first sends a
 * reset request and then notifies dialogOk. When the server accepts the reset, the "guide" and
 * "start" settings are cleared and Main_Home is told to refresh its data.
 */
package com.ralrirel.wang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalvazo.lotterywheel.interfaceutil.DialogClick;
import com.ralrirel.app.utils.AppSettings;
import com.dorvirix.tools.Prefs;
import com.loopj.android.http.RequestParams;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.http.HttpClient;
import com.ralrirel.http.HttpData;
import com.ralrirel.http.HttpResult;
import com.ralrirel.http.IHttpResponse;

public class DeleteDialog extends Dialog {
	Context context;
	Window mWindow;
public	DialogClick dialogClick;
	View view;
	TextView message;
	Button queding;
	TextView tishitille;
	 public DeleteDialog(Context context,DialogClick dialogClick){
		 super(context);
		 this.context=context;
		 this.dialogClick=dialogClick;
	       // A transparent background lets the layout's own shape show without the default dialog
	       // frame.
	       mWindow=getWindow();
          mWindow.setBackgroundDrawable(new ColorDrawable(0));
      
	       setCanceledOnTouchOutside(true);
	       // Android requires a window feature to be requested before any content is set, so this
	       // call must stay ahead of setContentView.
	       requestWindowFeature(Window.FEATURE_NO_TITLE);
	       mWindow.setContentView(R.layout.deletedialog);

	 }
	  // 设置监听
		public void setDialogClick(DialogClick dialogClick) {
			this.dialogClick = dialogClick;
		}
	 public DeleteDialog(Context context,String messages){
		 super(context);
		 this.context=context;
       mWindow=getWindow();
       mWindow.setBackgroundDrawable(new ColorDrawable(0));
       setCanceledOnTouchOutside(true);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       mWindow.setContentView(R.layout.deletedialog);
	 }
	 
	 /**
		 * 重置
		 */
		private void reset(){
				// Posts ref=reset with the user request parameters to the routine endpoint; on
				// failure the result shows its own message and no setting is touched.
				RequestParams params = HttpClient.getRequestParamsUser();
				params.add("ref", "reset");
				HttpClient post = new HttpClient(HttpData.Patient + "routine", params,
						HttpResult.class, new IHttpResponse<HttpResult>() {
							@Override
							public void onHttpResponse(HttpResult result) {
								if (result.isSuccess()) {
									Prefs.setBoolean("guide", false);
									AppSettings.removePreference(context, "start");
									// Runs only after success, so home data is refreshed from the
									// cleared settings.
									Main_Home.instance.changeData();
								} else
									result.showMessage();
							}
						});
				post.showProgerss();
		}
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.deletedialog);
		   
	        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Called on the listener given to the constructor or to setDialogClick; the
					// constructor that takes a message sets none.
					dialogClick.dialogCancel();
				}
			});
	        
	        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					reset();
		        	dialogClick.dialogOk();
				}
			});   
	    }
	
	
}
