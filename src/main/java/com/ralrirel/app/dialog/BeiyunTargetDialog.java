/*
 * Shows a full-screen dialog with four check rows and posts the checked set to the server when the
 * user confirms. Each row click toggles its CheckBox. The box's change listener then updates a
 * boolean mirror (check1..check4) and the shared counter flag. showSure uses that counter to show
 * or hide the confirm area. On confirm, the mirrors are turned into the letters A to D in
 * listTemp, joined with commas by resetTemp, and sent by setTarget. On a successful reply the
 * MenuClick callback runs. onCreate must set the content view before initView, so that
 * findViewById finds the layout's views.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;

import java.util.ArrayList;

public class BeiyunTargetDialog extends NewBaseDialog {

	private Context mcontext;
	private Window mWindow;

	private RelativeLayout suRelativeLayout;
	private RelativeLayout rLayout1;
	private RelativeLayout rLayout2;
	private RelativeLayout rLayout3;
	private RelativeLayout rLayout4;
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3; 
	private CheckBox checkBox4;
	private TextView newView;
	public MenuClick dialogClick;
	/**
	 * Number of boxes currently checked: each checked event adds 1 and each unchecked event
	 * subtracts 1, so with boxes 1 and 3 checked it is 2.
	 */
	private int flag = 0;
	/**
	 * Letters for the checked boxes, kept between confirms; a letter is only appended when
	 * missing, so the order follows when each letter was first added.
	 */
	private ArrayList<String> listTemp = new ArrayList<String>();
	/**
	 * Mirrors of the four boxes' states, written by the change listeners and read by the row
	 * clicks and the confirm click.
	 */
	private boolean check1,check2,check3,check4;
	public BeiyunTargetDialog(Context context ,MenuClick dialogClick) {
		super(context, R.style.menuDialogStyle);

		this.mcontext = context;
		this.dialogClick  = dialogClick;
		
		this.setCanceledOnTouchOutside(true);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beiyuntargetlayout);
		initWindow();
		initView();
		initLisntener();
	}

	/**
	 * Joins listTemp with commas and no trailing separator, so ["A","C"] gives "A,C" and an empty
	 * list gives an empty string.
	 */
	private String resetTemp(){
		String taskString = "";
		for (int i = 0; i < listTemp.size(); i++) {
	           if(listTemp.size()-1 == i){
	        	   taskString += listTemp.get(i);
	           }else{
	        	   taskString += listTemp.get(i)+",";
	           }
		}
		return taskString;
	}
	 
	private void initView() {
		suRelativeLayout = (RelativeLayout) findViewById(R.id.mubiao);
		newView = (TextView) findViewById(R.id.nextxt);
		rLayout1 = (RelativeLayout) findViewById(R.id.layout1);
		rLayout2 = (RelativeLayout) findViewById(R.id.layout2);
		rLayout3 = (RelativeLayout) findViewById(R.id.layout3);
		rLayout4 = (RelativeLayout) findViewById(R.id.layout4);
		checkBox1 = (CheckBox) findViewById(R.id.check1);
		checkBox2 = (CheckBox) findViewById(R.id.check2);
		checkBox3 = (CheckBox) findViewById(R.id.check3);
		checkBox4 = (CheckBox) findViewById(R.id.check4);
		
	}

	

	/**
	 * Hides the confirm area while no box is checked; INVISIBLE keeps its space in the layout, so
	 * the rows do not shift when it appears.
	 */
	private void showSure(int flag){
		if(flag==0){
			suRelativeLayout.setVisibility(View.INVISIBLE);
		}else{
			suRelativeLayout.setVisibility(View.VISIBLE);
		}
	}
	
	

	
	private void initLisntener() {
		// Each of these four listeners keeps its mirror boolean and the counter in step with the
		// box, whether the change came from tapping the box itself or from its row.
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					 check1 = true;
					 flag +=1;
				}else{
					check1 = false;
					flag -=1;
				}
				showSure(flag);
			}
		});
		
		checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					 check2 = true;
					 flag +=1;
				}else{
					check2 = false;
					flag -=1;
				}
				showSure(flag);
			}
		});
		
		checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					check3 = true;
					flag +=1;
				}else{
					check3 = false;
					flag -=1;
				}
				showSure(flag);
			}
		});
		
		checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					check4 = true;
					flag +=1;
				}else{
					check4 = false;
					flag -=1;
				}
				showSure(flag);
			}
		});
		
		
		// Row taps flip the box through setChecked, which fires the change listener above, so the
		// mirror and counter are updated there rather than here.
		rLayout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(check1){
					checkBox1.setChecked(false);
				}else{
					checkBox1.setChecked(true);
				}
			}
		});
		
		rLayout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(check2){
					checkBox2.setChecked(false);
				}else{
					checkBox2.setChecked(true);
				}
			}
		});
		
		rLayout3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(check3){
					checkBox3.setChecked(false);
				}else{
					checkBox3.setChecked(true);
				}
			}
		});
		
		rLayout4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(check4){
					checkBox4.setChecked(false);
				}else{
					checkBox4.setChecked(true);
				}
			}
		});
		
		
		suRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press feedback: on ACTION_DOWN the confirm area switches to the selected
				// drawable and green text, and on ACTION_UP it reverts to the normal drawable and
				// white text.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					
					suRelativeLayout.setBackgroundResource(R.drawable.tground_select);
					newView.setTextColor(mcontext.getResources().getColor(R.color.bggreen));
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					
					suRelativeLayout.setBackgroundResource(R.drawable.tground);
					newView.setTextColor(mcontext.getResources().getColor(R.color.white));
				}
				// Returning false leaves the event unconsumed, so the click listener below still
				// fires after the release.
				return false;
			}
		});
		
		suRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.d("TAG", "check1："+check1+"===="+"check２："+check2+"===="+"check3:"+check3+"=====check4:"+check4);
				// Syncs listTemp with the mirrors. Example: a first confirm with only D checked
				// gives [D]; checking A and confirming again gives [D, A], sent as "D,A".
				if(check1){
					if(!listTemp.contains("A")){
						listTemp.add("A");
					}
				}else{
					listTemp.remove("A");
				}
				
				if(check2){
					if(!listTemp.contains("B")){
						listTemp.add("B");
					}
				}else{
					listTemp.remove("B");
				}
				
				if(check3){
					if(!listTemp.contains("C")){
						listTemp.add("C");
					}
				}else{
					listTemp.remove("C");
				}
				
				if(check4){
					if(!listTemp.contains("D")){
						listTemp.add("D");
					}
				}else{
					listTemp.remove("D");
				}
				
				Log.d("TAG", "得到的："+resetTemp());
				
				
				setTarget(resetTemp());
			}
		});
	}
	
	/**
	 * Adds the comma-separated letters as the "targets" parameter to the user request params and
	 * posts them to the pregnancy targets endpoint.
	 */
	private void setTarget(String target) {
		RequestParams requestParams = HttpClient.getRequestParamsUser();
		requestParams.add("targets", target);
		new HttpClient(HttpData.Patient + "v2/pregnancy/targets/set", requestParams, HttpResult.class, new IHttpResponse<HttpResult>() {

			@Override
			public void onHttpResponse(HttpResult result) {
				// The callback is notified only on success; on failure nothing is reported and the
				// dialog stays open.
				if (result.isSuccess()) {
					dialogClick.menuClick("", 0);
				}
			}
		});
	}
	
	/**
	 * Gives the window a transparent background and stretches it to the full screen, so the layout
	 * draws its own backdrop; it runs after setContentView in onCreate.
	 */
	public void initWindow() {
		
		
		mWindow = this.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	 
	}

}
