/*
 * Shows a static About screen: a title bar, the app icon, name and version, a tagline, a divider
 * band, three feature headings with descriptions, a service account name and a website link. The
 * layout is built once in initContentView on the contentView given by BaseActivity, with positions
 * given as fractions of the screen. onClick closes the screen for tag 50001 and opens the website
 * in BrowserActivity for tag 1, the tag given to the link button.
 */
package com.ralrirel.app.setting;

import android.os.Bundle;
import android.view.View;

import com.dorvirix.tools.AndroidUtils;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.BrowserActivity;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.view.TitleBarView;

/**
 * 关于界面
 * 
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		HFViewGroup vg = contentView;
		vg.hfSetBackgroundColor(0xffffffff);

		vg.hfAddView(new TitleBarView(AboutActivity.this, "关于备孕宝", 0xffffffff, 0xffff86a6, R.mipmap.icon_back_white, 0, this));

		vg.hfAddView(HFImageView.hfCreate(this, R.mipmap.ic_launcher)).hfSetSize(dp(54), dp(54)).hfSetCenter(0.114, 0.127);
		vg.hfAddView(HFTextView.hfCreate(this, "备孕宝", 13, 0xff000000)).hfSetPosition(0.241, 0.094);
		// The version string comes from AndroidUtils.getAppVersionName with a leading "v".
		vg.hfAddView(HFTextView.hfCreate(this, "v" + AndroidUtils.getAppVersionName(), 13, 0xff656565)).hfSetPosition(0.386, 0.094);
		vg.hfAddView(HFTextView.hfCreate(this, "备孕可以更安全", 13, 0xff656565)).hfSetPosition(0.241, 0.129);
		// A 20dp tinted band with 1-pixel lines at its top and bottom edges separates the header
		// from the feature list.
		HFViewGroup g = vg.hfAddView(new HFViewGroup(this)).hfSetWidth(1.0).hfSetHeight(dp(20)).hfSetBackgroundColor(0xfffff7f9).hfSetCenterY(0.208);
		g.hfAddView(new HFView(this)).hfSetWidth(1.0).hfSetHeight(1).hfSetBackgroundColor(0xffffd9e3);
        g.hfAddView(new HFView(this)).hfSetWidth(1.0).hfSetHeight(1).hfSetBackgroundColor(0xffffd9e3).hfSetBottom(1.0);

		vg.hfAddView(HFTextView.hfCreate(this, "备孕宝，安全备孕", 13, 0xff656565)).hfSetPosition(0.040, 0.259);
		vg.hfAddView(HFTextView.hfCreate(this, "孕前测试", 14, 0xff000000)).hfSetPosition(0.040, 0.316);
		vg.hfAddView(HFTextView.hfCreate(this, "测试您的备孕风险", 13, 0xff656565)).hfSetPosition(0.040, 0.353);
		vg.hfAddView(HFTextView.hfCreate(this, "咨询专家", 14, 0xff000000)).hfSetPosition(0.040, 0.406);
		vg.hfAddView(HFTextView.hfCreate(this, "可与专家直接进行电话咨询", 13, 0xff656565)).hfSetPosition(0.040, 0.445);
		vg.hfAddView(HFTextView.hfCreate(this, "备孕管家", 14, 0xff000000)).hfSetPosition(0.040, 0.503);
		vg.hfAddView(HFTextView.hfCreate(this, "智能提醒您在最佳时间同房", 13, 0xff656565)).hfSetPosition(0.040, 0.543);

		HFTextView txt = vg.hfAddView(HFTextView.hfCreate(this, "微信服务号:", 13, 0xff656565)).hfSetPosition(0.040, 0.605);
		// The value is placed 10dp to the right of its label and shares its vertical centre; the
		// website row below uses the same layout.
		vg.hfAddView(HFTextView.hfCreate(this, "备孕宝", 14, 0xff000000)).hfSetCenterY(txt.hfGetCenterY()).hfSetX(txt.getRight() + dp(10));

		txt = vg.hfAddView(HFTextView.hfCreate(this, "官方网址:", 13, 0xff656565)).hfSetPosition(0.040, 0.644);
		// Tag 1 routes taps to the browser branch of onClick, and a zero background colour makes
		// the button look like plain link text.
		vg.hfAddView(HFButton.hfCreate(this, "www.appsite.example", 14, 0xff0099ff, 1, this)).hfSetBackgroundColor(0).hfSetCenterY(txt.hfGetCenterY()).hfSetX(txt.getRight() + dp(10));
	}

	@Override
	public void onClick(View v) {
		// Tag 50001 closes the screen, and tag 1 opens the website in BrowserActivity with a
		// title.
		if (UITools.getHFTag(v) == 50001) {
			finish();
		} else if (UITools.getHFTag(v) == 1) {
			BrowserActivity.open("备孕宝", "http://www.appsite.example");
		}
	}
	
}
