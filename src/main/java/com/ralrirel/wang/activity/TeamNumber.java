/*
 * Lists the members of a team. The caller passes the members as a serializable list extra. An
 * entry for the team itself, built from the logo, zx, zr, fzr and id extras, is put in front of
 * them before the whole list goes to TeamListAdapter.
 */
package com.ralrirel.wang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.wang.adapter.TeamListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamNumber extends BaseActivity{

	private ListView teamListView;
	private TeamListAdapter tAdapter;
	private 
	ArrayList<HashMap<String, String>> arrayList;
	private TextView title;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teamcylayout);
		
		initView();
		initData();
	}

	private void initView() {
		
		title=(TextView)findViewById(R.id.title);
		teamListView=(ListView)findViewById(R.id.doctorList);
	}
	
	private void initData(){
		title.setText("团队成员");
		
		// The cast assumes the caller put an ArrayList of string maps under list, and this same
		// list is changed in place below.
		arrayList=(ArrayList<HashMap<String, String>>)getIntent().getSerializableExtra("list");
		
		HashMap<String, String> hashMap=new HashMap<String, String>();
		
		hashMap.put("avatar", getIntent().getStringExtra("logo"));
		hashMap.put("doc_name", getIntent().getStringExtra("zx"));
		hashMap.put("dept", getIntent().getStringExtra("zr"));
		hashMap.put("hospital", getIntent().getStringExtra("fzr"));
		hashMap.put("doc_id", getIntent().getStringExtra("id"));
		// Only this built entry is given type 1 here; the members that were passed in keep
		// whatever keys they arrived with.
		hashMap.put("type", "1");
		
		// Inserting at index 0 shifts every passed member down one place, so the team entry is
		// drawn first.
		arrayList.add(0,hashMap);
		
		Log.d("TAG", "长度："+arrayList.size()+"----"+"内容："+arrayList);
		
		tAdapter=new TeamListAdapter(this);
		teamListView.setAdapter(tAdapter);
		tAdapter.setmLists(arrayList);
		
	}
	
	
	
	/**
	 * Back plays the click sound and closes; other ids are ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			MediaTools.play(R.raw.btn);
			finish();
			break;
		default:
			break;
		}	
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
}
