/*
 * Shows a reminder screen with a large button that opens a hospital list, a back button, and a
 * no-remind action behind a confirmation dialog. initData reads the id and position extras before
 * the listeners are attached. noremind then uses them to close the reminder on the server and
 * refresh the matching row in TodayBeiyunActivity. Unlike the Tezhenli screen, no list is loaded
 * here, and a successful close also finishes this activity.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.DeleteDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.dorvirix.tools.MediaTools;

public class JinriBeiyunyunqianActivity extends BaseActivity {

	private ImageButton backButton;
	private LinearLayout button;
	private DeleteDialog deleteDialog;
	private Button noremand;
	private TextView resetView;
	private TextView top;
	private TextView btn;
	/**
	 * Both default to 0 when the launching intent carries no such extra.
	 */
	private int id;
	private int position;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jinribeiyunqianlayout);
		initView();
		initData();
		
		initListener();
	}
	
	private void initView() {
		
		button = (LinearLayout) this.findViewById(R.id.ensure);
		backButton = (ImageButton) this.findViewById(R.id.back);
		resetView = (TextView) this.findViewById(R.id.reset);
		noremand = (Button) this.findViewById(R.id.noremind);
		top = (TextView) this.findViewById(R.id.top);
		btn = (TextView) this.findViewById(R.id.btn);
	}
	
	private void initData() {

		id = getIntent().getIntExtra("id", 0);
		position = getIntent().getIntExtra("position", 0);
	}
	
	private void initListener() {
		
      // Recolours the container and both TextViews together so the whole button looks pressed;
      // returning false lets the click listener still fire.
      button.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					button.setBackgroundResource(R.drawable.tdround_bg_focus);
					top.setTextColor(getResources().getColor(R.color.bggreen));
					btn.setTextColor(getResources().getColor(R.color.bggreen));
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					button.setBackgroundResource(R.drawable.tdround_bg);
					top.setTextColor(getResources().getColor(R.color.white));
					btn.setTextColor(getResources().getColor(R.color.white));
				}
				return false;
			}
      });
      
      backButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
				MediaTools.play(JinriBeiyunyunqianActivity.this, R.raw.btn);
          	finish();
          }
      });
      button.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {

              // The target comes from getEnsureIntent, and finishing means back does not return to
              // this screen.
              startActivity(getEnsureIntent());
              JinriBeiyunyunqianActivity.this.finish();
          }
      });
      noremand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Created lazily on the first tap and reused on later taps.
				if(deleteDialog == null)
				{
					deleteDialog = new DeleteDialog(JinriBeiyunyunqianActivity.this, new DialogClick() {
						
						@Override
						public void dialogOk() {
							noremind();
							deleteDialog.dismiss();
						}
						
						@Override
						public void dialogCancel() {
							deleteDialog.dismiss();
						}
					}, "确定不再提醒吗？");
				}
				
				deleteDialog.show();
			}
		});
      
	}
	
	/** 按钮打开的页面：妇产科的医院列表 */
	protected Intent getEnsureIntent() {
		// Being protected, this can be overridden by a subclass to send the button elsewhere; the
		// dept extra is always fuchan here.
		Intent intent = new Intent(this, KeshiList.class);
		intent.putExtra("dept", "fuchan");
		return intent;
	}

	private void noremind() {
		
        // Authentication parameters come from HttpClient.getRequestParamsUser instead of being
        // built by hand as in the xUtils-based screen.
        RequestParams requestParams = HttpClient.getRequestParamsUser();
		// Same close path as the other screen but with HttpData.Patient as the base: id 3 gives
		// HttpData.Patient + "v2/preg/3/close".
		new HttpClient(HttpData.Patient + "v2/preg/" + id+ "/close", requestParams, HttpResult.class, new IHttpResponse<HttpResult>() {

			@Override
			public void onHttpResponse(HttpResult result) {
				
				// On success the row at position is refreshed and this screen closes; otherwise
				// nothing happens and the screen stays open.
				if(result.isSuccess()) {
					TodayBeiyunActivity.todayBeiyunActivity.refreshList(position);
					finish();
				}
			}
		});
    }

}
