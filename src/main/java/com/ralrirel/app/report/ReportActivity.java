/*
 * Shows the newest or a chosen past report fetched from the server, switching between an animated
 * result disc with a list of items to improve and a plain status panel. initContentView builds the
 * views with both panels hidden, then calls loadData and loadCalendar. loadData's callback fills
 * the picker of past report dates, picks colours and a panel from the returned state, and for poor
 * or good states starts a handler-driven animation chain. That chain ends by building one
 * ReportItemView per report item and sliding each in. Picking a past date calls loadData again
 * with that timestamp in seconds.
 */
package com.ralrirel.app.report;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.dorvirix.component.HFPicker;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.HFListViewAdapter;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFListView;
import com.dorvirix.view.HFScrollView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.ralrirel.app.R;
import com.ralrirel.app.setting.InfoActivity;
import com.ralrirel.app.LoginActivity;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.bean.Report;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.ReportCalendarResult;
import com.ralrirel.app.net.result.ReportResult;
import com.ralrirel.task.doctor.TaskDoctorActivity;
import com.ralrirel.app.ui.base.TitleBarView;
import com.ralrirel.view.home.WaterView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportActivity extends BaseActivity implements View.OnClickListener, HFPicker.OnSelectListener
{
	TitleBarView titleBarView;
	/**
	 * Month label of the title bar; its tag 1 makes onClick open the history picker, and titleIcon
	 * is kept just to its right by setTitleText.
	 */
	HFButton titleButton;
	HFImageView titleIcon;
	/**
	 * Read only once, to show the current month in the title before any report arrives.
	 */
	private Calendar now = Calendar.getInstance();
	private ReportCalendarView calendarView;
	private HFViewGroup content1;
	private HFViewGroup content2;
	private HFView bg;
	private HFPicker histroyListView;
	private HFImageView listIcon;
	private HFTextView lblTitle;
	private HFViewGroup listContent;
	/**
	 * Picker items, each a HistroyData; rebuilt on every accepted response, and an empty list
	 * makes the title tap show a message instead of the picker.
	 */
	private ArrayList<Object> rDate;
	private ArrayList<Report> reportList;
	/**
	 * Filled by initReportList in list order and read by index when message 200 slides each item
	 * in.
	 */
	private ArrayList<ReportItemView> reportViewList;
	private HFImageView stateIcon;
	private HFTextView stateText1;
	private HFTextView stateText2;
	private HFImageView round;
	private HFTextView roundText;
	private HFImageView roundbg;

	@Override
	protected void initContentView(Bundle savedInstanceState)
	{
		HFViewGroup contentGroup = contentView;
		bg = contentGroup.hfAddView(new HFView(this)).hfSetSize(1.0, 1.0);
		bg.setBackgroundResource(R.mipmap.bg_green);
		// The title bar sends its clicks to this activity's onClick, which handles tags 50001 and
		// 50002.
		titleBarView = contentGroup.hfAddView(new TitleBarView(this, "", Color.WHITE, 0, R.mipmap.icon_back_white, R.mipmap.pic_calendar_normal, this));
		titleIcon = titleBarView.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_down)).hfScaleSize(0.9).hfSetCenterY(0.5);
		titleButton = titleBarView.hfAddView(HFButton.hfCreate(this, "", 14, Color.WHITE, 1, this)).hfSetTextBold(true);
		setTitleText(Utils.formatDateTimeString(now.getTime(), "yyyy年MM月"));

		content1 = contentGroup.hfAddView(new HFViewGroup(this)).hfSetSize(1.0, 1.0);
		// roundbg, round and roundText share one centre and start invisible; the animation chain
		// reveals round and roundText.
		roundbg = content1.hfAddView(HFImageView.hfCreate(this, R.mipmap.pic_discarrow)).hfSetCenter(0.5, 0.223);
		roundbg.setVisibility(View.INVISIBLE);
		round = content1.hfAddView(HFImageView.hfCreate(this, R.mipmap.pic_disc)).hfSetCenter(roundbg.hfGetCenterX(), roundbg.hfGetCenterY());
		round.setVisibility(View.INVISIBLE);
		roundText = content1.hfAddView(HFTextView.hfCreate(this, "备孕情况良好", 17, 0xFF8FC827)).hfSetTextBold(true).hfSetCenter(roundbg.hfGetCenterX(), roundbg.hfGetCenterY());
		roundText.setVisibility(View.INVISIBLE);
		WaterView waterView = (WaterView) content1.hfAddView(new WaterView(this)).hfSetCenterY(0.418);
		// Flipping the wave vertically makes it rise into the white fill added next.
		waterView.setScaleY(-1);

		HFView v = content1.hfAddView(new HFView(this)).hfSetBackgroundColor(Color.WHITE).hfSetWidth(1.0);
		// White area from the wave's bottom down to the parent's bottom, sized from the measured
		// heights.
		v.hfSetHeight(contentGroup.getHeight() - waterView.getBottom()).hfSetBottom(1.0);
		
		listIcon = content1.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_careful)).hfSetCenter(0.062, 0.453);
		listIcon.setVisibility(View.INVISIBLE);
		lblTitle = content1.hfAddView(HFTextView.hfCreate(this, "改善", 11, 0xFF333333)).hfSetCenterY(listIcon.hfGetCenterY()).hfSetX(
				listIcon.getRight() + dp(10));
		lblTitle.setVisibility(View.INVISIBLE);

		// The scrolling list takes the lower part of content1: with a height of 1000 px it starts
		// at y 493 and is 507 px tall.
		int y = (int) (content1.getHeight() * 0.493);
		HFScrollView scrollView = contentGroup.hfAddView(new HFScrollView(this)).hfSetWidth(1.0).hfSetHeight(content1.getHeight() - y).hfSetY(y);
		listContent = scrollView.hfAddView(new HFViewGroup(this)).hfSetSize(1.0, 1.0);

		content2 = contentGroup.hfAddView(new HFViewGroup(this)).hfSetSize(1.0, 1.0);
		stateIcon = content2.hfAddView(HFImageView.hfCreate(this, R.mipmap.pic_goodstate)).hfSetCenter(0.5, 0.307);
		stateText1 = content2.hfAddView(HFTextView.hfCreate(this, "报告还没有出来", 17, Color.WHITE)).hfSetTextBold(true).hfSetCenter(0.5, 0.466);
		stateText2 = content2.hfAddView(HFTextView.hfCreate(this, "sdfsdf", 13, Color.WHITE)).hfSetCenter(0.5, 0.512);

		// Both panels stay hidden until loadData's response decides which one applies.
		content1.setVisibility(View.GONE);
		content2.setVisibility(View.GONE);

		// The picker and calendar are added last so they are drawn above the panels.
		histroyListView = contentGroup.hfAddView(new HFPicker(this));
		histroyListView.setOnSelectListener(this);
		histroyListView.setTitle("设置报告时间");

		calendarView = contentView.hfAddView(new ReportCalendarView(this));
		calendarView.setVisibility(View.INVISIBLE);

		// 0 asks for the newest report; loadCalendar runs independently of it.
		loadData(0);
		loadCalendar();
	}

	private void setTitleText(String str)
	{
		// The button is resized to its text and centred at 45% of the bar, so the icon must be
		// placed after it.
		titleButton.hfSetText(str).hfSetHeight(1.0).hfSetCenterX(0.45);
		titleIcon.hfSetX(titleButton.getRight() + dp(5));
	}

	private HFView addLine(HFViewGroup content, int y)
	{
		return content.hfAddView(new HFView(this)).hfSetBackgroundColor(0xFFE0E0E0).hfSetWidth(1.0).hfSetHeight(2).hfSetY(y);
	}

	@Override
	public void onClick(View v)
	{
		if(UITools.getHFTag(v) == 1)
		{
			// rDate is still null until the first accepted response, so this branch also covers
			// taps made before data arrives.
			if(Utils.isArrayNullOrEmpty(rDate))
			{
				UITools.showMessage(this, "没有更多报告了");
			}
			else
			{
				histroyListView.show();
			}
		}
		else if(UITools.getHFTag(v) == 50002)
		{
			calendarView.setVisibility(View.VISIBLE);
		}
		else if(UITools.getHFTag(v) == 50001)
		{
			finish();
		}
		else if(UITools.getHFTag(v) == 100)
		{
			// Tag 100 comes from history rows built by HistroyListView's adapter, whose tagObject1
			// holds the report timestamp in seconds.
			HFButton btn = (HFButton) v;
			listIcon.setVisibility(View.INVISIBLE);
			lblTitle.setVisibility(View.INVISIBLE);
			((HFScrollView) listContent.getParent()).scrollTo(0, 0);
			listContent.removeAllViews();
			loadData((Integer) btn.tagObject1);
			histroyListView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Lays the items out top to bottom, with each item's y being the sum of the heights above it,
	 * then starts the slide-in with index 0.
	 */
	private void initReportList()
	{
		((HFScrollView) listContent.getParent()).scrollTo(0, 0);
		listContent.removeAllViews();

		reportViewList = new ArrayList<ReportItemView>();

		int y = 0;
		for(int i = 0; i < reportList.size(); i++)
		{
			Report data = reportList.get(i);
			// Items are added but not yet shown at x 0; message 200 moves each one to x 0 as it
			// animates in.
			ReportItemView item = (ReportItemView) listContent.hfAddView(new ReportItemView(this, data)).hfSetY(y).hfSetRight(0);

			y += item.getHeight();
			reportViewList.add(item);
		}

		// The content height is set to the total so the scroll view can scroll the whole list.
		listContent.hfSetHeight(y);

		// An empty message has arg1 0, so the slide-in starts at the first item.
		handler.sendEmptyMessage(200);
	}

	// date is a timestamp in seconds; 0 requests the newest report
	private void loadData(int date)
	{
		RequestParams params = HttpClient.getRequestParams();
		// Left at the current time for the newest report, so the title then shows this month.
		final Calendar calendar = Calendar.getInstance();
		if(date == 0)
		{
			params.add("ref", "new");
		}
		else
		{
			// The long literal keeps the product in long arithmetic; 1,500,000,000 seconds times
			// 1000 would overflow an int.
			calendar.setTimeInMillis(date * 1000L);
			params.add("ref", "history");
			params.add("r_date", date + "");
		}

		HttpClient<ReportResult> request = new HttpClient<ReportResult>(HttpData.Patient + "rt_report", params, ReportResult.class,
				new IHttpResponse<ReportResult>()
				{
					@Override
					public void onHttpResponse(ReportResult t)
					{
						// The response can arrive after the screen closes; touching views then is
						// skipped.
						if(isActivityDestroyed())
							return;

						// Result 4004 is handled like success, so its state and dates are still
						// used.
						if(t.isSuccess() || t.result == 4004)
						{
							String state = t.state;
							// 历史报告日期
							rDate = new ArrayList<Object>();
							// Each returned second-based date becomes one picker entry.
							for(int d : t.r_date)
								rDate.add(new HistroyData(d));
							histroyListView.setData(rDate);
							// The title shows the month of the requested report.
							setTitleText(Utils.formatDateTimeString(calendar.getTime(), "yyyy年MM月"));

							// equals on the literal also tolerates a null state; every state other
							// than poor gets the green theme.
							if("poor".equals(state))
							{
								bg.setBackgroundResource(R.mipmap.bg_red);
								round.setImageResource(R.mipmap.pic_disc_red);
								roundText.hfSetTextKeepCenter("备孕条件差");
								roundText.setTextColor(0xFFEF5F66);
							}
							else
							{
								bg.setBackgroundResource(R.mipmap.bg_green);
								round.setImageResource(R.mipmap.pic_disc_green);
								roundText.hfSetTextKeepCenter("备孕条件良好");
								roundText.setTextColor(0xFF8FC827);
							}

							// Only poor and good show the disc and list; very shows the success
							// panel and any other state, null included, shows the not-ready panel.
							if("poor".equals(state) || "good".equals(state))
							{
								content1.setVisibility(View.VISIBLE);
								content2.setVisibility(View.GONE);

								String num = t.report_info.size() + "";
								SpannableStringBuilder tip = new SpannableStringBuilder("改善以下 " + num + " 项问题助您更快怀孕");
								// The prefix before the count is four characters plus a space, so
								// the span starts at 5; with 12 items num is "12" and the span
								// covers indices 5 to 7.
								tip.setSpan(new ForegroundColorSpan(0xFFF05E4B), 5, num.length() + 5, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								lblTitle.hfSetText(tip);
								reportList = t.report_info;

								// Starts the animation chain; the list itself is built only when
								// the chain reaches message 4.
								handler.sendEmptyMessage(100);
							}
							else
							{
								content2.setVisibility(View.VISIBLE);
								content1.setVisibility(View.GONE);

								if("very".equals(state))
								{
									stateIcon.setImageResource(R.mipmap.pic_goodstate);
									stateText1.hfSetTextKeepCenter("备孕条件优");
									stateText2.hfSetTextKeepCenter("所有问题全部解决,祝下次百发百中");
								}
								else
								{
									stateIcon.setImageResource(R.mipmap.pic_none);
									stateText1.hfSetTextKeepCenter("报告还没出来");
									stateText2.hfSetTextKeepCenter("新报告出来我们会第一时间提醒您");
								}
							}
						}
						else
						{
							t.showMessage();
						}
					}
				});

		request.showProgerss();
	}

	private void loadCalendar()
	{
		// Unlike loadData, a failed calendar response is ignored and shows no message.
		RequestParams params = HttpClient.getRequestParams();
		HttpClient<ReportCalendarResult> request = new HttpClient<ReportCalendarResult>(HttpData.Patient + "cale", params, ReportCalendarResult.class,
				new IHttpResponse<ReportCalendarResult>()
				{
					@Override
					public void onHttpResponse(ReportCalendarResult t)
					{
						if(t.isSuccess())
						{
							calendarView.setData(t);
						}
					}
				});
	}

	/**
	 * Picker entry pairing a second-based timestamp with its year and month text, which toString
	 * returns; the month has no zero padding, unlike the title.
	 */
	class HistroyData
	{
		int date;
		String str;
		public HistroyData(int date)
		{
			this.date = date;
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(date * 1000L);
			this.str = Utils.formatDateTimeString(c.getTime(), "yyyy年M月");
		}
		@Override
		public String toString()
		{
			return str;
		}
	}
	/**
	 * Scales the disc in over 300 ms and schedules step 1 for when that animation ends.
	 */
	private void roundAnim()
	{
		MediaTools.play(R.raw.baogao);
		round.setVisibility(View.VISIBLE);
		round.startAnimation(AnimationTools.scaleAnimation(0, 1, 0, 1, 300, new OvershootInterpolator()));
		handler.sendEmptyMessageDelayed(1, round.getAnimation().getDuration());
	}

	private void roundbgAnim()
	{
		roundbg.startAnimation(AnimationTools.rotateAnimation(0, 360, 800));
		// Step 2 is scheduled at 700 ms, so the text starts about 100 ms before the 800 ms
		// rotation finishes.
		handler.sendEmptyMessageDelayed(2, 700);
	}

	private void roundTextAnim()
	{
		roundText.setVisibility(View.VISIBLE);
		roundText.startAnimation(AnimationTools.scaleAnimation(0, 1, 0, 1, 300, new OvershootInterpolator()));
		handler.sendEmptyMessageDelayed(3, roundText.getAnimation().getDuration());
	}

	private void titleAnim()
	{
		lblTitle.setVisibility(View.VISIBLE);
		listIcon.setVisibility(View.VISIBLE);
		lblTitle.startAnimation(AnimationTools.alphaAnimation(0, 1, 400));
		listIcon.startAnimation(AnimationTools.alphaAnimation(0, 1, 400));
		// The list build is scheduled halfway through the 400 ms fade of the title and icon.
		handler.sendEmptyMessageDelayed(4, 200);
	}

	// Animation chain: 100 -> 1 -> 2 -> 3 -> 4, then 200 slides in the report items one by one
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == 100)
		{
			roundAnim();
		}
		else if(msg.what == 1)
		{
			roundbgAnim();
		}
		else if(msg.what == 2)
		{
			roundTextAnim();
		}
		else if(msg.what == 3)
		{
			titleAnim();
		}
		else if(msg.what == 4)
		{
			initReportList();
		}
		else if(msg.what == 200)
		{
			// arg1 carries the index of the next item to animate.
			int index = msg.arg1;

			// The chain stops once every item has been shown; an empty report list shows nothing.
			if(index < reportViewList.size())
			{
				ReportItemView item = reportViewList.get(index);
				item.hfSetX(0);
				item.startAnimation(AnimationTools.translateAnimation(-item.getWidth(), 0, 0, 0, 500, new OvershootInterpolator()));

				// Each following item starts 200 ms after the previous one, so the slides overlap.
				Message newMsg = handler.obtainMessage(200, index + 1, 0);
				handler.sendMessageDelayed(newMsg, 200);
			}
		}
	}

	@Override
	public void onPickerSelect(Object object, int position)
	{
		// rDate, the picker's data, holds only HistroyData objects, so this cast matches what
		// setData received.
		HistroyData data = (HistroyData) object;
		loadData(data.date);
	}

	/**
	 * One report row: an optional action button, a title and a description, each row drawn between
	 * grey lines, with a height summed from its parts.
	 */
	private class ReportItemView extends HFViewGroup implements View.OnClickListener
	{
		private Report report;
		public ReportItemView(Context context, Report report)
		{
			super(context);
			this.report = report;
			hfSetWidth(1.0);

			String price = report.getRecom();
			Button button = null;
			// Only positive target ids get a button; onClick handles ids 1 to 3 and ignores any
			// other value.
			if(report.getTarget_id() > 0)
			{
				button = hfAddView(new Button(context, 1));
				button.hfSetTextSize(12);
				button.hfSetText(price);
				button.hfSetWidth(button.getWidth() + dp(20)).hfSetHeight(button.getHeight() + dp(10));
				button.hfSetRight(0.97);
				button.setOnClickListener(this);
			}

			addLine(this, 0);

			// Text starts 10 dp below the top line; the title's and description's heights are
			// added in order, with another 10 dp at the bottom.
			int y = dp(10);
			HFTextView txt = hfAddView(HFTextView.hfCreate(context, "", 12, 0xFFF05E4B, false)).hfSetX(0.03).hfSetY(y);
			if(button == null)
			{
				txt.setTextColor(0xFF333333);
				txt.setMaxWidth((int) (getWidth() * 0.9));
			}
			else
			{
				// Keeps the text clear of the button with equal margins: a left of 30 px and a
				// button left of 800 px give a maximum width of 740 px.
				txt.setMaxWidth(button.getLeft() - txt.getLeft() * 2);
			}
			txt.setLineSpacing(0, 1.2f);
			txt.hfSetText(report.getTitle());
			y += txt.getHeight();

			txt = hfAddView(HFTextView.hfCreate(context, "", 11, 0xFF656565, false)).hfSetX(0.03).hfSetY(y);
			if(button == null)
			{
				txt.setMaxWidth((int) (getWidth() * 0.9));
			}
			else
			{
				txt.setMaxWidth(button.getLeft() - txt.getLeft() * 2);
			}
			txt.setLineSpacing(0, 1.2f);
			txt.hfSetText(report.getDes());
			y += txt.getHeight() + dp(10);

			addLine(this, y);

			// The row height is set before centring the button, because the centre is taken from
			// this height.
			hfSetHeight(y);

			if(button != null)
			{
				button.hfSetCenterY(0.5);
			}
		}
		@Override
		public void onClick(View v)
		{
			int type = report.getTarget_id();
			if(type == 1)
			{
				startActivity(InfoActivity.class);
			}
			else if(type == 2)
			{
				startActivity(TaskDoctorActivity.class);
			}
			else if(type == 3)
			{
				startActivity(LoginActivity.class);
			}
		}
	}

	/**
	 * Button that swaps background and text colour while pressed; type 1 is green and any other
	 * type red.
	 */
	private class Button extends HFButton
	{
		int type;
		int res1, res2;
		public Button(Context context, int type)
		{
			super(context);

			setGravity(Gravity.CENTER);
			useDownState = false;
			this.type = type;

			res1 = type == 1 ? R.mipmap.btn_green_normal : R.mipmap.btn_red_normal;
			res2 = type == 1 ? R.mipmap.btn_green_active : R.mipmap.btn_red_actve;

			setBackgroundResource(res1);

			hfSetTextColor(type == 1 ? 0xFF8FD25E : 0xFFF05E4B);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// Base handling runs first, then only the colours are switched; returning true keeps
			// receiving the rest of the gesture.
			super.onTouchEvent(event);

			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				setBackgroundResource(res2);
				hfSetTextColor(0xFFFFFFFF);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				setBackgroundResource(res1);
				hfSetTextColor(type == 1 ? 0xFF8FD25E : 0xFFF05E4B);
			}

			return true;
		}
	}

	/**
	 * Dimmed full-screen overlay with a white bottom panel listing past report dates as buttons;
	 * tapping outside the panel or on cancel hides it.
	 */
	private class HistroyListView extends HFViewGroup implements View.OnClickListener
	{
		private int itemHeight = dp(40);
		HFViewGroup content;
		HFListView listView;
		Adapter adapter;

		public HistroyListView(Context context)
		{
			super(context);

			hfSetSize(1.0, 1.0);

			// The overlay is clickable so a tap on the dimmed area reaches onClick and closes it.
			setClickable(true);
			setOnClickListener(this);
			setBackgroundColor(Color.argb(120, 0, 0, 0));

			content = hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 0.4f).hfSetBottom(1.0).hfSetBackgroundColor(Color.WHITE);
			// Making the panel clickable stops taps on it from reaching the overlay's close
			// handler.
			content.setClickable(true);

			HFButton btn = content.hfAddView(HFButton.hfCreate(context, "取消", 12, 0xFFF05E4B, 1, this)).hfSetWidth(1.0).hfSetHeight(itemHeight).hfSetBottom(1.0);

			HFView line = content.hfAddView(new HFView(context)).hfSetBackgroundColor(0xFFE0E0E0).hfSetWidth(1.0).hfSetHeight(dp(5)).hfSetBottom(btn.getTop());

			listView = content.hfAddView(new HFListView(context));
			listView.hfSetWidth(1.0).hfSetHeight(line.getTop());
			listView.setAdapter(adapter = new Adapter());
		}

		public void setData(List<Integer> data)
		{
			adapter.setData(data);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onClick(View v)
		{
			if(v == this || UITools.getHFTag(v) == 1)
			{
				this.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		protected void onVisibilityChanged(View changedView, int visibility)
		{
			super.onVisibilityChanged(changedView, visibility);

			// Each time the overlay becomes visible, the panel slides up from its own height over
			// 300 ms.
			if(changedView == this && visibility == View.VISIBLE)
			{
				content.startAnimation(AnimationTools.translateAnimation(0, 0, content.getHeight(), 0, 300));
			}
		}

		/**
		 * Rows reuse convertView through ViewHolder; each row button sends tag 100 to
		 * ReportActivity.onClick with its timestamp.
		 */
		private class Adapter extends HFListViewAdapter<Integer>
		{
			@Override
			protected View getView(Integer object, int position, View convertView, ViewGroup parent)
			{
				ViewHolder holder;

				if(convertView == null)
				{
					holder = new ViewHolder();

					HFViewGroup group = new HFViewGroup(getContext());
					group.hfSetWidth(content.getWidth()).hfSetHeight(itemHeight);

					convertView = group;
					convertView.setTag(holder);

					holder.line1 = group.hfAddView(new HFView(getContext())).hfSetWidth(1.0).hfSetHeight(1).hfSetBackgroundColor(0xFFE0E0E0);

					group.hfAddView(new HFView(getContext())).hfSetWidth(1.0).hfSetHeight(1).hfSetBackgroundColor(0xFFE0E0E0).hfSetBottom(1.0);

					holder.btn = group.hfAddView(HFButton.hfCreate(getContext(), "1", 12, 0xFF333333, 100, ReportActivity.this)).hfSetSize(1.0, 1.0);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}

				// Only the first row shows a top line, so adjacent rows share one bottom line
				// instead of doubling it.
				holder.line1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

				holder.btn.tagObject1 = object;

				Calendar c = Calendar.getInstance();
				// The value is in seconds, so it is converted to milliseconds before formatting.
				c.setTimeInMillis(object * 1000L);
				holder.btn.setText(Utils.formatDateTimeString(c.getTime(), "yyyy年MM月"));

				return convertView;
			}

			private class ViewHolder
			{
				HFButton btn;
				HFView line1;
			}
		}
	}
}
