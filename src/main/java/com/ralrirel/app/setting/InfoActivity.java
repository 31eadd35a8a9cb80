/*
 * Shows a profile form of menstrual, body, fertility and medical-history fields. Rows are stacked
 * top-down by a running y cursor, and each row's value label is stored on the row, so clicks are
 * routed by comparing that label to the fields. On start it fetches the member's details and fills
 * the labels. Tapping a fixed-choice row opens the shared picker with generated options, and a
 * pick posts a single-field revise request; the label changes only if the server reports success.
 * The three free-text history rows instead open InfoReviseActivity and take its result back
 * through onActivityResult.
 */
package com.ralrirel.app.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvirix.component.HFPicker;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.HFListViewAdapter;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFListView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.bean.Member;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.MemberResult;
import com.ralrirel.app.ui.base.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends BaseActivity implements View.OnClickListener, HFPicker.OnSelectListener {
    /**
     * One picker instance is reused for every fixed-choice row; its title and data are replaced on
     * each open.
     */
    HFPicker selectListView;
    /**
     * Layout cursor in pixels: addTitle and addItem place their view at this y and then advance
     * it, so the order of calls in initContentView is the order on screen.
     */
    private int locationY;
    /**
     * Last member received from the server, kept by updateInfo.
     */
    Member member;
    HFTextView lblMtlDate;
    HFTextView lblMtlCrcleDate;
    HFTextView lblHeight;
    HFTextView lblWeight;
    HFTextView lblForYear;
    HFTextView lblMaleCK;
    HFTextView lblFemaleCK;
    HFTextView lblPreg;
    HFTextView lblDisease;
    HFTextView lblSurgery;
    /**
     * Value label of the row that last opened the picker; onSelectValue and its response callback
     * use it to decide which field to send and update.
     */
    HFTextView selectTxt;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        HFViewGroup content = contentView;
        content.hfSetBackgroundColor(0xfffff7f9);

        content.hfAddView(new TitleBarView(this, "资料", 0xffffffff, 0xffff86a6,
                R.mipmap.icon_back_white, 0, this));

        // Rows start 8.2% of the content height down, below the title bar added just above.
        locationY = (int) (content.getHeight() * 0.082);
        addTitle("月经周期");
        locationY += dp(6);
        lblMtlDate = addItem("经期", false);
        lblMtlCrcleDate = addItem("周期", false);
        locationY += dp(12);

        addTitle("女性 BMI");
        locationY += dp(6);
        lblHeight = addItem("身高", false);
        lblWeight = addItem("体重", false);
        locationY += dp(12);

        lblForYear = addItem("自然备孕时间", false);
        lblMaleCK = addItem("男性不育检查", false);
        lblFemaleCK = addItem("女性不孕检查", false);
        locationY += dp(12);

        addTitle("怀孕记录");
        locationY += dp(6);
        lblPreg = addItem("宫外孕", true);
        locationY += dp(12);

        addTitle("疾病史");
        locationY += dp(6);
        lblDisease = addItem("疾病史", true);
        locationY += dp(12);

        addTitle("手术史");
        locationY += dp(6);
        lblSurgery = addItem("手术史", true);

        // Added after all rows, so the picker is the top-most child and draws over them.
        selectListView = content.hfAddView(new HFPicker(this));
        selectListView.setOnSelectListener(this);

        // Called last because updateInfo writes into the labels created above.
        loadData();
    }

    private void addTitle(String title) {
        HFTextView txt = (HFTextView) contentView.hfAddView(
                HFTextView.hfCreate(this, title, 10, 0xff656565)).hfSetX(
                0.044).hfSetY(locationY);
        // Advance past the title so the next row starts right under it.
        locationY += txt.getHeight();
    }

    /**
     * Returns the label that shows the field's value. When left is true, the name label itself is
     * later overwritten with the value; otherwise a separate right-aligned label is created. In
     * both cases the row's tagObject1 holds that label, which onClick uses to identify the row.
     */
    private HFTextView addItem(String name, boolean left) {
        // Two pixels wider and shifted one pixel left so the side edges fall off screen and only
        // the top and bottom border lines show.
        ItemView item = (ItemView) contentView
                .hfAddView(new ItemView(this))
                .hfSetWidth(contentView.getWidth() + 2).hfSetHeight(dp(36))
                .hfSetX(-1).hfSetY(locationY);
        item.setBackgroundColor(0xffffffff);
        item.setOnClickListener(this);
        // Advance one pixel less than the row height so the next row's top border overlaps this
        // row's bottom border, giving a single 1px line between rows.
        locationY += item.getHeight() - 1;
        item.hfAddView(new HFView(this)).hfSetWidth(1.0).hfSetHeight(1)
                .hfSetBackgroundColor(0xffffd9e3);
        item.hfAddView(new HFView(this)).hfSetWidth(1.0).hfSetHeight(1)
                .hfSetBackgroundColor(0xffffd9e3).hfSetBottom(1.0);

        HFTextView txt = (HFTextView) item.hfAddView(
                HFTextView.hfCreate(this, name, 12, 0xff656565)).hfSetX(0.0444)
                .hfSetCenterY(0.5);
        txt.tagObject1 = true;

        HFImageView iv = (HFImageView) item
                .hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_turn))
                .hfSetRight(0.95).hfSetCenterY(0.5);

        if (left) {
            // The label itself shows the value, wrapped over up to two lines
            txt.setSingleLine(false);
            txt.setMaxLines(2);
            txt.setMaxWidth((int) (item.getWidth() * 0.85));
            txt.setLineSpacing(0, 1.1f);
            txt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            item.tagObject1 = txt;
        } else {
            txt = (HFTextView) item.hfAddView(
                    HFTextView.hfCreate(this, "", 12, 0xff000000)).hfSetRight(
                    iv.getLeft() - dp(10)).hfSetCenterY(0.5);
            txt.tagObject1 = false;
            item.tagObject1 = txt;
        }
        return txt;
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by the identity of the label stored on them, not by position or
        // text.
        if (v instanceof ItemView) {
            ItemView itemView = (ItemView) v;
            HFTextView txt = (HFTextView) itemView.tagObject1;
            if (txt == lblPreg) {
                Intent intent = new Intent(this, InfoReviseActivity.class);
                intent.putExtra("type", 0);
                // The current text is passed as the preselection, with every occurrence of "no"
                // replaced, e.g. "no" becomes "无". Result code handling is in onActivityResult,
                // where this row comes back as 1.
                intent.putExtra("selected", lblPreg.getText().toString()
                        .replaceAll("no", "无"));
                startActivityForResult(intent, 100);
            } else if (txt == lblDisease) {
                Intent intent = new Intent(this, InfoReviseActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("selected", lblDisease.getText().toString()
                        .replaceAll("no", "无"));
                startActivityForResult(intent, 100);
            } else if (txt == lblSurgery) {
                Intent intent = new Intent(this, InfoReviseActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("selected", lblSurgery.getText().toString()
                        .replaceAll("no", "无"));
                startActivityForResult(intent, 100);
            } else {
                // Must be set before the picker opens, since the picker's callback reads it to
                // know which field the choice belongs to.
                selectTxt = txt;
                String title = "";
                List<Object> data = new ArrayList<Object>();
                if (txt == lblMtlDate) {
                    // Options use the same "N 天" form that updateInfo writes, e.g. 30 entries from
                    // "1 天" to "30 天".
                    for (int i = 1; i <= 30; i++) {
                        data.add(i + " 天");
                    }
                    title = "设置月经经期";
                } else if (txt == lblMtlCrcleDate) {
                    for (int i = 1; i <= 60; i++) {
                        data.add(i + " 天");
                    }
                    title = "设置月经周期";
                } else if (txt == lblHeight) {
                    // 101 options from "100 CM" to "200 CM"; the weight range below gives 71
                    // options, from 30 to 100 KG.
                    for (int i = 100; i <= 200; i++) {
                        data.add(i + " CM");
                    }
                    title = "设置身高";
                } else if (txt == lblWeight) {
                    for (int i = 30; i <= 100; i++) {
                        data.add(i + " KG");
                    }
                    title = "设置体重";
                } else if (txt == lblForYear) {
                    data.add("已满一年");
                    data.add("未满一年");
                    title = "自然备孕时间";
                } else if (txt == lblMaleCK || txt == lblFemaleCK) {
                    data.add("无");
                    data.add("正常");
                    data.add("不正常");
                    if (txt == lblMaleCK) {
                        title = "设置男性不育检查";
                    } else {
                        title = "设置女性不孕检查";
                    }
                }

                selectListView.setTitle(title);
                selectListView.setData(data);
                // Preselects the entry equal to the label's current text, which shares the option
                // format when a value is set.
                selectListView.setSelect(txt.getText().toString());
                selectListView.show();

            }
        } else if (UITools.getHFTag(v) == 50001) {
            finish();
        }
    }

    @Override
    public void onPickerSelect(Object object, int position) {
        // The chosen entry is one of the strings built in onClick, so toString yields the
        // displayed text.
        onSelectValue(object.toString());
    }

    /**
     * Sends only the field named by selectTxt, with a "revise" ref. The label is updated with the
     * full picker string, unit included, and only when the server reports success.
     */
    private void onSelectValue(final String value) {
        RequestParams params = HttpClient.getRequestParamsUser();
        params.add("ref", "revise");
        // Numeric picker values carry a unit suffix; only the number is sent
        if (selectTxt == lblMtlDate) {
            // Drops the unit, e.g. "165 CM" splits on the space to send height=165.
            params.add("mtl_date", value.split(" ")[0]);
        } else if (selectTxt == lblMtlCrcleDate) {
            params.add("mtl_cycle_date", value.split(" ")[0]);
        } else if (selectTxt == lblHeight) {
            params.add("height", value.split(" ")[0]);
        } else if (selectTxt == lblWeight) {
            params.add("weight", value.split(" ")[0]);
        } else if (selectTxt == lblForYear) {
            // Maps the display choice back to the server's "yes"/"no"; updateInfo does the reverse
            // mapping.
            params.add("for_year", "已满一年".equals(value) ? "yes" : "no");
        } else if (selectTxt == lblMaleCK) {
            // "无" goes out as "no", the other choices as their display text; updateInfo turns a
            // stored "no" back into "无".
            params.add("male_ck", "无".equals(value) ? "no" : value);
        } else if (selectTxt == lblFemaleCK) {
            params.add("female_ck", "无".equals(value) ? "no" : value);
        }

        new HttpClient(HttpData.Patient + "members", params,
                MemberResult.class, new IHttpResponse<MemberResult>() {
                    @Override
                    public void onHttpResponse(MemberResult result) {
                        if (result.isSuccess()) {
                            // selectTxt is read when the response arrives, while value is the
                            // captured string from the pick.
                            selectTxt.hfSetTextKeepRight(value);
                        } else {
                            result.showMessage();
                        }
                    }
                }).showProgerss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the revise screen with a positive code are handled; codes 1, 2 and 3
        // select the pregnancy, disease and surgery rows.
        if (requestCode == 100 && resultCode > 0) {
            String selected = data.getStringExtra("selected");
            if (Utils.isStringNullOrEmpty(selected))
                selected = "无";
            if (resultCode == 1) {
                lblPreg.hfSetText(selected);
                // Re-centered because the new text may change the label between one and two lines.
                lblPreg.hfSetCenterY(0.5);
            } else if (resultCode == 2) {
                lblDisease.hfSetText(selected);
                lblDisease.hfSetCenterY(0.5);
            } else if (resultCode == 3) {
                lblSurgery.hfSetText(selected);
                lblSurgery.hfSetCenterY(0.5);
            }
        }
    }

    private void loadData() {
        RequestParams params = HttpClient.getRequestParamsUser();
        // The "details" request returns a member list; only its first element fills the form, and
        // an empty list shows a message instead.
        params.add("ref", "details");
        new HttpClient(HttpData.Patient + "members", params,
                MemberResult.class, new IHttpResponse<MemberResult>() {
            @Override
            public void onHttpResponse(MemberResult result) {
                if (result.isSuccess()) {
                    if (Utils.isArrayNullOrEmpty(result.member_info)) {
                        UITools.showMessage(InfoActivity.this, "未获得数据");
                    } else {
                        print(result.data);
                        updateInfo(result.member_info.get(0));
                    }
                } else {
                    result.showMessage();
                }
            }
        }).showProgerss();
    }

    /**
     * Each empty server value shows as "无". Numeric fields get the unit the picker options use,
     * e.g. height "160" becomes "160 CM". Any non-empty for_year other than "yes" shows as the
     * second choice.
     */
    private void updateInfo(Member member) {
        this.member = member;
        if (!Utils.isStringNullOrEmpty(member.getMtl_date())) {
            lblMtlDate.hfSetTextKeepRight(member.getMtl_date() + " 天");
        } else
            lblMtlDate.hfSetTextKeepRight("无");

        if (!Utils.isStringNullOrEmpty(member.getMtl_cycle_date())) {
            lblMtlCrcleDate
                    .hfSetTextKeepRight(member.getMtl_cycle_date() + " 天");
        } else
            lblMtlCrcleDate.hfSetTextKeepRight("无");

        if (!Utils.isStringNullOrEmpty(member.getHeight())) {
            lblHeight.hfSetTextKeepRight(member.getHeight() + " CM");
        } else
            lblHeight.hfSetTextKeepRight("无");

        if (!Utils.isStringNullOrEmpty(member.getWeight())) {
            lblWeight.hfSetTextKeepRight(member.getWeight() + " KG");
        } else
            lblWeight.hfSetTextKeepRight("无");

        if (!Utils.isStringNullOrEmpty(member.getFor_year())) {
            lblForYear.hfSetTextKeepRight("yes".equals(member.getFor_year()) ? "已满一年"
                    : "未满一年");
        } else
            lblForYear.hfSetTextKeepRight("无");

        if (Utils.isStringNullOrEmpty(member.getMale_ck())
                || "no".equals(member.getMale_ck())) {
            lblMaleCK.hfSetTextKeepRight("无");
        } else
            lblMaleCK.hfSetTextKeepRight(member.getMale_ck());

        if (Utils.isStringNullOrEmpty(member.getFemale_ck())
                || "no".equals(member.getFemale_ck())) {
            lblFemaleCK.hfSetTextKeepRight("无");
        } else
            lblFemaleCK.hfSetTextKeepRight(member.getFemale_ck());

        // For the history fields, "0" and "no" also count as none; only real text is re-centered,
        // since it may wrap to two lines.
        if (Utils.isStringNullOrEmpty(member.getPreg_log())
                || "0".equals(member.getPreg_log())
                || "no".equals(member.getPreg_log()))
            lblPreg.hfSetText("无");
        else
            lblPreg.hfSetText(member.getPreg_log()).hfSetCenterY(0.5);

        if (Utils.isStringNullOrEmpty(member.getDisease_log())
                || "0".equals(member.getDisease_log())
                || "no".equals(member.getDisease_log()))
            lblDisease.hfSetText("无");
        else
            lblDisease.hfSetText(member.getDisease_log()).hfSetCenterY(0.5);

        if (Utils.isStringNullOrEmpty(member.getSurgery_log())
                || "0".equals(member.getSurgery_log())
                || "no".equals(member.getSurgery_log()))
            lblSurgery.hfSetText("无");
        else
            lblSurgery.hfSetText(member.getSurgery_log()).hfSetCenterY(0.5);
    }

    /**
     * Row container that dims to half opacity on press. Any later touch action, including moves,
     * restores full opacity before normal click handling runs.
     */
    private class ItemView extends HFViewGroup {

        public ItemView(Context context) {
            super(context);
            setClickable(true);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setAlpha(0.5f);
            } else {
                setAlpha(1f);
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Full-screen translucent overlay with a white panel filling the bottom 40%. Tapping the
     * backdrop or the cancel button (tag 1) hides it. Tapping a list button sends that button's
     * string to onSelectValue and then hides it.
     */
    private class SelectListView extends HFViewGroup implements View.OnClickListener {
        private int itemHeight = dp(40);
        HFViewGroup content;
        HFListView listView;
        Adapter adapter;

        public SelectListView(Context context) {
            super(context);
            hfSetSize(1.0, 1.0);
            setClickable(true);
            setOnClickListener(this);
            setBackgroundColor(Color.argb(120, 0, 0, 0));

            content = (HFViewGroup) hfAddView(new HFViewGroup(context))
                    .hfSetSize(1.0, 0.4f).hfSetBottom(1.0)
                    .hfSetBackgroundColor(0xffffffff);
            // Makes the panel consume its own taps, so they do not reach the overlay's listener,
            // which would hide it.
            content.setClickable(true);
            HFButton btn = (HFButton) content.hfAddView(HFButton.hfCreate(
                    context, "取消", 12, 0xfff05e4b, 1, this)).hfSetWidth(1.0)
                    .hfSetHeight(itemHeight).hfSetBottom(1.0);
            HFView line = (HFView) content.hfAddView(new HFView(context))
                    .hfSetBackgroundColor(0xffe0e0e0).hfSetWidth(1.0)
                    .hfSetHeight(dp(5)).hfSetBottom(btn.getTop());

            listView = (HFListView) content.hfAddView(new HFListView(context));
            listView.hfSetWidth(1.0).hfSetHeight(line.getTop());

            listView.setAdapter(adapter = new Adapter());
        }

        public void setData(List<String> data) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            if (v == this || UITools.getHFTag(v) == 1) {
                setVisibility(View.GONE);
            } else {
                HFButton button = (HFButton) v;
                onSelectValue((String) button.tagObject1);
                setVisibility(View.GONE);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            // Each time the overlay becomes visible, the panel slides up from one panel height
            // below to its place, with 300 passed as the duration argument.
            if (changedView == this && visibility == View.VISIBLE) {
                content.startAnimation(AnimationTools.translateAnimation(0, 0,
                        content.getHeight(), 0, 300));
            }
        }

        private class Adapter extends HFListViewAdapter<String> {

            @Override
            protected View getView(String object, int position,
                                   View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A row is built only when no recycled view exists; recycled rows reuse the button
                // kept in their holder.
                if (convertView == null) {
                    holder = new ViewHolder();
                    HFViewGroup group = new HFViewGroup(SelectListView.this.getContext());
                    group.hfSetWidth(content.getWidth()).hfSetHeight(itemHeight);
                    convertView = group;
                    convertView.setTag(holder);

                    group.hfAddView(new HFView(SelectListView.this.getContext())).hfSetWidth(1.0)
                            .hfSetHeight(1).hfSetBackgroundColor(0xffe0e0e0);
                    group.hfAddView(new HFView(SelectListView.this.getContext())).hfSetWidth(1.0)
                            .hfSetHeight(1).hfSetBackgroundColor(0xffe0e0e0)
                            .hfSetBottom(1.0);
                    holder.btn = (HFButton) group.hfAddView(HFButton.hfCreate(
                            SelectListView.this.getContext(), "1", 12, 0xff333333, 100,
                            SelectListView.this)).hfSetSize(1.0, 1.0);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The button carries its string in tagObject1, which the overlay's onClick reads
                // back as the chosen value.
                holder.btn.tagObject1 = object;
                holder.btn.setText(object);
                return convertView;
            }

            private class ViewHolder {
                HFButton btn;
            }
        }
    }
}
