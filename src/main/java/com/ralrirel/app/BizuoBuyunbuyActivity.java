/*
 * Result screen with three actions: the back button plays a click sound and closes it, the reset
 * label asks for confirmation and on OK opens BizuoJianchaActivity and closes this screen, and the
 * main button opens KeshiList with a "dept" extra. onCreate inflates the layout, looks up the
 * views, wires the listeners and then fills the ad container through the shared AdViewUtil
 * instance, which onDestroy releases. The touch listeners only swap colours and backgrounds for
 * press feedback, and the click listeners do the navigation.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.jdadsdk.JDBannerAdView;
import com.qq.e.ads.banner.BannerView;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.DeleteDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AdViewUtil;

/**
 * 不孕不育检查
 */
public class BizuoBuyunbuyActivity extends BaseActivity{


	private LinearLayout button;
	private TextView resetView;
	private ImageButton backButton;
    private TextView top;
    private TextView btn;
	/**
	 * Built on the first reset click and reused for later clicks, so the same dialog and callback
	 * serve every prompt.
	 */
	private DeleteDialog deleteDialog;
    private JDBannerAdView _bannerAdView;
    private BannerView bv;

    /**
     * Container that AdViewUtil fills in onCreate; initView must find it before the ad call runs.
     */
    private FrameLayout mFlAdView;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bizuobuyunbuyulayout);
		// initView must run before initListener, because the listeners dereference the view fields
		// it assigns.
		initView();
		initData();
		initListener();
        AdViewUtil.getInstant().show(this, mFlAdView,9);
	}
    /**
     * 获得控件
     */
	private void initView(){
		button = (LinearLayout) findViewById(R.id.ensure);
		backButton = (ImageButton) findViewById(R.id.back);
		resetView = (TextView) findViewById(R.id.reset);
        top = (TextView) findViewById(R.id.top);
        btn = (TextView) findViewById(R.id.btn);

        mFlAdView = (FrameLayout) findViewById(R.id.fl_ad_view);
	}
	/**
	 * 数据初始化
	 */
	private void initData(){
		
	}
    /**
     * 监听
     */
	private void initListener(){
        // Press feedback: on ACTION_DOWN the button and both its labels switch to the focus look,
        // and on ACTION_UP they return to white; any other action leaves the current look in
        // place.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    button.setBackgroundResource(R.drawable.tdround_bg_focus);
                    top.setTextColor(getResources().getColor(R.color.bggreen));
                    btn.setTextColor(getResources().getColor(R.color.bggreen));
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    button.setBackgroundResource(R.drawable.tdround_bg);
                    top.setTextColor(getResources().getColor(R.color.white));
                    btn.setTextColor(getResources().getColor(R.color.white));
                }

                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs and the click listener set below fires.
                return false;
            }
        });
        resetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    Drawable drawable = getResources().getDrawable(R.drawable.pic_reset_press);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    // setCompoundDrawables draws with the drawable's own bounds, so setBounds to
                    // its minimum size is needed first or the icon would not appear.
                    resetView.setCompoundDrawables(drawable, null, null, null);
                    resetView.setTextColor(getResources().getColor(R.color.tv_6));
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    Drawable drawable = getResources().getDrawable(R.drawable.pic_reset_normal);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    resetView.setCompoundDrawables(drawable, null, null, null);
                    resetView.setTextColor(getResources().getColor(R.color.tv_3));
                }

                return false;
            }
        });
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                MediaTools.play(BizuoBuyunbuyActivity.this, R.raw.btn);
				BizuoBuyunbuyActivity.this.finish();
			}
		});
		resetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog and its callbacks are created only once; later clicks just show it
				// again.
				if (deleteDialog == null) {
					deleteDialog = new DeleteDialog(BizuoBuyunbuyActivity.this, new DialogClick() {
						@Override
						public void dialogOk() {
							deleteDialog.dismiss();
							Intent intent = new Intent(BizuoBuyunbuyActivity.this,BizuoJianchaActivity.class);
							startActivity(intent);
							// Finishing after starting the next screen removes this result screen,
							// so going back from there does not return here.
							BizuoBuyunbuyActivity.this.finish();
						}
						@Override
						public void dialogCancel() {
							deleteDialog.dismiss();
						}
					}, "                  确定重测吗?                  ");
				}
				deleteDialog.show();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BizuoBuyunbuyActivity.this,KeshiList.class);
				// Passes the fixed string "shengzhi" under the key "dept"; BizuoyunyunqianActivity
				// opens the same KeshiList with "fuchan" instead.
				intent.putExtra("dept","shengzhi");
				startActivity(intent);
			}
		});
		
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the show call in onCreate on the same shared AdViewUtil instance.
        AdViewUtil.getInstant().onDestroy();
    }
}
