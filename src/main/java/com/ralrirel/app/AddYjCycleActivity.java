/*
 * Collects three picks and posts them to the server: the last period start date, the cycle length
 * and the period length, per the dialog prompts in the code. Each picker's title callback keeps
 * the picked text in a field and shows it in the matching TextView. The OK button checks that all
 * three fields are filled before the request is sent. A successful reply saves the values to
 * preferences and moves on to the screen chosen by the id extra; the skip button moves on the same
 * way without sending anything.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.Pl_PickerDialog_Jq;
import com.ralrirel.app.dialog.Pl_PickerDialog_Left_Right;
import com.ralrirel.app.dialog.Pl_PickerDialog_Zq;
import com.ralrirel.app.interfaces.YjDialogClick;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AppSettings;

import java.util.Calendar;

public class AddYjCycleActivity extends BaseActivity {


	@Bind(R.id.back)
	 ImageButton mBack;


	@Bind(R.id.tv_yj_start_time)
	 TextView mTvYjStartTime;


	@Bind(R.id.ll_yj_start_time)
	 LinearLayout mLlYjStartTime;


	@Bind(R.id.tv_yj_cycle)
	 TextView mTvYjCycle;


	@Bind(R.id.ll_yj_cycle)
	 LinearLayout mLlYjCycle;


	@Bind(R.id.tv_yj_day)
	 TextView mTvYjDay;


	@Bind(R.id.ll_yj_day)
	 LinearLayout mLlYjDay;


	@Bind(R.id.tv_ok)
	 Button mTvOk;

	@Bind(R.id.tv_next)
	TextView mTvNext;

    /**
     * Set by initCalendar to 15 days before today; month and day are its 1-based month and day of
     * month, and they seed the date picker.
     */
    private Calendar date;
    private int month,day,id;
    /**
     * Each pick stays empty until its picker reports a title, and submitTask treats empty as not
     * chosen. time_one is year-month-day for the request, and time_one_save keeps the year prefix
     * plus the picker text for preferences. time_two and time_three hold day counts with 天
     * removed.
     */
    private String time_one="";
    private String time_one_save="";
    private String time_two="";
    private String time_three="";

	@Override
	protected void initContentView(Bundle savedInstanceState) {


	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_yj_cycle);
		// Binding must run before initListener, which uses mTvOk.
		ButterKnife.bind(this);
        initCalendar();
        initListener();
        initData();
	}

    /**
     * Pads a one-character number with a leading zero, so 5 becomes 05; longer strings are
     * returned unchanged.
     */
    private String twoLength(String  string){
        if(string.length()<2){
          return "0"+string;
        }
        return string;
    }
    //获取15天前的日期
    private void initCalendar(){
           date=Calendar.getInstance();
        date.add(Calendar.DATE, -15);
           // Calendar.MONTH counts from 0, hence the +1. add has already rolled the month and year
           // back when the 15 days crossed a boundary, so month and day form a valid pair.
           month=date.get(Calendar.MONTH)+1;
           day=date.get(Calendar.DATE);
        Log.d("TAG","月份："+month+"====="+"日子："+day);
    }
    private void initData() {
        // Defaults to 0 when the extra is missing; only 1, 2 and 3 open a next screen, and any
        // other value just closes this one.
        id=this.getIntent().getIntExtra("id",0);
    }

    private void initListener() {
        mTvOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    mTvOk.setBackgroundResource(R.drawable.round_focuse);
                }else if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    mTvOk.setBackgroundResource(R.drawable.shape_circular_yellow);
                }
                // Returning false leaves the event unconsumed, so the click still reaches onClick.
                return false;
            }
        });
    }

    @OnClick({R.id.back, R.id.ll_yj_start_time, R.id.ll_yj_cycle, R.id.ll_yj_day, R.id.tv_ok,R.id.tv_next})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			MediaTools.play(this, R.raw.btn);
			this.finish();
			break;
		case R.id.ll_yj_start_time://选择上次来月经日期

               //显示选择框
            Pl_PickerDialog_Left_Right dialog=new Pl_PickerDialog_Left_Right(this, new YjDialogClick() {
                @Override
                public void title(String title) {
                    // yearOf supplies the year for the picked month and day. For a title of
                    // 03月08日, time_one becomes year-03-08 once 月 turns into a dash and 日 is
                    // dropped, while time_one_save becomes year年03月08日.
                    int year=Pl_PickerDialog_Left_Right.yearOf(title);
                    time_one_save=year+"年"+title;

                    time_one=year+"-"+title.replace("月","-").replace("日","");
                    Log.d("TAG","上次来月经时间："+year+"-"+title.replace("月","-").replace("日",""));
                    mTvYjStartTime.setText( title);
                    mTvYjStartTime.setTextColor(getResources().getColor(R.color.blacktext));
                }

                // Only title updates state; confirming or cancelling does nothing more here.
                @Override
                public void okClick() {

                }

                @Override
                public void cancelClick() {

                }
            },"上次月经开始日期",twoLength(month+"")+"月",twoLength(day+"")+"日");
            dialog.show();

			break;
		case R.id.ll_yj_cycle:
			//月经周期
            Pl_PickerDialog_Zq dialog2=new Pl_PickerDialog_Zq(this, new YjDialogClick() {
                @Override
                public void title(String title) {
                    Log.d("TAG","周期："+title.replace("天",""));
                    // Stripping 天 leaves just the number, so 28天 becomes 28; zhouqiTask adds 天
                    // back before saving to preferences.
                    time_two=title.replace("天","");
                    mTvYjCycle.setText(title);
                    mTvYjCycle.setTextColor(getResources().getColor(R.color.blacktext));
                }

                @Override
                public void okClick() {

                }

                @Override
                public void cancelClick() {

                }
            },"设置月经周期","15天");
            dialog2.show();
			break;
		case R.id.ll_yj_day://月经时长
           Pl_PickerDialog_Jq dialog3=new Pl_PickerDialog_Jq(this, new YjDialogClick() {
               @Override
               public void title(String title) {
                   Log.d("TAG","经期："+title.replace("天",""));
                    time_three=title.replace("天","");
                   mTvYjDay.setText(title);
                   mTvYjDay.setTextColor(getResources().getColor(R.color.blacktext));
               }

               @Override
               public void okClick() {

               }

               @Override
               public void cancelClick() {

               }
           },"设置经期时长","1天");
            dialog3.show();
			break;
		case R.id.tv_ok:
			//完成
            submitTask();
			break;
        case R.id.tv_next:
            // Skipping stores, for the chosen target, a preference whose key and value are the
            // same flag text, then opens that screen; finish runs for every id.
            if(id==1){
                AppSettings.setPrefString(this,"tiaoguo_jiluyundong","tiaoguo_jiluyundong");

                startActivity(new Intent(this, YundongJiluActivity.class));
            }else if(id==2){
                AppSettings.setPrefString(this,"tiaoguo_jiluyingshi","tiaoguo_jiluyingshi");
                startActivity(new Intent(this, YinshiJiluActivity.class));
            }else if(id==3){
                AppSettings.setPrefString(this,"tiaoguo_jilushuimian","tiaoguo_jilushuimian");
                startActivity(new Intent(this, ShuimianJiluActivity.class));
            }
            finish();
            break;
		}

	}

    /**
     * Checks the three picks in order and shows a toast only for the first one missing; the
     * request is sent only when none is empty.
     */
    public void submitTask() {
        if(time_one.length()==0){
            Toast.makeText(this,"请选择上次来月经日期",Toast.LENGTH_SHORT).show();
        }else if(time_two.length()==0){
            Toast.makeText(this,"请选择月经周期",Toast.LENGTH_SHORT).show();
        }else if(time_three.length()==0){
            Toast.makeText(this,"请选择经期时长",Toast.LENGTH_SHORT).show();
        }else{
            zhouqiTask();
        }
    }

    /**
     * Sends the three picks with the user request params to v2/mtl/setup under the Patient base
     * address. A successful result saves them to preferences, shows a toast, opens the next screen
     * for id and finishes. Any other result leaves the screen open with its inputs kept.
     */
    public void zhouqiTask() {
        Log.d("TAG","提交前打印："+time_one+"===="+":"+time_two+"===="+":"+time_three);
        RequestParams params = HttpClient.getRequestParamsUser();
        params.add("mtl_last_date", time_one);
        params.add("mtl_cycle_date", time_two);
        params.add("mtl_date", time_three);

        HttpClient<HttpResult> httpClient = new HttpClient<HttpResult>(
                HttpData.Patient + "v2/mtl/setup", params, HttpResult.class,
                new IHttpResponse<HttpResult>() {
                    @Override
                    public void onHttpResponse(HttpResult resultBean) {
                        if (resultBean.isSuccess()) {
                            Log.d("TAG","成功了----");

                            AppSettings.setPrefString(AddYjCycleActivity.this,"shijian",time_one_save);
                            // The server gets bare numbers, but preferences get them with 天
                            // appended, so 28 is saved as 28天.
                            AppSettings.setPrefString(AddYjCycleActivity.this,"zhouqi",time_two+"天");
                            AppSettings.setPrefString(AddYjCycleActivity.this,"jinqi",time_three+"天");
                            Toast.makeText(AddYjCycleActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                            if(id==1){
                                startActivity(new Intent(AddYjCycleActivity.this, YundongJiluActivity.class));
                            }else if(id==2){
                                startActivity(new Intent(AddYjCycleActivity.this, YinshiJiluActivity.class));
                            }else if(id==3){
                                startActivity(new Intent(AddYjCycleActivity.this, ShuimianJiluActivity.class));
                            }
                            finish();
                        }
                    }
                });
    }
}
