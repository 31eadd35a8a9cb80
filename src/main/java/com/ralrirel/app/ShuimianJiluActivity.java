/*
 * Records last night's sleep: the user picks a bedtime and a wake time through picker dialogs and
 * toggles one or more sleep-condition codes, and the finish button checks that all three are set
 * before posting them to the server. Picker callbacks turn the chosen text into zero-padded HH:mm
 * strings stored in sleep_start and sleep_end, while the toggle handlers keep the flags is1 to is6
 * and the code list foodList in step. submitAsk sends these with session credentials. A 200 reply
 * either opens the sleep report directly or, when a reward is returned, first shows a feedback
 * dialog. An ad is shown in a frame on create and released on destroy.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.jdadsdk.JDBannerAdView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qq.e.ads.banner.BannerView;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.FeedbackDialog;
import com.ralrirel.app.dialog.ShuimianJilu_Left_Right;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.interfaces.YjDialogClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AdViewUtil;
import com.ralrirel.app.utils.AppSettings;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 睡眠记录
 */
public class ShuimianJiluActivity extends BaseActivity {
    private JDBannerAdView _bannerAdView;
    private BannerView bv;
    /**
     * Container that AdViewUtil fills with an ad in onCreate.
     */
    private FrameLayout mFlAdView;
	/**
	 * View that clickLayout() scales each time the finish button is clicked.
	 */
	private RelativeLayout clickLayout;
	/**
	 * Left empty; the layout is set directly in onCreate.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because its findViewById calls need this layout
		// to find the views that initListener then dereferences.
		setContentView(R.layout.shuimianjilulayout);

		initView();
		initData();
		initListener();
		// AdViewUtil is reached through a shared instance, and onDestroy calls onDestroy on that
		// same instance.
		AdViewUtil.getInstant().show(this, mFlAdView,6);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdViewUtil.getInstant().onDestroy();
	}
	private void initData() {
		
		
	}
	private void initload() {
		
		
	}
	/**
	 * Built lazily on the first finish click and reused afterwards.
	 */
	private ScaleAnimation scaleAnimation;
	private TextView rushui_txt;
	private TextView xinglai_txt;
	private RelativeLayout rushuiLayout;
	private RelativeLayout xinglaiLayout;
   /**
    * 申请放大缩小
    */
	private void clickLayout() {
		// Created only once, so later clicks restart the same 200 ms linear animation, which grows
		// the view from half size to full size around its centre.
		if (scaleAnimation== null) {
			scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF,0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(200);
			scaleAnimation.setInterpolator(new LinearInterpolator());
			scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}
		clickLayout.startAnimation(scaleAnimation);
	}
	/**
	 * Six condition toggles: one to five add the codes 230, 231, 232, 233 and 235, and six adds
	 * 234.
	 */
	private TextView txt_one,txt_two,txt_three,txt_four,txt_five,txt_six;
	private Button finish;
	private ImageButton backButton;
	/**
	 * Binds every view field; initListener dereferences these, so this must run first.
	 */
	private void initView() {
		clickLayout = (RelativeLayout)findViewById(R.id.animation);
		txt_one = (TextView)findViewById(R.id.txt_one);
		txt_two = (TextView)findViewById(R.id.txt_two);
		txt_three = (TextView)findViewById(R.id.txt_three);
		txt_four = (TextView)findViewById(R.id.txt_four);
		txt_five = (TextView)findViewById(R.id.txt_five);
		txt_six = (TextView)findViewById(R.id.txt_six);
		rushui_txt = (TextView)findViewById(R.id.rushui_txt);
		xinglai_txt = (TextView)findViewById(R.id.xinglai_txt);
		rushuiLayout = (RelativeLayout)findViewById(R.id.rushui);
		xinglaiLayout = (RelativeLayout)findViewById(R.id.xinglai);
		finish =  (Button)findViewById(R.id.finish);
        backButton = (ImageButton) findViewById(R.id.back);
		mFlAdView= (FrameLayout) findViewById(R.id.fl_ad_view);
	}
	/**
	 * Bedtime and wake time as HH:mm. They stay empty until the matching picker reports a value,
	 * and the finish checks test exactly that emptiness.
	 */
	private String sleep_start = "";
	private String sleep_end = "";
	/**
	 * 不足2位补0
	 */
	private String twoLength(String oldStr){
		if (oldStr.length() < 2) {
			oldStr = "0"+oldStr;
		}
		return oldStr;
	}
	private void initListener() {
		 backButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   finish();
               }
           });
          // Bedtime picker. The same handler is assigned twice more below, and a view keeps a
          // single click listener, so only the last assignment is live.
          rushuiLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ShuimianJilu_Left_Right(ShuimianJiluActivity.this,new YjDialogClick() {
					
					@Override
					public void title(String txt) {
						Log.d("TAG", "回调："+txt);
						rushui_txt.setText(txt);
						rushui_txt.setTextColor(getResources().getColor(R.color.blacktext));
						
						// Turns picker text such as "21点30分" into "21:30", and "7点5分" into "7:5"
						// and then, after padding, "07:05". The text must contain 点, otherwise the
						// split yields one part and index 1 throws.
						String tempStr = txt.replace("分", "");
						tempStr = tempStr.replace("点", ":");
						Log.d("TAG", "前面："+tempStr.split(":")[0]+"=====后面："+tempStr.split(":")[1]);
						sleep_start = twoLength(tempStr.split(":")[0])+":"+twoLength(tempStr.split(":")[1]);
						Log.d("TAG", "最后的时间："+sleep_start);
					}

					@Override
					public void okClick() {
					}

					@Override
					public void cancelClick() {
					}
				}, "设置昨晚入睡时间", "21点", "30分").show();
				
			}
		});
         // Later assignments on xinglaiLayout replace this validating handler; the one in effect
         // opens the wake-time picker.
         xinglaiLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("TAG", "情况："+foodList);
				if (sleep_start.length() == 0) {
					Toast.makeText(ShuimianJiluActivity.this, "请选择昨晚入睡时间", Toast.LENGTH_SHORT).show();
				}else if (sleep_end.length() == 0) {
					Toast.makeText(ShuimianJiluActivity.this, "请选择今早醒来时间", Toast.LENGTH_SHORT).show();
				}else if (foodList.size() == 0) {
					Toast.makeText(ShuimianJiluActivity.this, "请选择昨晚睡眠情况", Toast.LENGTH_SHORT).show();
				}else {
					submitAsk();
				}
				
			}
		});
          rushuiLayout.setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {
  				new ShuimianJilu_Left_Right(ShuimianJiluActivity.this,new YjDialogClick() {
  					
  					@Override
  					public void title(String txt) {
  						Log.d("TAG", "回调："+txt);
  						rushui_txt.setText(txt);
  						rushui_txt.setTextColor(getResources().getColor(R.color.blacktext));
  						
  						String tempStr = txt.replace("分", "");
  						tempStr = tempStr.replace("点", ":");
  						Log.d("TAG", "前面："+tempStr.split(":")[0]+"=====后面："+tempStr.split(":")[1]);
  						sleep_start = twoLength(tempStr.split(":")[0])+":"+twoLength(tempStr.split(":")[1]);
  						Log.d("TAG", "最后的时间："+sleep_start);
  					}

  					@Override
  					public void okClick() {
  					}

  					@Override
  					public void cancelClick() {
  					}
  				}, "设置昨晚入睡时间", "21点", "30分").show();
  				
  			}
  		});
           // Also replaced by the wake-time picker assignment further down.
           xinglaiLayout.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
				MediaTools.play(ShuimianJiluActivity.this, R.raw.btn);
				finish();
 			}
 		});
        // Plays the scale animation on every click, then reports only the first missing item,
        // checked in the order bedtime, wake time, conditions. submitAsk runs only when all three
        // are set.
        finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickLayout();
				Log.d("TAG", "情况："+foodList);
				if (sleep_start.length() == 0) {
					Toast.makeText(ShuimianJiluActivity.this, "请选择昨晚入睡时间", Toast.LENGTH_SHORT).show();
				}else if (sleep_end.length() == 0) {
					Toast.makeText(ShuimianJiluActivity.this, "请选择今早醒来时间", Toast.LENGTH_SHORT).show();
				}else if (foodList.size() == 0) {
					Toast.makeText(ShuimianJiluActivity.this, "请选择昨晚睡眠情况", Toast.LENGTH_SHORT).show();
				}else {
					submitAsk();
				}
				
			}
		});
        rushuiLayout.setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {
  				new ShuimianJilu_Left_Right(ShuimianJiluActivity.this,new YjDialogClick() {
  					
  					@Override
  					public void title(String txt) {
  						Log.d("TAG", "回调："+txt);
  						rushui_txt.setText(txt);
  						rushui_txt.setTextColor(getResources().getColor(R.color.blacktext));
  						
  						String tempStr = txt.replace("分", "");
  						tempStr = tempStr.replace("点", ":");
  						Log.d("TAG", "前面："+tempStr.split(":")[0]+"=====后面："+tempStr.split(":")[1]);
  						sleep_start = twoLength(tempStr.split(":")[0])+":"+twoLength(tempStr.split(":")[1]);
  						Log.d("TAG", "最后的时间："+sleep_start);
  					}

  					@Override
  					public void okClick() {
  					}

  					@Override
  					public void cancelClick() {
  					}
  				}, "设置昨晚入睡时间", "21点", "30分").show();
  				
  			}
  		});
           // This is the last listener set on xinglaiLayout, so it is the one that runs. It opens
           // the picker with "7点" and "30分" passed in and fills sleep_end the same way the bedtime
           // handler fills sleep_start.
           xinglaiLayout.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				new ShuimianJilu_Left_Right(ShuimianJiluActivity.this,new YjDialogClick() {
 					
 					@Override
 					public void title(String txt) {
 						Log.d("TAG", "回调："+txt);
 						xinglai_txt.setText(txt);
 						xinglai_txt.setTextColor(getResources().getColor(R.color.blacktext));

 						String tempStr = txt.replace("分", "");
 						tempStr = tempStr.replace("点", ":");
 						Log.d("TAG", "前面："+tempStr.split(":")[0]+"=====后面："+tempStr.split(":")[1]);
 						sleep_end = twoLength(tempStr.split(":")[0])+":"+twoLength(tempStr.split(":")[1]);
 						
 						Log.d("TAG", "今早醒来时间："+sleep_end);
 					}

 					@Override
 					public void okClick() {
 					}

 					@Override
 					public void cancelClick() {
 					}
 				}, "设置今早醒来时间", "7点", "30分").show();
 				
 			}
 		});
        // Toggles one to five share one pattern. Deselecting clears the flag, restores the plain
        // style and drops the code. Selecting first clears toggle six through lastOnenull, then
        // marks this toggle and adds its code, so any of one to five can be combined.
        txt_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (is1) {
					is1 = false;
					txt_one.setBackgroundResource(R.drawable.zzround_null);
					txt_one.setTextColor(getResources().getColor(R.color.pctext));
					rmvfoodList("230");
				}else {
					lastOnenull();
					is1 = true;
					txt_one.setBackgroundResource(R.drawable.shuimian_round_focus);
					txt_one.setTextColor(getResources().getColor(R.color.tv_3));
					
					addfoodList("230");
				}
				
			}
		});
        txt_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (is2) {
					is2 = false;
					txt_two.setBackgroundResource(R.drawable.zzround_null);
					txt_two.setTextColor(getResources().getColor(R.color.pctext));
					rmvfoodList("231");
				}else {
					lastOnenull();
					is2 = true;
					txt_two.setBackgroundResource(R.drawable.shuimian_round_focus);
					txt_two.setTextColor(getResources().getColor(R.color.tv_3));
					addfoodList("231");
				}
				
			}
		});
        txt_three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (is3) {
					is3 = false;
					txt_three.setBackgroundResource(R.drawable.zzround_null);
					rmvfoodList("232");
					txt_three.setTextColor(getResources().getColor(R.color.pctext));
				}else {
					lastOnenull();
					is3 = true;
					txt_three.setBackgroundResource(R.drawable.shuimian_round_focus);
					addfoodList("232");
					txt_three.setTextColor(getResources().getColor(R.color.tv_3));
				}
				
			}
		});
        txt_four.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (is4) {
					is4 = false;
					txt_four.setBackgroundResource(R.drawable.zzround_null);
					rmvfoodList("233");
					txt_four.setTextColor(getResources().getColor(R.color.pctext));
				}else {
					lastOnenull();
					is4 = true;
					txt_four.setBackgroundResource(R.drawable.shuimian_round_focus);
					addfoodList("233");
					txt_four.setTextColor(getResources().getColor(R.color.tv_3));
				}
				
			}
		});
        txt_five.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (is5) {
					is5 = false;
					txt_five.setBackgroundResource(R.drawable.zzround_null);
					rmvfoodList("235");
					txt_five.setTextColor(getResources().getColor(R.color.pctext));
				}else {
					lastOnenull();
					is5 = true;
					txt_five.setBackgroundResource(R.drawable.shuimian_round_focus);
					addfoodList("235");
					txt_five.setTextColor(getResources().getColor(R.color.tv_3));
				}
				
			}
		});
        // Toggle six excludes the others: selecting it clears one to five and removes their codes,
        // so foodList then holds only 234.
        txt_six.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (is6) {
					is6 = false;
					txt_six.setBackgroundResource(R.drawable.zzround_null);
					rmvfoodList("234");
					txt_six.setTextColor(getResources().getColor(R.color.pctext));
				}else {
					//各种状态全部关闭
					is6 = true;
					txt_six.setBackgroundResource(R.drawable.shuimian_round_focus);
					addfoodList("234");
					txt_six.setTextColor(getResources().getColor(R.color.tv_3));
					
					is5 = false;
					txt_five.setBackgroundResource(R.drawable.zzround_null);
					rmvfoodList("235");
					txt_five.setTextColor(getResources().getColor(R.color.pctext));
					
					is4 = false;
					txt_four.setBackgroundResource(R.drawable.zzround_null);
					rmvfoodList("233");
					txt_four.setTextColor(getResources().getColor(R.color.pctext));
				
					is3 = false;
					txt_three.setBackgroundResource(R.drawable.zzround_null);
					rmvfoodList("232");
					txt_three.setTextColor(getResources().getColor(R.color.pctext));
					is2 = false;
					txt_two.setBackgroundResource(R.drawable.zzround_null);
					txt_two.setTextColor(getResources().getColor(R.color.pctext));
					rmvfoodList("231");
					is1 = false;
					txt_one.setBackgroundResource(R.drawable.zzround_null);
					txt_one.setTextColor(getResources().getColor(R.color.pctext));
					rmvfoodList("230");
				}
				
			}
		});
		
	}
	/**
	 * Selected condition codes, in the order they were picked and with at most one copy each; they
	 * are sent in their toString form.
	 */
	private ArrayList<String> foodList = new ArrayList<String>();
	/**
	 * 添加睡眠情况
	 */
	private void addfoodList(String notifyUrl) {
		if (foodList.size() != 0) {
			for (int i = 0; i < foodList.size(); i++) {
				if (foodList.get(i).equals(notifyUrl)) {
					//不能重复添加
					return;
				}
			}
			foodList.add(notifyUrl);
		}else {
			foodList.add(notifyUrl);
		}
		
	}
	/**
	 * 移除睡眠情况
	 */
	private void rmvfoodList(String notifyUrl) {
		for (int i = 0; i < foodList.size(); i++) {
			if (foodList.get(i).equals(notifyUrl)) {
				foodList.remove(i);
			}
			
		}
		
	}
	/**相互排斥的条件*/
	private boolean is1,is2,is3,is4,is5,is6;
	/**
	 * Deselects toggle six. It runs before any of one to five is selected, so six is never
	 * selected together with them.
	 */
	private void lastOnenull() {
		
		is6 = false;
		txt_six.setBackgroundResource(R.drawable.zzround_null);
		rmvfoodList("234");
		txt_six.setTextColor(getResources().getColor(R.color.pctext));
	}
	/**
	 * 提交数据
	 */
	private void submitAsk() {
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("session", HttpData.Session);
		// The token is the MD5 of Config.COMKEY, the member id and the session joined in that
		// order, so it changes whenever the session changes.
		params.addBodyParameter("token", MD5.getMd5(Config.COMKEY+HttpData.getMemberID()+HttpData.Session));
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("sleep_start", sleep_start);
		params.addBodyParameter("sleep_end",sleep_end);
		// ArrayList's toString gives a bracketed, comma-and-space list. For example, picking
		// toggle one and then four sends "[230, 233]".
		params.addBodyParameter("items",""+foodList);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN+"v2/preg/sleep/submit", params,
				new RequestCallBack<String>() {
                    @Override 
                    public void onStart() { 
                    } 
                    @Override 
                    public void onLoading(long total, long current, boolean isUploading) { 
                    } 
                    @Override 
                    public void onSuccess(ResponseInfo<String> responseInfo) { 
                    	try {
							Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
							// Only a result of "200" is acted on; any other result leaves the
							// screen open with no message.
							if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
								final String flower = new JSONObject(responseInfo.result).getString("flower");
								String hcgScore = new JSONObject(responseInfo.result).getString("hcg_score");
								// When both flower and hcg_score are zero, the flow goes straight
								// to the report. Any nonzero value first plays a sound and shows
								// FeedbackDialog with both values, and only that dialog's OK
								// button continues to the report.
								if (Integer.valueOf(flower) == 0 && Integer.valueOf(hcgScore) == 0) {
									// Stores the jilushuimian preference before leaving, just as
									// the dialog path below does.
									AppSettings.setPrefString(ShuimianJiluActivity.this, "jilushuimian","jilushuimian");
									startActivity(new Intent(ShuimianJiluActivity.this, ShuimianReportActivity.class));
									finish();
								}else {
									MediaTools.play(ShuimianJiluActivity.this, R.raw.jindanchuchang);
									new FeedbackDialog(ShuimianJiluActivity.this, new DialogClick() {
										
										@Override
										public void dialogOk() {
											AppSettings.setPrefString(ShuimianJiluActivity.this, "jilushuimian","jilushuimian");
											startActivity(new Intent(ShuimianJiluActivity.this, ShuimianReportActivity.class));
											finish();
										}
										
										@Override
										public void dialogCancel() {
											
										}
									}, flower,hcgScore).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                    } 
                    @Override 
                    public void onFailure(HttpException error, String msg) { 
                    	
                    } 
            }); 
		
	}
	
}
