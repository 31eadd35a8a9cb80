/*
 * Shows one product's picture carousel: onCreate takes the product id from the launching intent,
 * binds the views, then posts an authenticated request for that product. A successful reply fills
 * arrayList with image URLs, and initViewPager builds the auto-scrolling pager plus one dot view
 * per image inside mainLayout. MyOnPageChangeListener then keeps the highlighted dot in step with
 * the page shown, using oldPosition to clear the previous one, and onDestroy stops the scrolling
 * started there.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.recyclebanner.AutoScrollViewPager;
import com.ralrirel.app.recyclebanner.BannerEventClick;
import com.ralrirel.app.recyclebanner.ImagePagerAdapter;
import com.ralrirel.app.recyclebanner.ListUtils;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.DisplayUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetail extends BaseActivity {
    
    /**
     * Image URLs shown by the pager, in server order; the dot for image i is child i of
     * mainLayout, so its size also drives the page-to-dot modulo.
     */
    private ArrayList<String> arrayList = new ArrayList<String>();  
    /**
     * Index of the dot currently drawn as focused; starts at 0 to match initDots, which focuses
     * the first dot.
     */
    private int oldPosition = 0;  
    private LinearLayout mainLayout; 
    private AutoScrollViewPager aViewPager;
	
    private String  goodId;
    private String  session;
    private String  token;
    private JSONObject goodObject;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.goodsdetail);    
        goodId = getIntent().getStringExtra("goodId");
        
		initView();
        initData();
        goodsdetailNet(goodId);
	}
	
  	//点击交互 
  	public void onClick(View v){
		 switch (v.getId()) {
		 case R.id.back:
			 MediaTools.play(this, R.raw.btn);
			 finish();
			 break;
		 }
	 }
  	 
  	private void initView(){
  		mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
        aViewPager = (AutoScrollViewPager) findViewById(R.id.vp);
        
  	}
  	
	private void initData(){
		
	}
	
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}
	//商品详情
	private void goodsdetailNet(String idString){ 
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
        // The token is the MD5 of the shared key followed by the session, so it must be recomputed
        // whenever the session changes; both are sent with the request.
        token = MD5.getMd5(Config.COMKEY + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("goods_id", idString);
		params.addBodyParameter("ref", "goods");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "goods",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
                        Log.d("TAG", "链接中..." + ":" + Config.DOMAIN + "lucky");
					}
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
						Log.d("TAG", "加载中...");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {					
						// 加载网络图片
						try {
							Log.d("TAG", "后台返回："+ new JSONObject(responseInfo.result));
							// The body is parsed again for each use; any parse error or missing
							// "result" key lands in the catch, and a result other than "200" is
							// silently ignored, leaving the carousel empty.
							if(new JSONObject(responseInfo.result).getString("result").equals("200")){
								// Expected shape: a top-level "goods_img" array whose first object
								// holds its own "goods_img" array of URL strings.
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
	  
	/**
	 * Appends every URL from the first object's inner "goods_img" array, then builds the pager; an
	 * empty outer array or missing key throws before initViewPager, so no pager or dots appear and
	 * goodObject stays null.
	 */
	private void dataRefresh(JSONArray jsonArray){
		 try {
		    	for (int i = 0; i < jsonArray.getJSONObject(0).getJSONArray("goods_img").length(); i++) {
		    		arrayList.add(jsonArray.getJSONObject(0).getJSONArray("goods_img").getString(i));
				}    	
			 	initViewPager();
                // Keeps the first product object for later use; it is set only after the pager is
                // built.
                goodObject = jsonArray.getJSONObject(0);
            } catch (JSONException e) {
				e.printStackTrace();
			}
	}
	
    private void getData(){  
    	arrayList.add("http://img2.cache.netease.com/ent/2012/8/3/2012080303380055dd4.jpg");
    	arrayList.add("http://img2.cache.netease.com/ent/2012/8/3/2012080303380055dd4.jpg");
    	arrayList.add("http://img2.cache.netease.com/ent/2012/8/3/2012080303380055dd4.jpg");
    	arrayList.add("http://img2.cache.netease.com/ent/2012/8/3/2012080303380055dd4.jpg");
    }  
      
    public void initViewPager(){  
    	initDots();
        aViewPager.setAdapter(new ImagePagerAdapter(this, arrayList,new BannerEventClick() {
					@Override
					public void eventClick() {
						
					}
			}));
        
        aViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Interval in milliseconds between automatic page turns.
        aViewPager.setInterval(2000);
        aViewPager.startAutoScroll();
        if (ListUtils.getSize(arrayList) > 0) {
            // Starts near the middle of a huge virtual page range so the user can swipe either
            // way, snapped down to a multiple of the image count so the first image shows: with 4
            // images, 1073741823 % 4 = 3, giving page 1073741820, and 1073741820 % 4 = 0.
            aViewPager.setCurrentItem(Integer.MAX_VALUE/2-Integer.MAX_VALUE/2%ListUtils.getSize(arrayList));
        }
    }  
      
    private void initDots(){
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == 0) {
                mainLayout.addView(setDaoHangText(R.drawable.dot_focused));
            } else {
                mainLayout.addView(setDaoHangText(R.drawable.dot_normal));
            }
        }
   
    }
  
    /**
     * Builds one indicator dot: an 8dp square view whose drawable is the given resource.
     */
    private View setDaoHangText(int id){  
        View text = new View(this);  
        LinearLayout.LayoutParams Viewpar = new LinearLayout.LayoutParams(
        		DisplayUtil.dip2px(this, 8),
        		DisplayUtil.dip2px(this, 8));  
        // setMargins takes raw pixels, so the gap between dots is 10px on every side and does not
        // scale with density as the dot size does.
        Viewpar.setMargins(10, 10, 10, 10);  
        text.setLayoutParams(Viewpar);  
        text.setBackgroundResource(id);  
        return text;  
    }  
     
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageSelected(int position) {    
            Log.d("TAG", "进来---");
        	// Page positions grow without bound, so the selected position is reduced modulo the
        	// image count to find its dot: with 4 images, page 1073741821 maps to dot 1.
        	mainLayout.getChildAt(oldPosition).setBackgroundResource(R.drawable.dot_normal);
        	mainLayout.getChildAt(position%ListUtils.getSize(arrayList)).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position%ListUtils.getSize(arrayList); 
        }  
          
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {     
          
        }  
          
        public void onPageScrollStateChanged(int state) {     
          
        }  
          
    }  
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aViewPager != null) {
        	// Stops the timed page changes begun in initViewPager once the screen is torn down.
        	aViewPager.stopAutoScroll();
        }
    }
}
