/*
 * Sets up the ovulation test strip screen's title and its "help" button text. Its click handler
 * closes the screen with a button sound on back, and only logs a message for the right-hand
 * button.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.dorvirix.tools.MediaTools;

public class SzTest extends BaseActivity implements OnClickListener{
	private TextView title;
	private Button right;
	private ListView szlist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sztest);
		initView();
		initData();
	}
	private void initView() {
		// The right-hand button, the title and the list are bound here, but only the title and
		// button text are filled in.
		right = (Button) findViewById(R.id.right);
		title = (TextView) findViewById(R.id.title);
		szlist = (ListView) findViewById(R.id.shizhilist);
	}
	private void initData() {
		title.setText("排卵试纸");
		right.setText("帮助");

	}
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MediaTools.play(SzTest.this, R.raw.btn);
			finish();
			break;
		case R.id.right:
			// The help button only logs a message; nothing else happens yet.
			Log.d("TAG", "点击帮助按钮-----");
			break;
		default:
			break;
		}
	}

}
