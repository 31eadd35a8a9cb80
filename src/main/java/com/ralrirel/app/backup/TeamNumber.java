/*
 * Shows the list of team members handed in by the caller. onCreate sets the layout, initView looks
 * up the views, and then initData reads a serialized list of string maps from the intent extra
 * "list". initData either binds that list to the list view through TeamListAdapter or shows the
 * empty layout. initView must run first, because initData writes to the views it fills in. The
 * back button, through onClick, plays a click sound and closes the screen.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.TeamListAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.dorvirix.tools.MediaTools;

import java.util.HashMap;
import java.util.List;

/**
 * 团队成员（得到数据显示列表）
 */
public class TeamNumber extends BaseActivity {

	private RelativeLayout emptyLayout;
	private TextView title;
	private ListView teamListView;
	private View two_view;
	private List<HashMap<String, String>> arrayList;
	private TeamListAdapter tAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teamcylayout);
		initView();
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		teamListView = (ListView) findViewById(R.id.doctorList);
		two_view = findViewById(R.id.two_view);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);

	}

	private void initData() {
		title.setText("团队成员");

		// The cast requires the extra to hold a List of HashMap<String, String>; each map supplies
		// one row to the adapter.
		arrayList = (List<HashMap<String, String>>) getIntent()
				.getSerializableExtra("list");

		// A non-empty list shows the divider view and the list and hides the empty layout. Zero
		// entries shows only the empty layout.
		if (arrayList.size() > 0) {
			two_view.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			teamListView.setVisibility(View.VISIBLE);
			Log.d("TAG", "长度：" + arrayList.size() + "----内容：" + arrayList);
			tAdapter = new TeamListAdapter(this);
			teamListView.setAdapter(tAdapter);
			// The adapter is attached before it has data, so the rows come from setmLists.
			tAdapter.setmLists(arrayList);

		} else {
			two_view.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			teamListView.setVisibility(View.GONE);
		}

	}

	public void onClick(View v) {

		switch (v.getId()) {

		// Only the back id is handled here; any other id passed in does nothing, not even the
		// sound.
		case R.id.back:
			MediaTools.play(this, R.raw.btn);
			finish();

			break;
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

}
