/*
 * Shows the last period start date and cycle length saved in preferences under "shijian" and
 * "zhouqi". Once both are set, the start button opens a loading dialog. The dialog's callback sets
 * the "showrili" flag and replaces this screen with PailuanActivity. The values are read in
 * onCreate and again in every onResume, so edits made in PlEditinforActivity (opened by the fix
 * id) appear on return.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.PlloadDialog;
import com.ralrirel.app.interfaces.MenuClick;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AppSettings;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 排卵计算器
 */
public class PlJisuanqi extends BaseActivity {
	private TextView kaishi;
	private TextView zhouqi;
	private Button start;
	private PlloadDialog plloadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pljisuanqilayout);
		initTitle(Color.parseColor("#FFFEBF56"));
		initView();
		initData();
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	private void initView() {
		kaishi = (TextView) findViewById(R.id.kaishi);
		zhouqi = (TextView) findViewById(R.id.zhouqi);
		start = (Button) findViewById(R.id.start);
		// Only swaps background and text color to give a pressed look; returning false lets the
		// click still reach onClick.
		start.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					start.setBackgroundResource(R.drawable.yjround_focus);
					start.setTextColor(getResources().getColor(R.color.pljisuanqi));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					start.setBackgroundResource(R.drawable.pl_new_round);
					start.setTextColor(getResources().getColor(R.color.white));
				}
				return false;
			}
		});
	}

	private void initData() {
		beiyunData();
	}

	private void beiyunData() {
		// Both keys must be present; if either is missing, both fields show the placeholder "未知",
		// which onClick treats as unset.
		if (AppSettings.getPrefString(PlJisuanqi.this, "shijian", null) != null && AppSettings.getPrefString(PlJisuanqi.this, "zhouqi", null) != null) {
			kaishi.setText(AppSettings.getPrefString(PlJisuanqi.this, "shijian", null));
			zhouqi.setText(AppSettings.getPrefString(PlJisuanqi.this, "zhouqi", null));
		} else {
			kaishi.setText("未知");
			zhouqi.setText("未知");
		}
	}

	// 将秒级时间戳转换为日期字符串
	public String getTime(long time) {
		// java.sql.Date takes milliseconds, so seconds are multiplied by 1000; e.g. 86400 becomes
		// 86,400,000 ms, one day after the epoch, formatted in the default time zone.
		Date date = new Date(time * 1000);
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy年MM月dd日");
		String dateString = simFormat.format(date);
		return dateString;
	}

	public void onClick(View view) {
		MediaTools.play(PlJisuanqi.this, R.raw.btn);
		switch (view.getId()) {
		case R.id.start:
			// The start date is checked first, so when both values are missing only the date toast
			// appears; trimmed "未知" or empty text both count as unset.
			if (kaishi.getText().toString().trim().equals("未知") || kaishi.getText().toString().length() == 0) {
				Toast.makeText(PlJisuanqi.this, "请设置上次来月经时间", Toast.LENGTH_SHORT).show();
			} else if (zhouqi.getText().toString().trim().equals("未知") || zhouqi.getText().toString().length() == 0) {
				Toast.makeText(PlJisuanqi.this, "请设置月经周期", Toast.LENGTH_SHORT).show();
			} else {
				// A new dialog is built on each valid tap; the callback ignores title and pos.
				plloadDialog = new PlloadDialog(PlJisuanqi.this, new MenuClick() {

					@Override
					public void menuClick(String title, int pos) {
						AppSettings.setPrefString(PlJisuanqi.this, "showrili", "showrili");
						plloadDialog.dismiss();
						startActivity(new Intent(PlJisuanqi.this, PailuanActivity.class));
						// Finishing removes this screen, so back from PailuanActivity does not
						// return here.
						finish();
					}
				}, "十分卖力的生成排卵日历");
				plloadDialog.show();

			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.fix:
			startActivity(new Intent(PlJisuanqi.this, PlEditinforActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because onResume also follows onCreate, the preferences are read twice at first start.
		initData();
	}
}
