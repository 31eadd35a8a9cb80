/*
 * Shows a booking screen for a phone consultation with the doctor in APP.paramDoctor. It has a
 * header with the doctor's stats, a two-week calendar, and a list of bookable time slots for the
 * selected day. initContentView builds the layout and fourteen DayItem cells, then loadData
 * fetches the slots and showTimeInfo sorts them into the cells by day of month. Tapping a day
 * fills the adapter with that day's slots. Tapping a slot stores it in selectTime and opens the
 * notice panel, whose button either asks for a phone number first or calls submitOrder. After a
 * successful submit the payment screen opens, and a payment result of 1 is passed back to this
 * activity's caller.
 */
package com.ralrirel.task.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralrirel.app.net.bean.Doctor;
import com.ralrirel.app.net.bean.DoctorTime;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.ui.base.TitleBarView;
import com.ralrirel.view.dialogview.PanelMaskView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class TaskDoctorCallActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Taken from APP.paramDoctor, which must be set before launch because initContentView reads
	 * its avatar and name right away. loadData later replaces its time list.
	 */
	private Doctor doctor;
	private TitleBarView titleBarView;
	private HFListView listView;
	private Adapter adapter;
	/**
	 * The highlighted calendar cell, or null until a day with slots is selected. It is kept so the
	 * previous cell can be un-highlighted when another day is tapped.
	 */
	private DayItem currItem;
	/**
	 * Non-null only while the notice panel is open. The panel's button closes it and sets it back
	 * to null.
	 */
	private PanelMaskView panel;

	/**
	 * Set when a slot row is tapped. submitOrder reads it for time_id, and again after a
	 * successful submit for the amount passed to the payment screen, so it must stay set through
	 * the phone-entry detour.
	 */
	private DoctorTime selectTime;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		this.doctor = APP.paramDoctor;

		contentView.hfSetBackgroundColor(Color.argb(255, 255, 247, 249));
		titleBarView = contentView.hfAddView(new TitleBarView(this, "电话咨询",
				Color.WHITE, Color.argb(255, 255, 134, 166),
				R.mipmap.icon_back_white, 0, this));
		// onClick treats tag 1 as this button and opens the notice panel with tag 2, so its button
		// only closes the panel.
		HFButton btn = HFButton.hfCreate(this, "服务说明", 14, Color.WHITE, 1, this);
		titleBarView.hfAddView(btn).hfSetRight(0.97).hfSetCenterY(0.5)
				.hfSetBackgroundColor(Color.TRANSPARENT);

		// 医生信息
		HFViewGroup docInfo = contentView.hfAddView(new HFViewGroup(this));
		docInfo.hfSetBackgroundColor(Color.argb(127, 255, 217, 227))
				.hfSetSize(1, 0.166).hfSetCenter(0.5, 0.167);
		docInfo.setBackgroundColor(Color.WHITE);

		HFImageView imgAvatar = docInfo.hfAddView(new HFImageView(this));
		imgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgAvatar.hfSetHeight(0.59).hfSetWidth(imgAvatar.getHeight());
		imgAvatar.hfSetImageUrl(this.doctor.getAvatar(), 0, 0,
				imgAvatar.getWidth() / 2);
		imgAvatar.hfSetCenter(0.179, 0.397);

		HFTextView txtDocName = docInfo.hfAddView(HFTextView.hfCreate(this,
				this.doctor.getDoc_name(), 14, APP.textColorBlack));
		txtDocName.hfSetCenterX(imgAvatar.hfGetCenterX()).hfSetCenterY(0.83);

		docInfo.hfAddView(HFImageView.hfCreate(this, R.mipmap.pic_linecath))
				.hfSetCenter(0.358, 0.5);

		HFTextView txtConsult = docInfo.hfAddView(HFTextView.hfCreate(this,
				this.doctor.getSer_num(),
				15,
				Color.argb(255, 143, 210, 94)));
		txtConsult.hfSetCenter(0.53, 0.372);
		HFTextView txtPhone = docInfo.hfAddView(HFTextView.hfCreate(this,
				this.doctor.getSer_time() + "分钟",
				15,
				Color.argb(255, 143, 210, 94)));
		txtPhone.hfSetCenter(0.811, 0.372);
		HFTextView txtConsultTitle = docInfo.hfAddView(HFTextView.hfCreate(
				this, "服务患者数", 12, Color.argb(255, 101, 101, 101)));
		txtConsultTitle.hfSetCenter(0.530, 0.574);
		HFTextView txtPhoneTitle = docInfo.hfAddView(HFTextView.hfCreate(this,
				"累计通话时长", 12, Color.argb(255, 101, 101, 101)));
		txtPhoneTitle.hfSetCenter(0.817, 0.574);

		// 分割线
		docInfo.hfAddView(new HFView(this)).hfSetBackgroundColor(0xffffd9e3)
				.hfSetWidth(1.0).hfSetHeight(1);
		docInfo.hfAddView(new HFView(this)).hfSetBackgroundColor(0xffffd9e3)
				.hfSetWidth(1.0).hfSetHeight(1).hfSetBottom(1.0);

		// 时间选择
		HFViewGroup timeGroup = contentView
				.hfAddView(new HFViewGroup(this))
				.hfSetBackgroundColor(Color.argb(127, 225, 225, 225))
				.hfSetSize(1, 0.39).hfSetCenterY(0.473);
		timeGroup.setBackgroundColor(Color.WHITE);

		HFTextView txtTitle = timeGroup.hfAddView(HFTextView.hfCreate(this,
				"选择预约时间", 12, Color.argb(255, 165, 165, 165)));
		txtTitle.hfSetX(0.03).hfSetCenterY(0.087);

		HFTextView txtMonth = timeGroup.hfAddView(HFTextView.hfCreate(this,
				Utils.formatDateTimeString(Calendar.getInstance().getTime(),
						"M 月"), 12, APP.textColorBlack));
		txtMonth.hfSetCenterY(txtTitle.hfGetCenterY()).hfSetRight(0.97);

		// 分割线
		timeGroup.hfAddView(new HFView(this)).hfSetBackgroundColor(0xffe0e0e0)
				.hfSetWidth(1.0).hfSetHeight(1).hfSetY(0.178);
		timeGroup.hfAddView(new HFView(this)).hfSetBackgroundColor(0xffffd9e3)
				.hfSetWidth(1.0).hfSetHeight(1);
		timeGroup.hfAddView(new HFView(this)).hfSetBackgroundColor(0xffe0e0e0)
				.hfSetWidth(1.0).hfSetHeight(1).hfSetBottom(1.0);

		// 星期
		String[] weekStrs = new String[] { "日", "一", "二", "三", "四", "五", "六" };
		for (int i = 0; i < weekStrs.length; i++) {
			int c = 80;
			if (i == 0 || i == 6) {
				c = 162;
			}
			HFTextView txtDay = timeGroup.hfAddView(HFTextView.hfCreate(this,
					weekStrs[i], 10, Color.argb(255, c, c, c)));
			txtDay.hfSetCenterX(0.073 + i * 0.142).hfSetCenterY(0.259);
		}

		// 日期
		int dayHeight = (int) (timeGroup.getWidth() * 0.2); // 每一个日期控件的高度
		// DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so subtracting 1 gives the column index
		// that matches the weekday header order above.
		int curWeekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1; // 0为周日, 6为周六
		int row = 0;
		// Lays out today plus the next 13 days, starting in today's weekday column and wrapping to
		// a new row after Saturday. For example, if today is Wednesday (column 3), cells 0-3 fill
		// row 0, cells 4-10 fill row 1 and cells 11-13 fill row 2, at centerY 0.419, 0.619 and
		// 0.819.
		for (int i = 0; i < 14; i++) {
			DayItem di = new DayItem();
			this.dayItems[i] = di;

			// Each cell uses a fresh Calendar moved forward i days, so month ends roll over
			// correctly. Only the day of month is kept, and showTimeInfo later matches slots
			// against it.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, i);
			di.day = cal.get(Calendar.DAY_OF_MONTH); // 14天的日期

			HFViewGroup dayView = timeGroup.hfAddView(new HFViewGroup(this));
			dayView.hfSetSize(dayHeight, dayHeight)
					.hfSetCenterX(0.073 + curWeekDay * 0.142)
					.hfSetCenterY(0.419 + row * 0.2);

			di.bg = dayView.hfAddView(HFImageView
					.hfCreate(this, R.mipmap.pic_circlered));
			di.bg.hfScaleSize(0.85).hfSetCenter(0.5, 0.5);

			di.txt = dayView.hfAddView(HFTextView.hfCreate(this,
					di.day + "", 10, -11516345));
			di.txt.hfSetCenter(0.5, 0.5);

			di.point = dayView.hfAddView(HFImageView.hfCreate(this,
					R.mipmap.pic_circleprey));
			di.point.hfSetCenter(0.5, 0.8);

			// Cells start unselected: the red circle is transparent rather than removed so it can
			// still take taps, and the dot stays hidden until showTimeInfo finds slots for that
			// day.
			di.bg.setAlpha(0f);
			di.point.setVisibility(View.GONE);
			di.bg.setClickable(true);
			// Tags 200 to 213 let onClick tell day cells apart from other controls and recover the
			// index into dayItems as tag minus 200.
			di.bg.setTag(200 + i);
			di.bg.setOnClickListener(this);

			curWeekDay++;
			if (curWeekDay > 6) {
				curWeekDay = 0;
				row++;
			}
		}

		// 列表
		listView = contentView.hfAddView(new HFListView(this));
		// The list fills whatever height is left below the time selection group, so that group's
		// bottom must already be laid out.
		listView.hfSetWidth(1.0).hfSetHeight(contentView.getHeight() - timeGroup.getBottom())
				.hfSetY(timeGroup.getBottom()).hfSetBackgroundColor(Color.WHITE);
		listView.setAdapter((adapter = new Adapter()));

		// The calendar cells must exist before this request, because its response handler writes
		// slots into dayItems.
		loadData();
	}

	/**
	 * Asks the reserve endpoint, with ref=view, for this doctor's bookable times.
	 */
	private void loadData() {
		RequestParams params = HttpClient.getRequestParamsUser();
		params.add("ref", "view");
		params.add("doc_id", this.doctor.getDoc_id());
		new HttpClient(HttpData.Patient + "reserve", params,
				HttpResult.class, new IHttpResponse() {
					@Override
					public void onHttpResponse(HttpResult result) {
						if (result.isSuccess()) {
							try {
								ArrayList<DoctorTime> times = new ArrayList<DoctorTime>();

								// The response holds res_info, a list of maps that each carry a
								// time list. Every entry in it becomes one DoctorTime. A missing
								// key or wrong type throws inside the try, and the user sees a
								// parse error message instead of a crash.
								ArrayList<Map<String, Object>> res_info = (ArrayList<Map<String, Object>>) result.data
										.get("res_info");
								for (Map<String, Object> map : res_info) {
									ArrayList<Map<String, Object>> times_info = (ArrayList<Map<String, Object>>) map
											.get("time");
									for (Map<String, Object> t : times_info) {
										DoctorTime time = new DoctorTime();
										time.setTime_id(Utils.parseInt(t
												.get("time_id")));
										time.setMoney(Utils.parseInt(t
												.get("money")));
										// The server sends times in seconds, and these are scaled
										// to milliseconds for Calendar.setTimeInMillis. For
										// example, 1000 becomes 1000000.
										time.setS_time(Utils.parseLong(t
												.get("s_time")) * 1000);
										time.setE_time(Utils.parseLong(t
												.get("e_time")) * 1000);

										times.add(time);
									}
								}

								TaskDoctorCallActivity.this.doctor
										.setTimes(times);
								TaskDoctorCallActivity.this.showTimeInfo();
							} catch (Exception e) {
								e.printStackTrace();
								UITools.showMessage(TaskDoctorCallActivity.this,
										"数据解析错误");
							}
						} else {
							UITools.showMessage(TaskDoctorCallActivity.this,
									result.des);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (UITools.getHFTag(v) == 50001) { // 左上角返回
			this.finish();
		} else if (UITools.getHFTag(v) >= 200 && UITools.getHFTag(v) < 300) { // 日历点击
			int day = UITools.getHFTag(v) - 200;

			DayItem di = dayItems[day];
			if (!Utils.isArrayNullOrEmpty(di.times)) {
				// Resets the old cell's circle and text color before highlighting the new one, so
				// only one day looks selected at a time.
				if (currItem != null) {
					currItem.bg.setAlpha(0.0f);
					currItem.txt.setTextColor(-11516345);
				}

				currItem = di;
				currItem.bg.setAlpha(1f);
				currItem.txt.setTextColor(Color.WHITE);

				adapter.setData(currItem.times);
				adapter.notifyDataSetChanged();
			} else {
				UITools.showMessage(this, "该日期没有排班");
			}
		} else if (v.getTag() instanceof Adapter.ViewHolder) {
			Adapter.ViewHolder vh = (Adapter.ViewHolder) v.getTag();
			selectTime = vh.time;
			showPanel(3);
		} else if (UITools.getHFTag(v) == 1) { // 标题栏 服务说明
			showPanel(2);
		} else if (UITools.getHFTag(v) == 2) { // 关闭服务说明
			panel.close();
			panel = null;
		} else if (UITools.getHFTag(v) == 3) { // 选择时段后点击 知道了
			panel.close();
			panel = null;
			if (Utils.isStringNullOrEmpty(HttpData.getPhone())) {
				startActivityForResult(new Intent(this,
						TaskDoctorPhoneActivity.class), 100);
			} else {
				submitOrder();
			}
		}
	}

	/**
	 * Posts the chosen slot to the reserve endpoint with ref=submit. The res_no returned
	 * identifies the order on the payment screen, which opens with request code 200.
	 */
	private void submitOrder() {
		// 提交预订
		RequestParams params = HttpClient.getRequestParamsUser();
		params.add("ref", "submit");
		params.add("doc_id", this.doctor.getDoc_id());
		params.add("time_id", this.selectTime.getTime_id() + "");
		new HttpClient(HttpData.Patient + "reserve", params,
				HttpResult.class, new IHttpResponse() {
					@Override
					public void onHttpResponse(HttpResult result) {
						if (result.isSuccess()) {
							Intent it = new Intent(TaskDoctorCallActivity.this,
									PayActivity.class);
							Bundle data = new Bundle();
							result.data.get("res_no").toString();
							data.putString("res_no", result.data.get("res_no")
									.toString());
							data.putString("title", doctor.getDoc_name() + " - 电话咨询");
							// The money value is stored as a float extra for the payment screen.
							data.putFloat("money", selectTime.getMoney());
							it.putExtras(data);
							startActivityForResult(it, 200);
						} else {
							UITools.showMessage(TaskDoctorCallActivity.this,
									result.des);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 comes back from the phone screen. Backing out without entering a number just
		// leaves the user on this screen with the slot still selected.
		if (requestCode == 100) {
			if (!Utils.isStringNullOrEmpty(HttpData.getPhone())) {
				submitOrder();
			}
		} else if (requestCode == 200) { // 支付页返回
			// Only result code 1 from payment closes this screen, passing the same code on to its
			// caller. Any other result keeps the user here.
			if (resultCode == 1) {
				setResult(1);
				this.finish();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getTag() instanceof Adapter.ViewHolder) {
			Adapter.ViewHolder vh = (Adapter.ViewHolder) v.getTag();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The cast works because getView sets a ShapeDrawable as each row's background.
				// The paint color change only shows after invalidate.
				ShapeDrawable t = (ShapeDrawable) v.getBackground();
				t.getPaint().setColor(Color.argb(255, 255, 134, 166));
				vh.txtMoney.setTextColor(Color.argb(255, 255, 134, 166));
				vh.txtTime.setTextColor(Color.argb(255, 255, 134, 166));
				v.invalidate();
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				ShapeDrawable t = (ShapeDrawable) v.getBackground();
				t.getPaint().setColor(Color.argb(255, 216, 216, 216));
				vh.txtMoney.setTextColor(APP.textColorBlack);
				vh.txtTime.setTextColor(APP.textColorBlack);
				v.invalidate();
			}
		}

		return false;
	}

	/**
	 * Builds the service notice panel. The tag given becomes the tag of its bottom button, so
	 * onClick can tell a plain close (2) from close-and-book (3).
	 */
	private void showPanel(int tag) {
		panel = addMaskViewCenter(new PanelMaskView(this, Color.WHITE));
		panel.btnClose.setVisibility(View.GONE);
		HFViewGroup pc = panel.getContent();
		// The height comes from the width just set, giving a fixed aspect ratio of 1.13.
		pc.hfSetWidth(0.921).hfSetHeight((int) (pc.getWidth() * 1.13));
		pc.hfSetCenter(0.5, 0.5);

		// 图标
		pc.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_explain))
				.hfSetCenter(0.5, 0.20);
		pc.hfAddView(HFTextView.hfCreate(this, "服务说明", 14, Color.BLACK))
				.hfSetCenter(0.5, 0.39);

		// 文字: 每条先放序号, 正文紧跟在序号右侧
		HFTextView txt = pc.hfAddView(HFTextView.hfCreate(this, "1. ", 12,
				Color.argb(255, 102, 102, 102)));
		// Each item places its number label first, then positions the body text at that label's
		// right edge. The next number goes 8dp below the previous body's bottom, so the order of
		// these steps decides the layout.
		txt.hfSetCenter(0.072, 0.477);
		txt = pc.hfAddView(HFTextView.hfCreate(this, "", 12,
				Color.argb(255, 102, 102, 102), false))
				.hfSetCenterY(txt.hfGetCenterY()).hfSetX(txt.getRight());
		txt.setMaxWidth((int) (pc.getWidth() * 0.88));
		txt.setLineSpacing(0, 1.2f);
		SpannableStringBuilder builder = new SpannableStringBuilder(
				"您可以在购买的时间段内发起通话。点击“发起通话”后，会让您确定拨打“123142141”，点“确定”即可发起通话。");
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xff00aaee);
		// The span covers characters 34 to 42 of this exact sentence, since the end index is
		// exclusive. Any change to the text needs new indices.
		builder.setSpan(blueSpan, 34, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt.hfSetText(builder);

		txt = pc.hfAddView(HFTextView.hfCreate(this, "2. ", 12, Color.argb(255,
				102, 102, 102)))
				.hfSetCenterX(0.072).hfSetY(
						txt.getBottom() + UITools.dip2px(8.0f));
		txt = pc.hfAddView(HFTextView.hfCreate(this, "", 12,
				Color.argb(255, 102, 102, 102), false))
				.hfSetCenterY(txt.hfGetCenterY()).hfSetX(txt.getRight());
		txt.setMaxWidth((int) (pc.getWidth() * 0.88));
		txt.setLineSpacing(0, 1.2f);
		SpannableStringBuilder builderCancel = new SpannableStringBuilder(
				"如需取消预约，请在服务时间的12个小时前申请，取消预约后我们会将费用原路退回。");
		txt.hfSetText(builderCancel);

		txt = pc.hfAddView(HFTextView.hfCreate(this, "3. ", 12, Color.argb(255,
				102, 102, 102)))
				.hfSetCenterX(0.072).hfSetY(
						txt.getBottom() + UITools.dip2px(8.0f));
		txt = pc.hfAddView(HFTextView.hfCreate(this, "", 12,
				Color.argb(255, 102, 102, 102), false))
				.hfSetCenterY(txt.hfGetCenterY()).hfSetX(txt.getRight());
		txt.setMaxWidth((int) (pc.getWidth() * 0.88));
		txt.setLineSpacing(0, 1.2f);
		SpannableStringBuilder builderNotice = new SpannableStringBuilder(
				"医生提前取消预约，我们会通知您。");
		txt.hfSetText(builderNotice);

		txt = pc.hfAddView(HFTextView.hfCreate(this, "4. ", 11, Color.argb(255,
				102, 102, 102)))
				.hfSetCenterX(0.072).hfSetY(
						txt.getBottom() + UITools.dip2px(8.0f));
		txt = pc.hfAddView(HFTextView.hfCreate(this, "", 11,
				Color.argb(255, 102, 102, 102), false))
				.hfSetCenterY(txt.hfGetCenterY()).hfSetX(txt.getRight());
		txt.setMaxWidth((int) (pc.getWidth() * 0.9));
		txt.setLineSpacing(0, 1.2f);
		SpannableStringBuilder builderContact = new SpannableStringBuilder(
				"如需更改预约时间，请拨客服电话400123123123，我们会尽力帮你协调。");
		ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(0xff00aaee);
		// The same rule applies here: indices 15 to 26 are positions in this exact string.
		builderContact.setSpan(blueSpan1, 15, 27,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt.hfSetText(builderContact);

		HFButton btn = pc
				.hfAddView(HFButton.hfCreate(this, "知道了", tag, this));
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(15f);
		btn.hfSetSize(1, 0.11).hfSetCenterX(0.5).hfSetBottom(1.0);

		// The eight radii run in pairs for the top-left, top-right, bottom-right and bottom-left
		// corners. Zeroing the first four rounds only the bottom corners, matching the button's
		// place at the panel's bottom edge.
		ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(new float[] {
				0f, 0f, 0f, 0f, 19, 19, 19, 19 }, new RectF(0, 0, 0, 0), null));
		sd.getPaint().setColor(Color.argb(255, 255, 134, 166));
		btn.setBackgroundDrawable(sd);

		panel.show();
	}

	/**
	 * Works on a copy of the doctor's times so removing matched entries leaves the doctor's list
	 * intact. Each slot goes to the first cell with the same day of month. After a removal, j is
	 * stepped back so the element that shifted into slot j is not skipped. For example, with slots
	 * on days 5, 5 and 6, cell day 5 takes both of the first two, and the day-6 slot is left for a
	 * later cell.
	 */
	private void showTimeInfo() {
		ArrayList<DoctorTime> times = new ArrayList<DoctorTime>();
		times.addAll(this.doctor.getTimes());
		for (int i = 0; i < dayItems.length; i++) {
			int day = dayItems[i].day;
			for (int j = 0; j < times.size(); j++) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(times.get(j).getS_time());
				if (day == c.get(Calendar.DAY_OF_MONTH)) {
					dayItems[i].times.add(times.get(j));
					times.remove(j);
					j--;
				}
			}

			// Days with slots get the dot and the normal text color. Days without them get a
			// dimmer color.
			dayItems[i].point
					.setVisibility(dayItems[i].times.size() > 0 ? View.VISIBLE
							: View.GONE);
			dayItems[i].txt
					.setTextColor(dayItems[i].times.size() > 0 ? -11516345
							: -4670266);
		}

		// Preselects today only if it has slots. Otherwise the list stays empty until the user
		// taps a day.
		if (!Utils.isArrayNullOrEmpty(dayItems[0].times)) {
			adapter.setData(dayItems[0].times);
			adapter.notifyDataSetChanged();

			currItem = dayItems[0];
			currItem.bg.setAlpha(1f);
			currItem.txt.setTextColor(Color.WHITE);
		}
	}

	private class Adapter extends HFListViewAdapter<DoctorTime> {

		@Override
		protected View getView(DoctorTime object, int position,
				View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				HFViewGroup g = new HFViewGroup(TaskDoctorCallActivity.this);
				g.hfSetWidth(1.0).hfSetHeight(UITools.dip2px(46f));

				HFViewGroup t = g.hfAddView(new HFViewGroup(
						TaskDoctorCallActivity.this));
				t.hfSetSize(0.92, 0.8).hfSetCenterX(0.5).hfSetBottom(1.0);
				t.hfSetBackgroundColor(Color.argb(120, 0, 0, 0));
				// With null outer radii and a 2-pixel inset with null inner radii, the shape draws
				// only a square 2px outline, which onTouch recolors when pressed.
				ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(null,
						new RectF(2, 2, 2, 2), null));
				sd.getPaint().setColor(Color.argb(255, 216, 216, 216));
				t.setBackgroundDrawable(sd);

				// The sample text is only a placeholder and is overwritten below on every bind.
				vh.txtTime = t.hfAddView(HFTextView.hfCreate(
						TaskDoctorCallActivity.this, "08:30 - 08:40", 14,
						APP.textColorBlack));
				vh.txtTime.hfSetCenter(0.283, 0.5);

				vh.txtMoney = t.hfAddView(HFTextView.hfCreate(
						TaskDoctorCallActivity.this, "08:30 - 08:40", 14,
						APP.textColorBlack));
				vh.txtMoney.hfSetCenter(0.791, 0.5);

				t.hfAddView(
						HFImageView.hfCreate(TaskDoctorCallActivity.this,
								R.mipmap.pic_linegray)).hfSetCenter(0.574, 0.5);

				convertView = g;
				convertView.setTag(vh);
				t.setTag(vh);
				t.setClickable(true);
				t.setOnTouchListener(TaskDoctorCallActivity.this);
				t.setOnClickListener(TaskDoctorCallActivity.this);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			Calendar sc = Calendar.getInstance();
			sc.setTimeInMillis(object.getS_time());
			Calendar ec = Calendar.getInstance();
			ec.setTimeInMillis(object.getE_time());
			vh.txtTime.hfSetTextKeepCenter(Utils.formatDateTimeString(
					sc.getTime(), "HH:mm")
					+ " - "
					+ Utils.formatDateTimeString(ec.getTime(), "HH:mm"));

			// The duration in whole minutes comes from the millisecond difference. For example,
			// 08:30 to 08:40 is 600000 ms, and 600000 / 1000 / 60 = 10.
			int delta = (int) ((object.getE_time() - object.getS_time()) / 1000 / 60);
			vh.txtMoney.hfSetTextKeepCenter(delta + "分钟 "
					+ object.getMoney() + "元");
			// Kept on the holder so a click on a reused row reports the slot it currently shows,
			// not the one it was first built for.
			vh.time = object;

			return convertView;
		}

		class ViewHolder {
			HFTextView txtTime;
			HFTextView txtMoney;
			DoctorTime time;
		}
	}

	/**
	 * One entry per calendar cell, indexed by days from today (0 to 13). initContentView fills
	 * every entry before loadData starts.
	 */
	private DayItem[] dayItems = new DayItem[14];

	class DayItem {
		int day;
		HFImageView bg;
		HFTextView txt;
		HFImageView point;
		/**
		 * Slots that fall on this cell's day, filled by showTimeInfo and given to the adapter as
		 * its data when the day is selected.
		 */
		ArrayList<DoctorTime> times = new ArrayList<DoctorTime>();
	}
}
