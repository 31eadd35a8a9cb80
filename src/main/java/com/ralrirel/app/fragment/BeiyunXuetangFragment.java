/*
 * Shows a list of items in a ListView and, when a row is tapped, raises that row's read count and
 * opens WebviewShareActivity with the item's URL and id. The list is handed in through getInstance
 * and kept in a field until onCreateView gives it to the adapter.
 */
package com.ralrirel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrirel.app.R;
import com.ralrirel.app.WebviewShareActivity;
import com.ralrirel.app.adapter.XuetangListAdapter;
import com.ralrirel.app.net.bean.XuetangItem_item;

import java.util.ArrayList;

public class BeiyunXuetangFragment extends Fragment{
	
	private ArrayList<XuetangItem_item> arrayList =new ArrayList<XuetangItem_item>();
	private ListView listView;
	private XuetangListAdapter xuetangListAdapter;
	public static BeiyunXuetangFragment getInstance(ArrayList<XuetangItem_item> arrayList, int num) {
		BeiyunXuetangFragment beiyunXuetangFragment = new BeiyunXuetangFragment();  
		// The caller's list is kept by reference, so changes the caller makes to it later also
		// reach this fragment.
		beiyunXuetangFragment.arrayList=arrayList;
		return beiyunXuetangFragment; 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.beiyunxuetangfragment, null);
		listView = (ListView) view.findViewById(R.id.xuetangList);
		xuetangListAdapter = new XuetangListAdapter(getActivity());
		listView.setAdapter(xuetangListAdapter);
		// If getInstance was not used, the adapter gets the empty list from the field initializer.
		xuetangListAdapter.setmLists(arrayList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read back from the adapter at the tapped position, so its URL and id
				// belong to that row.
				XuetangItem_item item =(XuetangItem_item) parent.getAdapter().getItem(position);
				xuetangListAdapter.addReadCount(position);
				
		    	Intent intent =new Intent(getActivity(),WebviewShareActivity.class);
		    	intent.putExtra("title", "备孕学堂");
		    	// The title is fixed, while target and news_id carry the tapped item's URL and id.
		    	intent.putExtra("target", item.getUrl());
		    	intent.putExtra("news_id",item.getId() );
		    	startActivity(intent);
			}
		});
		return view;
	}
}
