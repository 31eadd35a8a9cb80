/*
 * Shows the user's doctor bookings in two tabs, one for booked phone consultations and one for
 * free written questions, each backed by its own list and adapter. initContentView builds the
 * layout, selects a tab, then calls loadData, which sends both requests; each response fills its
 * adapter and sets a loaded flag. onClick switches tabs by swapping list visibility and moving the
 * underline with moveLine, and the empty panel appears only when the visible tab's data has
 * arrived and is empty. Row buttons carry their Call as a tag, so the shared listeners can start
 * payment, a call or a cancellation, and a successful cancel updates that Call in place.
 */
package com.ralrirel.app.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.HFListViewAdapter;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFListView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.ralrirel.app.PayActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.bean.Ask;
import com.ralrirel.app.net.bean.Call;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.AskResult;
import com.ralrirel.app.net.result.CallResult;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.task.doctor.TaskDoctorActivity;
import com.ralrirel.app.ui.base.TitleBarView;
import com.ralrirel.app.ui.base.TipMaskView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class DoctorActivity extends BaseActivity implements OnClickListener {

	/**
	 * Adapter for the phone-consultation tab; loadData fills it from the call response and
	 * sendCancel redraws it after changing a row's state.
	 */
	HFListViewAdapter<Call> adapter1;
	/**
	 * Adapter for the free-question tab; loadData fills it with questions sorted newest first.
	 */
	HFListViewAdapter<Ask> adapter2;
	
	HFButton btnTab1, btnTab2;
	TitleBarView titleBarView;
	HFListView listView1, listView2;
	/**
	 * Empty-state panel laid over the same frame as the lists; onClick and the load callbacks
	 * decide when it shows.
	 */
	HFViewGroup none;
	HFView titleLine;
	
	TipMaskView callTip;
	/**
	 * Set true when the matching response arrives, on success or failure, so the empty panel is
	 * not shown before data could exist.
	 */
	boolean dataLoaded1, dataLoaded2;
    /**
     * Single listener instances shared by every row; each reads the row's Call from the clicked
     * view's tag instead of holding per-row state.
     */
    CancelCallOnClickListener cancelCallOnClickListener = new CancelCallOnClickListener();
    CallOnClickListener callOnClickListener = new CallOnClickListener();
    DoctorClickListener doctorClickListener = new DoctorClickListener();
	
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		HFViewGroup root = contentView;
		
        titleBarView = root.hfAddView(new TitleBarView(this, "医生", Color.WHITE, Color.argb(255, 255, 134, 166), R.mipmap.icon_back_white, 0, this));

		HFViewGroup content = root.hfAddView(new HFViewGroup(this));
		// The content area fills what the title bar leaves and starts right below it.
		content.hfSetSize(root.getWidth(), root.getHeight() - titleBarView.getHeight());
		content.hfSetBackgroundColor(Color.argb(255, 255, 247, 249));
		content.hfSetY(titleBarView.getHeight());
		
		btnTab1 = content.hfAddView(HFButton.hfCreate(this, "电话咨询", 1, this));
		btnTab1.hfSetBackgroundColor(Color.WHITE).hfSetTextSize(12).hfSetTextColor(Color.argb(255, 255, 134, 166)).hfSetSize(0.5, 0.069);
		btnTab2 = content.hfAddView(HFButton.hfCreate(this, "免费留言", 1, this));
		btnTab2.hfSetBackgroundColor(Color.WHITE).hfSetTextSize(12).hfSetTextColor(Color.BLACK).hfSetSize(0.5, 0.069).hfSetX(0.5);

		// Half-width underline whose bottom sits one pixel under the tab buttons; moveLine slides
		// it between the two tabs.
		titleLine = content.hfAddView(new HFView(this)).hfSetWidth(0.5).hfSetHeight(3).hfSetBackgroundColor(Color.argb(255, 255, 134, 166)).hfSetBottom(btnTab1.getBottom() + 1);
		
		
		listView1 = content.hfAddView(new HFListView(this));
		// Both lists take the same frame below the underline and are stacked, so only visibility
		// decides which one the user sees.
		listView1.hfSetWidth(1.0).hfSetHeight(content.getHeight() - titleLine.getBottom()).hfSetY(titleLine.getBottom());
		listView1.setAdapter(adapter1 = new Adapter1());
		
		listView2 = content.hfAddView(new HFListView(this));
		listView2.hfSetWidth(1.0).hfSetHeight(content.getHeight() - titleLine.getBottom()).hfSetY(titleLine.getBottom());
		listView2.setAdapter(adapter2 = new Adapter2());
		
		// Copies listView1's frame so the panel covers exactly the list area; it starts hidden
		// until a tab reports empty data.
		none = content.hfAddView(new HFViewGroup(this)).hfCopyFrameFrom(listView1).hfSetBackgroundColor(0xfffff7fa);
		none.hfAddView(HFImageView.hfCreate(this, R.mipmap.pic_lookfor)).hfSetCenter(0.5, 0.25);
		none.hfAddView(HFTextView.hfCreate(this, "还没有添加医生,您可以立即找医生咨询", 12, 0xffea8ea9)).hfSetCenter(0.5, 0.4);
		HFButton btn = none.hfAddView(HFButton.hfCreate(this, "咨询医生", 13, Color.WHITE, 2, this));
		btn.hfSetSize(0.9, 0.07).hfSetBorder(btn.getHeight() / 2, 0xffff86a7).hfSetCenter(0.5, 0.489);
		none.setVisibility(View.INVISIBLE);

		// A true "help" extra opens the question tab first; otherwise the call tab is selected.
		// The tab is chosen before loadData, while both loaded flags are still false, so the empty
		// panel stays hidden at first.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("help")){
			onClick(btnTab2);	
		}else{
			onClick(btnTab1);			
		}
		loadData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 is the payment screen started from CallOnClickListener; a result code
		// of 1 from it closes this screen too.
		if(requestCode == 100 && resultCode == 1){
			finish();
		}
	}
	
	
	/**
	 * Sends the call and question requests one after the other without waiting; each callback
	 * updates only its own adapter and flag, so they may finish in either order.
	 */
	private void loadData() {
		RequestParams requestParams = HttpClient.getRequestParamsUser();
		requestParams.add("ref", "view");
		new HttpClient(HttpData.Patient + "call", requestParams, CallResult.class, new IHttpResponse<CallResult>() {
			public void onHttpResponse(CallResult result) {
				// The flag is set before the success check, so after a failed response the tab
				// counts as loaded.
				dataLoaded1 = true;
				if(result.isSuccess()){
					adapter1.setData(result.call_info);
					adapter1.notifyDataSetChanged();
					// The panel is shown here only if this tab is the visible one; if the other
					// tab is showing, onClick shows it later when the user switches.
					if(listView1.getVisibility() == View.VISIBLE && Utils.isArrayNullOrEmpty(result.call_info)){
						none.setVisibility(View.VISIBLE);
					}
				}else{
					UITools.showMessage(DoctorActivity.this, result.des);
				}
			}
		}).showProgerss();

		requestParams = HttpClient.getRequestParamsUser();
		requestParams.add("ref", "view");
		new HttpClient(HttpData.Patient + "ask", requestParams, AskResult.class, new IHttpResponse<AskResult>() {
			public void onHttpResponse(AskResult result) {
				dataLoaded2 = true;
				if(result.isSuccess()){
					// A successful response without a list returns early, leaving the adapter
					// empty while dataLoaded2 is already true.
					if(result.ask_info == null)
						return;
					// newest questions first
					Collections.sort(result.ask_info, new Comparator<Ask>() {
						public int compare(Ask lhs, Ask rhs) {
							// Negating the comparison reverses the getter's natural order, putting
							// the larger a_time values first.
							return -lhs.getA_time().compareTo(rhs.getA_time());
						}
					});
					adapter2.setData(result.ask_info);
					adapter2.notifyDataSetChanged();
					if(listView2.getVisibility() == View.VISIBLE && Utils.isArrayNullOrEmpty(result.ask_info)){
						none.setVisibility(View.VISIBLE);
					}
				}else{
					UITools.showMessage(DoctorActivity.this, result.des);
				}
			}
		}).showProgerss();
	}
	
	
	/**
	 * Handles the two tabs, plus any other view that was created with this activity as its
	 * listener, told apart by their HF tag.
	 */
	public void onClick(View v) {

		if(v == btnTab1){
			btnTab1.hfSetTextColor(Color.argb(255, 255, 134, 166));
			btnTab2.hfSetTextColor(Color.BLACK);
			listView1.setVisibility(View.VISIBLE);
			listView2.setVisibility(View.INVISIBLE);
			// Example: before the call response, dataLoaded1 is false and the panel stays hidden
			// even though the adapter count is 0; after an empty response both conditions hold and
			// it shows.
			none.setVisibility(dataLoaded1 && adapter1.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);
			moveLine(true);
		}else 
		if(v == btnTab2){
			btnTab2.hfSetTextColor(Color.argb(255, 255, 134, 166));
			btnTab1.hfSetTextColor(Color.BLACK);
			listView1.setVisibility(View.INVISIBLE);
			listView2.setVisibility(View.VISIBLE);
			none.setVisibility(dataLoaded2 && adapter2.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);
			moveLine(false);
		}else 
		if(UITools.getHFTag(v) == 50001){
			finish();
		}else
		if(UITools.getHFTag(v) == 2){
			startActivity(TaskDoctorActivity.class);
			finish();
		}
		
	}

	/**
	 * Moves the underline to its new spot right away, then plays a 100 ms animation from the old
	 * offset back to zero so it looks like a slide. This relies on hfSetX changing getLeft at
	 * once, since the start offset is the old left minus the new left.
	 */
	private void moveLine(boolean tab1){
		
		int ox = titleLine.getLeft();
		// Example: with a 1080-pixel-wide parent and the line at 0, choosing tab 2 sets x to 540,
		// so the animation starts at -540 and slides to 0; reselecting the same tab gives a zero
		// offset and no visible motion.
		titleLine.hfSetX(tab1 ? 0 : titleLine.getParentWidthPercent(0.5));
		TranslateAnimation anim = new TranslateAnimation(ox - titleLine.getLeft(), 0, 0, 0);
		anim.setDuration(100);
		anim.setInterpolator(new LinearInterpolator());
		titleLine.startAnimation(anim);
		
		
	}
	
	

	private void callPhone(){
		// ACTION_CALL dials at once without the dialer confirmation, which needs the phone-call
		// permission. The number is the first service entry with spaces removed, so service_List
		// must hold at least one entry.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ConfigManager.instance.service_List.get(0).ser_phone.replace(" ", "")));
		startActivity(intent);
	}
	private void showCallTip(Call call){
	}
	/**
	 * Asks the server to cancel the booking named by doctor, time slot, start time and order
	 * number.
	 */
	private void sendCancel(final Call call){
		
		RequestParams params = HttpClient.getRequestParamsUser();
		params.add("ref", "cancel");
		params.add("doc_id", "" + call.getDoc_id());
		params.add("time_id", "" + call.getTime_id());
		params.add("s_time", "" + call.getS_time());
		params.add("order_no", call.getOrder_no());
		new HttpClient(HttpData.Patient + "call", params, HttpResult.class, new IHttpResponse<HttpResult>() {
			public void onHttpResponse(HttpResult result) {
				if(result.isSuccess()){
					// On success the same Call object held by the adapter is marked "cancel", so
					// the notify redraws that row with the cancelled label without reloading.
					call.setState("cancel");
					adapter1.notifyDataSetChanged();
				}else{
					result.showMessage();
				}
			}
		}).showProgerss();
		
	}
	
	/**
	 * Asks the server to connect a call between the row's caller and called numbers for its booked
	 * slot; the phone is dialled only after the server confirms.
	 */
	private void sendCall(final Call call){
		
		RequestParams params = HttpClient.getRequestParamsUser();
		params.add("ref", "call");
		params.add("caller", call.getCaller());
		params.add("called", call.getCalled());
		params.add("time_id", "" + call.getTime_id());
		params.add("s_time", "" + call.getS_time());
		params.add("e_time", "" + call.getE_time());
		params.add("order_no", call.getOrder_no());
		new HttpClient(HttpData.Patient + "call", params, HttpResult.class, new IHttpResponse<HttpResult>() {
			public void onHttpResponse(HttpResult result) {
				if(result.isSuccess()){
					callPhone();
				}else{
					result.showMessage();
				}
			}
		}).showProgerss();
		
	}
	
	/**
	 * Builds each consultation card once per recycled view and keeps its children in a ViewHolder;
	 * every bind then resets text, height and button layout, because a recycled view may still
	 * show another state's layout.
	 */
	private class Adapter1 extends HFListViewAdapter<Call>{

		@Override
		protected View getView(Call object, int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				HFViewGroup content = holder.content = new HFViewGroup(DoctorActivity.this);
				// Starts the card 20 pixels below the top of its wrapper; this gap is added back
				// when the wrapper's height is set at the end of getView.
				content.hfSetSize(1.0, 0.27).hfSetBackgroundColor(Color.WHITE).hfSetY(20);
				
				holder.head = content.hfAddView(HFImageView.hfCreate(DoctorActivity.this, 0, ImageView.ScaleType.CENTER_CROP));
				holder.head.hfSetWidth(0.173).hfSetHeight(holder.head.getWidth()).hfSetCenter(0.117, 0.273);
				holder.txtName = content.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "sdfsdf", 15, Color.BLACK)).hfSetCenterY(0.124).hfSetX(0.24);
				holder.txtTitle = content.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "sdfsdf", 12, Color.argb(255, 101, 101, 101))).hfSetBottom(holder.txtName.getBottom());
				holder.txtKexi = content.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "sdfsdf", 13, Color.argb(255, 101, 101, 101))).hfSetCenterY(0.257).hfSetX(0.24);
				holder.txtAddress = content.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "sdfsdf", 13, Color.argb(255, 101, 101, 101))).hfSetCenterY(0.381).hfSetX(0.24);
				holder.txtAddress.setSingleLine(false);
				holder.txtAddress.setMaxLines(2);
				// The address may wrap to two lines within 74% of the card width so long hospital
				// names do not run under the state label.
				holder.txtAddress.setMaxWidth((int) (content.getWidth() * 0.74));
				holder.txtState = content.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "未过期", 14, Color.argb(255, 255, 134, 166))).hfSetCenterX(0.896).hfSetBottom(holder.txtName.getBottom());
				
				content.hfAddView(new HFView(DoctorActivity.this)).hfSetBackgroundColor(0xffe0e0e0).hfSetWidth(0.96).hfSetHeight(1).hfSetPosition(0.04, 0.549);
				holder.txtTime = content.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "服务时间:", 13, Color.BLACK)).hfSetCenterY(0.658).hfSetX(0.04);
				holder.txtTimeValue = content.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "sdfsdf", 12, Color.argb(255, 101, 101, 101))).hfSetCenterY(holder.txtTime.hfGetCenterY()).hfSetX(holder.txtTime.getRight() + 20);
				content.hfAddView(new HFView(DoctorActivity.this)).hfSetBackgroundColor(0xffe0e0e0).hfSetWidth(0.96).hfSetHeight(1).hfSetPosition(0.04, 0.780);
				holder.txtPayState = content.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "sdfsdf", 13, Color.BLACK)).hfSetCenterY(0.888).hfSetX(0.04);
				
				// These buttons use the local Button subclass, type 1 green and type 2 red, which
				// swaps background images on touch.
				holder.btnCall = content.hfAddView(new Button(DoctorActivity.this, 1));
				holder.btnCall.hfSetWidth(dp(70)).hfSetHeight(dp(26)).hfSetCenterY(0.878).hfSetRight(0.950);
				holder.btnCall.setText("发起通话"); 
				holder.btnCall.setGravity(Gravity.CENTER);
				holder.btnCall.hfSetTextColor(0xff8fd25e);
				holder.btnCall.hfSetTextSize(12);
				holder.btnCall.setOnClickListener(callOnClickListener);
				holder.btnCancel = content.hfAddView(new Button(DoctorActivity.this, 2));
				holder.btnCancel.hfSetSize(dp(90), dp(26)).hfSetCenterY(holder.btnCall.hfGetCenterY()).hfSetRight(holder.btnCall.getLeft() - dp(15));
				holder.btnCancel.setText("申请取消预约");
				holder.btnCancel.setGravity(Gravity.CENTER);
				holder.btnCancel.hfSetTextSize(12);
				holder.btnCancel.hfSetTextColor(0xfff05e4b);
				holder.btnCancel.setOnClickListener(cancelCallOnClickListener);
				content.hfAddView(new HFView(DoctorActivity.this)).hfSetBackgroundColor(0xffe0e0e0).hfSetWidth(0.96).hfSetHeight(1).hfSetPosition(0.04, 1.0);
				
				content.hfAddView(new HFView(DoctorActivity.this)).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1);
				holder.line = content.hfAddView(new HFView(DoctorActivity.this)).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1);
				
				HFViewGroup g = holder.g = new HFViewGroup(DoctorActivity.this);
				g.hfAddView(content);
				convertView = g;
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
		
			// The last argument is half the avatar width, which presumably rounds the image into a
			// circle.
			holder.head.hfSetImageUrl(object.getAvatar(), 0, 0, holder.head.getWidth() / 2);
			holder.txtName.hfSetText(object.getDoc_name());
			holder.txtTitle.hfSetText(object.getPst());
			holder.txtTitle.hfSetX(holder.txtName.getRight() + 20);
			holder.txtKexi.hfSetText(object.getDept());
			holder.txtAddress.hfSetText(object.getHospital());
			
			// Start and end times are stored in seconds and multiplied by 1000L for Calendar's
			// milliseconds; for example 90 becomes 90000.
			Calendar s = Calendar.getInstance(); s.setTimeInMillis(Utils.parseLong(object.getS_time()) * 1000L);
			Calendar e = Calendar.getInstance(); e.setTimeInMillis(Utils.parseLong(object.getE_time()) * 1000L);
			String str = Utils.formatDateTimeString(s.getTime(), "MM月dd日 HH:mm") + " - " + Utils.formatDateTimeString(e.getTime(), "HH:mm");
			holder.txtTimeValue.hfSetText(str);

			// States not listed here leave txtState with whatever a recycled view last showed.
			if("normal".equals(object.getState()))       	  { holder.txtState.hfSetTextKeepCenter("正常");   holder.txtState.setTextColor(0xffff86a6);         }
			else if("cancel".equals(object.getState()))       { holder.txtState.hfSetTextKeepCenter("已取消"); holder.txtState.setTextColor(0xff333333);         }
			else if("expire".equals(object.getState()))       { holder.txtState.hfSetTextKeepCenter("已过期"); holder.txtState.setTextColor(0xff333333);         }
			else if("nopay".equals(object.getState()))        { holder.txtState.hfSetTextKeepCenter("未支付"); holder.txtState.setTextColor(0xffff86a6);         }
			else if("noexpire".equals(object.getState()))     { holder.txtState.hfSetTextKeepCenter("未过期"); holder.txtState.setTextColor(0xffff86a6);         }

			
			// An unpaid order gets the tallest card, 34% of screen height, with a narrower cancel
			// button and pay/cancel-order labels, and shows the server's unpaid description in
			// txtPayState.
			if("nopay".equals(object.getState())){
				holder.content.hfSetHeight((int) (UITools.screenHeight * 0.34));
				holder.btnCancel.hfSetSize(dp(70), dp(26)).hfSetCenterY(holder.btnCall.hfGetCenterY()).hfSetRight(holder.btnCall.getLeft() - dp(15));
				holder.btnCancel.setText("取消订单");
				holder.btnCall.setText("立即支付");
				holder.btnCall.hfSetCenterY(0.9);
				holder.btnCancel.hfSetCenterY(holder.btnCall.hfGetCenterY());
				holder.txtPayState.hfSetText(object.getNopay_des());
			}else{
				// Active bookings use 27% of screen height with the buttons re-centred; all other
				// states shrink to 20%.
				if("normal".equals(object.getState()) || "noexpire".equals(object.getState())){
					holder.content.hfSetHeight((int) (UITools.screenHeight * 0.27));
					holder.btnCall.hfSetCenterY(0.888);
					holder.btnCancel.hfSetCenterY(holder.btnCall.hfGetCenterY());
				}else{
					holder.content.hfSetHeight((int) (UITools.screenHeight * 0.20));
				}
				// The cancel button's size, position and label are always reset here, because the
				// view may have last held a "nopay" row with a narrower button and different text.
				holder.btnCancel.hfSetSize(dp(90), dp(26)).hfSetCenterY(holder.btnCall.hfGetCenterY()).hfSetRight(holder.btnCall.getLeft() - dp(15));
				holder.btnCancel.setText("申请取消预约");
				holder.btnCall.setText("发起通话");
				// Clears the unpaid note that a recycled "nopay" row may have left behind.
				holder.txtPayState.hfSetText("");
			}
			// The bottom divider is pinned again after the card height changes, so it stays at the
			// card's new edge.
			holder.line.hfSetBottom(1.0);
			// The wrapper is 20 pixels taller than the card to hold the gap left above it by the
			// card's y offset.
			holder.g.hfSetWidth(1.0).hfSetHeight(holder.content.getHeight() + 20);
			
			// Both buttons carry the bound Call, which the shared click listeners read back
			// through getTag.
			holder.btnCancel.setTag(object);
			holder.btnCall.setTag(object);
			return convertView;
		}

		
		
		class ViewHolder{
			HFViewGroup g, content;
			HFImageView head;
			HFTextView txtName;
			HFTextView txtTitle;
			HFTextView txtKexi;
			HFTextView txtAddress;
			HFTextView txtState;
			HFTextView txtTime;
			HFTextView txtTimeValue;
			HFTextView txtPayState;
			HFButton btnCancel;
			HFButton btnCall;
			HFView line;
		}
	}
	
	/**
	 * Builds each question card and lays it out top to bottom, using the question text's top
	 * offset as the one margin between blocks; the answer block is dropped for unanswered
	 * questions.
	 */
	private class Adapter2 extends HFListViewAdapter<Ask>{

		@Override
		protected View getView(Ask object, int position, View convertView,
				ViewGroup parent) {
			
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				HFViewGroup content = (holder.content = new HFViewGroup(DoctorActivity.this)).hfSetWidth(1.0).hfSetHeight(800).hfSetY(40);
				content.hfSetBackgroundColor(Color.WHITE);
				
				holder.txtContent = content.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "", 13, Color.argb(255, 101, 101, 101), false));
				holder.txtContent.setMaxWidth((int) (UITools.screenWidth * 0.94));
				// The text's y is set to its own left, so the top margin equals the 3% side
				// margin.
				holder.txtContent.hfSetX(0.03).hfSetY(holder.txtContent.getLeft());
				holder.txtContent.setLineSpacing(0, 1.1f);
				HFViewGroup c2 = holder.c2 = content.hfAddView(new HFViewGroup(DoctorActivity.this)).hfSetWidth(0.94f).hfSetX(0.03);
				HFTextView lbl = c2.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "向", 11, 0xffa5a5a5)); 
				holder.btnName = c2.hfAddView(HFButton.hfCreate(DoctorActivity.this, "张三", 0, DoctorActivity.this)).hfSetX(lbl.getRight() + 10);
				holder.btnName.hfSetTextColor(0xffff86a6).setTextSize(11);
				holder.btnName.setOnClickListener(doctorClickListener);
				// Border radius is half the button height, so its ends are fully rounded.
				holder.btnName.hfSetBorder(2, holder.btnName.getHeight() / 2, 0xffff86a6);
				holder.lbl1 = c2.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "医生询问", 11, 0xffa5a5a5));
				holder.lbl2 = c2.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "(未答复)", 11, Color.BLACK));
				holder.txtTime = c2.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "", 11, 0xffa5a5a5));
				c2.hfSetHeight(holder.btnName.getHeight());
				lbl.hfSetCenterY(0.5);
				holder.lbl1.hfSetCenterY(0.5);
				holder.lbl2.hfSetCenterY(0.5);
				holder.txtTime.hfSetCenterY(0.5);
				
				holder.line = content.hfAddView(new HFView(DoctorActivity.this)).hfSetBackgroundColor(0xffe0e0e0).hfSetWidth(0.96).hfSetHeight(1).hfSetX(0.04);
				
				HFViewGroup c3 = holder.c3 = content.hfAddView(new HFViewGroup(DoctorActivity.this)).hfSetWidth(1.0).hfSetX(0.03);
				HFImageView iv = c3.hfAddView(HFImageView.hfCreate(DoctorActivity.this, R.mipmap.icon_doctoranswer)).hfScaleSize(0.9);
				c3.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "医生答复:", 13, Color.argb(255, 255, 143, 166))).hfSetX(iv.getRight() + 10);
				holder.txtAnswer = c3.hfAddView(HFTextView.hfCreate(DoctorActivity.this, "", 13, Color.argb(255, 101, 101, 101), false));
				holder.txtAnswer.setMaxWidth((int) (UITools.screenWidth * 0.94));
				holder.txtAnswer.setLineSpacing(0, 1.1f);
				
				HFViewGroup g = holder.g = new HFViewGroup(DoctorActivity.this).hfSetWidth(1.0);
				g.hfAddView(content);
				content.hfAddView(new HFView(DoctorActivity.this)).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1);
				holder.line2 = content.hfAddView(new HFView(DoctorActivity.this)).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1);
				
				convertView = g;
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.txtContent.hfSetText(object.getCnt());
			// Top plus bottom places the row one margin below the text. Example: top 32 and text
			// height 100 give bottom 132, so c2 starts at 164.
			holder.c2.hfSetY(holder.txtContent.getTop() + holder.txtContent.getBottom());
			holder.btnName.hfSetText(object.getDoc_name());
			// Adds 10dp width and 4dp height to the button's current size to leave room around the
			// name inside its border.
			holder.btnName.hfSetWidth(holder.btnName.getWidth() + dp(10)).hfSetHeight(holder.btnName.getHeight() + dp(4));
			
			Calendar cal = Calendar.getInstance(); cal.setTimeInMillis(Utils.parseLong(object.getA_time()) * 1000L);
			// The question date is right-aligned to c2's edge.
			holder.txtTime.hfSetText(Utils.formatDateTimeString(cal.getTime(), "yyyy年M月d日")).hfSetRight(1.0);
			holder.lbl1.hfSetX(holder.btnName.getRight() + dp(5));
			holder.lbl2.hfSetX(holder.lbl1.getRight() + dp(5));
			
			holder.line.hfSetY(holder.c2.getBottom() + holder.txtContent.getTop());
			
			// leading spaces keep the first line clear of the answer icon and label
			holder.txtAnswer.hfSetText("                          "+object.getReply_cnt());
			// The answer block is one margin taller than the answer text on both top and bottom,
			// and sits one margin below the divider.
			holder.c3.hfSetHeight(holder.txtAnswer.getHeight() + holder.txtContent.getTop() * 2);
			holder.c3.hfSetY(holder.line.getBottom() + holder.txtContent.getTop());
			
			// An unanswered question ends the card at the divider's top, which leaves the answer
			// block outside the card's height; an answered one extends to the answer's bottom and
			// clears the status label.
			if("noreply".equals(object.getState())){
				holder.lbl2.hfSetText("(未答复)");
				holder.content.hfSetHeight(holder.line.getTop());
			}else{
				holder.lbl2.hfSetText("");
				holder.content.hfSetHeight(holder.c3.getBottom());
			}
			
			// Adds the 40-pixel gap created by the card's y offset to the wrapper height.
			holder.g.hfSetHeight(holder.content.getHeight() + 40);
			
			holder.btnName.setTag(object);
			holder.line2.hfSetBottom(1.0);
			return convertView;
		}
		
		class ViewHolder{
			HFViewGroup content, g, c2, c3;
			HFTextView txtContent, lbl1, lbl2, txtTime, txtAnswer;
			HFView line, line2;
			HFButton btnName;
		}
		
	}

	/**
	 * Unpaid orders go to the payment screen with order number, parsed amount and doctor name, and
	 * request code 100 is what onActivityResult checks; other states ask for confirmation, then
	 * call sendCall.
	 */
	private class CallOnClickListener implements OnClickListener{
		public void onClick(View v) {
			final Call call = (Call) v.getTag();
			if("nopay".equals(call.getState())){
				Intent intent = new Intent(DoctorActivity.this, PayActivity.class);
				intent.putExtra("res_no", call.getOrder_no());
				intent.putExtra("money", Utils.parseFloat(call.getOrder_amount()));
				intent.putExtra("title", call.getDoc_name());
				startActivityForResult(intent, 100);
				return;
			}
			UITools.showConfirm(DoctorActivity.this, "确定发起通话?", "发起通话", "取消", new OnClickListener() {
				public void onClick(View v) {
					sendCall(call);
				}
			}, null);
		}
	}
	/**
	 * Unpaid orders get a short confirmation; other bookings get a message with the
	 * customer-service number, using the first service entry as callPhone does. Either way,
	 * confirming runs sendCancel.
	 */
	private class CancelCallOnClickListener implements OnClickListener{
		public void onClick(View v) {
			final Call call = (Call) v.getTag();
			String title = "";
			if("nopay".equals(call.getState())){
				title = "确定取消订单吗?";
			}else {
				title = "如果只是想修改预约时间,可以拨打客服电话 " + ConfigManager.instance.service_List.get(0).ser_phone.replace(" ", "");
			}
			String s = "nopay".equals(call.getState()) ? "确定" : "强制取消预约";
			UITools.showConfirm(DoctorActivity.this, title, s, "取消", new OnClickListener() {
				public void onClick(View v) {
					sendCancel(call);
				}
			}, null);
			
		}
	}
	private class DoctorClickListener implements OnClickListener{
		public void onClick(View v) {
		}
	}
	
	/**
	 * Button with image backgrounds instead of HFButton's own pressed state: type 1 uses the green
	 * images and any other type uses the red ones.
	 */
	private class Button extends HFButton{
		int type, res1, res2;
		
		public Button(Context context, int type) {
			super(context);
			// Turns off HFButton's built-in down state so it does not clash with the background
			// swap below.
			this.useDownState = false;
			this.type = type;
			res1 = type == 1 ? R.mipmap.btn_green_normal : R.mipmap.btn_red_normal;
			res2 = type == 1 ? R.mipmap.btn_green_active : R.mipmap.btn_red_actve;
			setBackgroundResource(res1);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// On press the pressed image shows with white text; on release or cancel the normal
			// image comes back with the green or red text colour set by the adapter.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				setBackgroundResource(res2);
				hfSetTextColor(Color.WHITE);
			}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
				setBackgroundResource(res1);
				hfSetTextColor(type == 1 ? 0xff8fd25e : 0xfff05e4b);
			}
			// Passes the event on so normal click handling, and with it the row listeners, still
			// runs.
			return super.onTouchEvent(event);
		}
	}
	
	
}
