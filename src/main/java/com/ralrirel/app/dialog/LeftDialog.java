/*
 * Shows an image dialog pinned to the left edge that acts on touch gestures: a tap opens
 * WebviewNewActivity with the stored title and target, and a leftward drag closes it. onTouchEvent
 * reads each gesture across its down, move and up events through the shared start and end
 * coordinates. Both outcomes call dialogOk on the callback before dismissing.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.ralrirel.app.R;
import com.ralrirel.app.WebviewNewActivity;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.tools.ImageLoaderHelper;

public class LeftDialog extends NewBaseDialog{

	private Window mWindow;
	private int posotion = 0;

	private Context context;
	private String title;
	private String target;
	private String url;
	private DialogClick dialogClick;
	public ImageView imageButton;
	/**
	 * endX and endY are reset to 0 on each down, so a gesture with no move still reads as a tap
	 * when the finger lifts.
	 */
	private int startX, startY, endX, endY;
	public LeftDialog(Context context,String title, String url, String target,DialogClick dialogClick) {
		super(context, R.style.DialogStyleShop);
		this.context = context;
		this.url = url;
		this.target = target;
		this.title = title;
		this.dialogClick = dialogClick;
		// requestWindowFeature must run before any content is set, so it stays here ahead of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);//点击外部可关闭
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		mWindow.setGravity(Gravity.LEFT);//显示位置左边
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftlayout);
		imageButton = (ImageView) findViewById(R.id.adsButtom);
		ImageLoaderHelper.getInstance(context).displayImage(url, imageButton,R.drawable.guide_page_1,0);
	}

	/**
	 * 监听左右划动触摸屏幕
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = (int) event.getX();
				startY = (int) event.getY();
				endX = 0;
				endY = 0;
				Log.d("TAG","放下startX："+startX +"===startY:"+startY);
				posotion =(int) event.getX();//获取触摸事件触摸方位的X坐标
				break;
			case MotionEvent.ACTION_UP:
					Log.d("TAG","拿起startX："+endX +"===startY:"+endY);
				Log.d("TAG","距离距离====："+(endX - startX));
				// This counts as a tap unless the last move drifted 100 px or more on either axis;
				// with no move, endX is 0 and the tap wins. Down at x=50 with the last move at
				// x=180 gives 130 >= 100, so nothing opens.
				if(!((endX - startX >= 100 || endX - startX <= - 100 || endY - startY >= 100 || endY - startY <= - 100) && endX != 0) ) {
					Log.d("TAG","触发触摸事件2222222222222222222");
						Intent intent = new Intent(context,
								WebviewNewActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("target", target);
						intent.putExtra("type", "normal");
						context.startActivity(intent);
						dialogClick.dialogOk();
						dismiss();
					Log.d("TAG","触点击摸事件111111111111111111");
				}
				break;
			case MotionEvent.ACTION_MOVE:
				endX = (int) event.getX();
				endY = (int) event.getY();
				Log.d("TAG","移动startX："+endX +"===startY:"+endY);
				Log.d("TAG","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ub8fa"+(  event.getX() - posotion));
				// This closes the dialog during the drag, before the finger lifts: down at x=300
				// and a move to x=100 give -200, which is below -180.
				if((  event.getX() - posotion<-180)){
					dialogClick.dialogOk();
					dismiss();
				}
				break;
			case MotionEvent.ACTION_OUTSIDE:
				Log.d("TAG","\ufffd\ufffd\u013b\ufffd\ufffd\ufffd\ufffd\ufffd");
				break;
			case MotionEvent.ACTION_SCROLL:
				Log.d("TAG","\ufffd\ufffd\u013b\ufffd\ufffd\ufffd\u04b2\ufffd");
				break;
			default:
				break;
		}
		// Every event still goes on to the base class, so its own touch handling keeps working.
		return super.onTouchEvent(event);
	}

}
