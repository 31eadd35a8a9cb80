/*
 * Builds the personal page. Views are looked up by id into fields, and each row or button then
 * gets a click listener that starts its own activity: login, settings, ZiXunActivity,
 * TeZhenActivity, the flower web page or MyBuysActivity. onResume reloads the member id and phone
 * binding state from HttpData each time the page resumes, so a binding made in LoginActivity shows
 * on return. InitView must run before initListener, which uses the fields it fills.
 */
package com.ralrirel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.DailyManagerActivity;
import com.ralrirel.app.HonghuaWebviewNewActivity;
import com.ralrirel.app.LoginActivity;
import com.ralrirel.app.MyBuysActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.SettingActivity;
import com.ralrirel.app.TeZhenActivity;
import com.ralrirel.app.ZiXunActivity;
import com.ralrirel.app.net.HttpData;

public class WodeFragment extends Fragment {
	private View view;
	private RelativeLayout wodezixun,wodetezhen,wodeshezhi,wodexiaohonghua,wodegoumai;
	private Button go_bind;
	

	private TextView number;
	private TextView bind_number;

	private ImageView head;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container passed in is not used.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.wodelayout, null);
		InitView();
		InitData();
		initListener();
		return view;
	}

	private void InitView() {
		
		number = (TextView) view.findViewById(R.id.number);
		bind_number = (TextView) view.findViewById(R.id.bind_number);
		go_bind = (Button) view.findViewById(R.id.go_bind);
		head =  (ImageView) view.findViewById(R.id.head);
		

		wodezixun = (RelativeLayout) view.findViewById(R.id.wodezixun);
		wodetezhen = (RelativeLayout) view.findViewById(R.id.wodetezhen);
		wodeshezhi = (RelativeLayout) view.findViewById(R.id.wodeshezhi);
		wodexiaohonghua = (RelativeLayout) view.findViewById(R.id.wodexiaohonghua);
		wodegoumai = (RelativeLayout) view.findViewById(R.id.rl_my_buys);
		
	}

	private void InitData() {
		// Only logs; all shown data is set in onResume instead.
		Log.d("TAG", "加载数据-----WodeFragment");
	}
	
	private void initListener() {
		go_bind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				
			}
		});
		wodeshezhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), SettingActivity.class));
			}
		});
		wodezixun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),ZiXunActivity.class);
				startActivity(intent);
				
			}
		});
		wodetezhen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),TeZhenActivity.class);
				startActivity(intent);
				
			}
		});
		wodexiaohonghua.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent2  = new Intent(getActivity(),HonghuaWebviewNewActivity.class);
				intent2.putExtra("title", "备孕小红花");
				// The URL is read when the row is clicked, from the static
				// DailyManagerActivity.instance, which must already hold its beiyunbaoFragment by
				// then.
				intent2.putExtra("target", DailyManagerActivity.instance.beiyunbaoFragment.flower_url);
				startActivity(intent2);
			}
		});
		wodegoumai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MyBuysActivity.class));
			}
		});
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, so the label follows any change to the member id in HttpData.
		number.setText("宝宝号  "+HttpData.getMemberID());
		// 11 位手机号视为已绑定，显示时隐去中间四位
		if (HttpData.getPhone().length() == 11) {
			bind_number.setVisibility(View.VISIBLE);
			go_bind.setVisibility(View.GONE);
			// Keeps the first three and last four characters, so an 11-character value abcdefghijk
			// is shown as abc****hijk.
			bind_number.setText("已绑定  " + HttpData.getPhone().substring(0, 3) + "****" + HttpData.getPhone().substring(HttpData.getPhone().length() - 4, HttpData.getPhone().length()));
		} else {
			// Any other length, including empty, hides the number and shows the bind button
			// instead.
			bind_number.setVisibility(View.GONE);
			go_bind.setVisibility(View.VISIBLE);
		}

	}

}
