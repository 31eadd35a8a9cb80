/*
 * Shows a checklist built from one of three ConfigManager lists, chosen by the integer "type"
 * extra, and pre-checks the names listed in the comma-separated "selected" extra. The first row is
 * exclusive: checking it clears every other row, and checking any other row clears it. When the
 * view tagged 50002 is clicked, the checked names are posted to the members endpoint under a key
 * that depends on type. On success the activity returns the joined names with result code type+1
 * and finishes.
 */
package com.ralrirel.app.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.MemberResult;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.ui.base.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InfoReviseActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Rows in list order, so index 0 is always the exclusive row; ItemView.setSelect and
	 * sendRevise both rely on that order.
	 */
	private ArrayList<ItemView> items = new ArrayList<ItemView>();
	private int type;

	@Override
	protected void initContentView(Bundle savedInstanceState)
	{
		type = getIntent().getIntExtra("type", 0);
		String _selected = getIntent().getStringExtra("selected");
		// The extra is expected to be present because it is split directly; contains() matches
		// whole entries only, so "a,b" yields ["a","b"] and will not match a row named "a,".
		final List<String> selected = Arrays.asList(_selected.split(","));

		String[] titles = new String[] { "修改怀孕记录", "修改疾病史", "修改手术史" };
		// type indexes this three-element array, so only 0, 1 and 2 are accepted here; any other
		// value throws.
		final String name = titles[type];
		contentView.hfSetBackgroundColor(0xfffff7f9);

		HFViewGroup titleBar = contentView.hfAddView(new TitleBarView(this, name, Color.WHITE, 0xffff86a6, R.mipmap.icon_back_white, 0, this));

		HFButton btn = titleBar.hfAddView(HFButton.hfCreate(this, "确定", 12, Color.WHITE, 50002, this));
		btn.hfSetSize(0.15, 1.0).hfSetRight(1.0);

		// Rows are stacked by hand: y starts at 8.2% of the content height and grows by each row
		// and divider height.
		int y = (int) (contentView.getHeight() * 0.082);
		addRedLine(y);
		y += 1;

		// Any type other than 0 or 1 falls through to surgeryList.
		ArrayList<String> data = null;
		if (type == 0)
			data = ConfigManager.instance.pregList;
		else if (type == 1)
			data = ConfigManager.instance.diseaseList;
		else
			data = ConfigManager.instance.surgeryList;

		for (int i = 0; i < data.size(); i++)
		{
			// Rows 0 and 1 each get a red line above them, and row 0 and the last row get a red
			// line plus a 20dp gap below. Row 0 therefore sits in its own block, and rows 1 to
			// last form a second block with gray lines between them.
			if (i <= 1)
			{
				addRedLine(y);
				y += 1;
			}

			ItemView item = contentView.hfAddView(new ItemView(this, data.get(i)));
			items.add(item);

			// Only rows added so far are in items, so if row 0 and a later row are both in
			// selected, the later row's setSelect clears row 0.
			item.setSelect(selected.contains(data.get(i)));

			item.hfSetY(y);
			y += item.getHeight();

			if (i == 0 || i == data.size() - 1)
			{
				addRedLine(y);
				y += 1 + dp(20);
			} else
			{
				addGrayLine(y);
				y += 1;
			}

		}

	}

	private void addRedLine(int y)
	{
		HFView line = contentView.hfAddView(new HFView(this));
		line.hfSetWidth(1.0).hfSetHeight(1);
		line.hfSetBackgroundColor(0xffffd9e3);
		line.hfSetY(y);
	}

	private void addGrayLine(int y)
	{
		HFView line = contentView.hfAddView(new HFView(this));
		line.hfSetWidth(0.95f).hfSetHeight(1);
		line.hfSetBackgroundColor(0xffe0e0e0);
		line.hfSetRight(1.0).hfSetY(y);
	}

	@Override
	public void onClick(View v)
	{
		if (UITools.getHFTag(v) == 50001)
			finish();
		else if (UITools.getHFTag(v) == 50002)
			sendRevise();
	}

	private void sendRevise()
	{
		// The value stays empty when row 0 is checked. Otherwise each checked name is appended
		// with a trailing comma, for example "A,B,". An empty result becomes "no".
		String value = "";
		if (!items.get(0).select)
			for (int i = 1; i < items.size(); i++)
			{
				if (items.get(i).select)
					value += items.get(i).txt.getText().toString() + ",";
			}
		if (value.length() == 0)
			value = "no";
		final String _value = value;

		RequestParams params = HttpClient.getRequestParamsUser();
		params.add("ref", "revise");
		if (type == 0)
			params.add("preg_log", value);
		else if (type == 1)
			params.add("disease_log", value);
		else if (type == 2)
			params.add("surgery_log", value);

		new HttpClient(HttpData.Patient + "members", params, MemberResult.class,
				new IHttpResponse<MemberResult>()
				{
					@Override
					public void onHttpResponse(MemberResult t)
					{
						if (t.isSuccess())
						{
							Intent data = new Intent();
							// replace changes every "no" in the string, including any inside
							// option names.
							data.putExtra("selected", _value.replace("no", "无"));
							// Result codes are 1, 2 or 3, so the caller can tell which list was
							// edited.
							setResult(type + 1, data);
							finish();
						} else
							t.showMessage();
					}
				}).showProgerss();
	}

	private class ItemView extends HFViewGroup implements View.OnClickListener
	{
		private boolean select;
		private HFTextView txt;
		private HFImageView check;

		public ItemView(Context context, String name)
		{
			super(context);

			setClickable(true);
			setOnClickListener(this);

			// Each row is sized from contentView, so rows must be created after contentView has
			// its width.
			hfSetWidth(contentView.getWidth() + 2).hfSetHeight(dp(36));

			setBackgroundColor(Color.WHITE);

			txt = hfAddView(HFTextView.hfCreate(context, name, 12, 0xff656565));
			txt.hfSetX(0.0444).hfSetCenterY(0.5);

			check = hfAddView(HFImageView.hfCreate(context, R.mipmap.icon_noclick));
			check.hfSetCenterY(0.5).hfSetRight(0.95);
		}

		/**
		 * Only selecting triggers the cross-clearing; the nested setSelect(false) calls do not
		 * clear again, so there is no recursion loop.
		 */
		public void setSelect(boolean select)
		{
			this.select = select;

			check.setImageResource(select ? R.mipmap.icon_click : R.mipmap.icon_noclick);

			if (select)
			{
				if (this == items.get(0))
				{
					for (int i = 1; i < items.size(); i++)
					{
						items.get(i).setSelect(false);
					}
				} else
					items.get(0).setSelect(false);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// Dims the row while pressed. Any other action, including ACTION_MOVE, restores full
			// opacity.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				setAlpha(0.5f);
			else
				setAlpha(1);
			return super.onTouchEvent(event);
		}

		@Override
		public void onClick(View v)
		{
			setSelect(!this.select);
		}
	}

}
