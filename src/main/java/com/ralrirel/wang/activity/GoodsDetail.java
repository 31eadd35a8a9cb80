/*
 * Shows a product's image carousel: onCreate reads the "goodId" extra, binds the dot row and
 * pager, then posts the id to the goods endpoint. When the reply's "result" is "200", dataRefresh
 * copies image URLs into arrayList and initViewPager builds one dot per image, attaches the
 * adapter and starts auto-scrolling. MyOnPageChangeListener keeps the focused dot in step with the
 * pager through the shared arrayList and oldPosition. onDestroy stops the scrolling begun in
 * initViewPager.
 */
package com.ralrirel.wang.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.app.utils.DisplayUtil;
import com.ralrirel.http.HttpData;
import com.ralrirel.wang.recycle.AutoScrollViewPager;
import com.ralrirel.wang.recycle.BannerEventClick;
import com.ralrirel.wang.recycle.ImagePagerAdapter;
import com.ralrirel.wang.recycle.ListUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************
 * 商品详情页
 *****************************************/
public class GoodsDetail extends BaseActivity {
	private LinearLayout mainLayout;
	private AutoScrollViewPager aViewPager;
	/**
	 * Image URLs for the carousel; dataRefresh appends to it, and both the dot count and the
	 * page-to-dot modulo depend on its size.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();
	/**
	 * Index of the dot now drawn as focused; it starts at 0 because initDots gives the first dot
	 * the focused background.
	 */
	private int oldPosition = 0;
	private String goodId;
	private String session;
	private String token;
	/**
	 * First entry of the reply's goods_img array, kept after the images are read.
	 */
	private JSONObject goodObject;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodsdetail);
		
		goodId = getIntent().getStringExtra("goodId");
		
		initView();
		initData();
		// Called after initView so that the success path can reach mainLayout and aViewPager.
		goodsdetailNet(goodId);
	}
	
	/**
	 * 点击事件
	 */
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.back:
				// 返回
				MediaTools.play(R.raw.btn);
				this.finish();
				break;
		}
	}
	
	private void initView()
	{
		mainLayout = (LinearLayout)findViewById(R.id.mainlayout);
		aViewPager = (AutoScrollViewPager)findViewById(R.id.vp);
	}
	
	private void initData()
	{
	}
	
	/**
	 * 获取商品详情网络请求
	 */
	private void goodsdetailNet(String idString)
	{
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		// The token is an MD5 hash of a fixed prefix joined to the current session, and it is sent
		// next to the session.
		token = MD5.getMd5("TOKEN_SALT_PLACEHOLDER" + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("goods_id", idString);
		params.addBodyParameter("ref", "goods");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,"https://uc.babyapp.example/goods",params,
				new RequestCallBack<String>() {
					
					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:http://uc.babyapp.example/lucky");
					}
					
					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						Log.d("TAG", "加载中...");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG",
									"后台返回："
											+ new JSONObject(responseInfo.result));
							// The body is parsed again for each use; only a "result" of "200"
							// reaches dataRefresh, and any other code is silently ignored.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								// 调取刷新接口
								dataRefresh(new JSONObject(responseInfo.result).getJSONArray("goods_img"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d("TAG", "加载失败...");
					}
				});
		
	}
	
	
	private void dataRefresh(JSONArray jsonArray) {
		try{
			// 轮播图片
			for (int i = 0; i < jsonArray.getJSONObject(0).getJSONArray("goods_img").length(); i++) {
				arrayList.add(jsonArray.getJSONObject(0).getJSONArray("goods_img").getString(i));
			}
			// Runs once the list is filled, because initDots and the adapter both size themselves
			// from arrayList.
			initViewPager();

			//商品对象
			goodObject = jsonArray.getJSONObject(0);
			
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 模拟从服务器取得数据
	 */
	private void getData() {
		arrayList.add("http://img2.cache.netease.com/ent/2012/8/3/2012080303380055dd4.jpg");
		arrayList.add("http://img2.cache.netease.com/ent/2012/8/3/2012080303380055dd4.jpg");
		arrayList.add("http://img2.cache.netease.com/ent/2012/8/3/2012080303380055dd4.jpg");
		arrayList.add("http://img2.cache.netease.com/ent/2012/8/3/2012080303380055dd4.jpg");
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageSelected(int position) {
			Log.d("TAG", "进来---");
			
			// Clears the old dot before marking the new one; the pager hands in large virtual
			// positions, so the modulo maps them back to a real index, e.g. position 1073741821
			// with 4 images gives dot 1.
			mainLayout.getChildAt(oldPosition).setBackgroundResource(
					R.drawable.dot_normal);
			mainLayout.getChildAt(position % ListUtils.getSize(arrayList))
					.setBackgroundResource(R.drawable.dot_focused);
			
			oldPosition = (position % ListUtils.getSize(arrayList));
		}
		
	}
	
	public void initViewPager() {
		// Dots are added before the adapter, so the listener's getChildAt finds a child for every
		// image index.
		initDots();
		aViewPager.setAdapter(new ImagePagerAdapter(this, arrayList,
				new BannerEventClick() {
					
					@Override
					public void eventClick() {
					}
				}));
		aViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// 设置轮播间隔时间
		aViewPager.setInterval(2000);
		aViewPager.startAutoScroll();
		
		// 开始轮播位置
		if (ListUtils.getSize(arrayList) > 0) {
			// Starts mid-range at a multiple of the image count, so the carousel can scroll both
			// ways and lands on image 0 to match the first focused dot; with 4 images, 1073741823
			// minus 3 gives 1073741820.
			aViewPager.setCurrentItem(Integer.MAX_VALUE / 2
					- Integer.MAX_VALUE / 2 % ListUtils.getSize(arrayList));
		}
		
	}
	
	/**
	 * 设置底部导航栏
	 */
	private void initDots() {
		// Adds one dot per URL, with only index 0 focused; dots are appended to mainLayout, which
		// this class never clears.
		for (int i = 0; i < arrayList.size(); i++) {
			if (i == 0) {
				
				mainLayout.addView(setDaoHangText(R.drawable.dot_focused));
			} else {
				mainLayout.addView(setDaoHangText(R.drawable.dot_normal));
			}
		}
		
	}
	
	/**
	 * 导航栏样式
	 * 
	 * @param resourceId 背景资源
	 * @return 导航圆点
	 */
	private View setDaoHangText(int resourceId) {
		
		View imageView = new View(this);
		// 定义一个dp单位
		LinearLayout.LayoutParams Viewpar = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 8),
				DisplayUtil.dip2px(this, 8));
		// The size is 8dp turned into pixels, but setMargins takes raw pixels, so the 10 px gap
		// does not scale with density.
		Viewpar.setMargins(10, 10, 10, 10);
		imageView.setLayoutParams(Viewpar);
		imageView.setBackgroundResource(resourceId);
		return imageView;
	}
	
	/**
	 * Activity销毁时停止广告轮播
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (aViewPager != null) {
			// Halts the timer started by startAutoScroll in initViewPager; the null check covers
			// the case where the view was never found.
			aViewPager.stopAutoScroll();
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}
	
}
