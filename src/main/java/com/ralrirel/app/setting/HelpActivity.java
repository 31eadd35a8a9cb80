/*
 * Builds a help screen: a title bar, then a scrolling list of question rows that expand to show
 * their answer, then a row for calling support. Each ItemView keeps a collapsed and an expanded
 * height, and opening one row closes the row held in lastSelectItem. Any change in a row's height
 * runs updatePosition, which restacks every row and moves the phone row below them. onClick
 * handles the back tag and the phone button.
 */
package com.ralrirel.app.setting;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.dorvirix.tools.AndroidUtils;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFScrollView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.ui.base.TitleBarView;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    HFViewGroup content;
    HFViewGroup phoneConent;
    ArrayList<ItemView> itemList = new ArrayList<ItemView>();
    ItemView lastSelectItem;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        HFViewGroup view = contentView;
        view.hfSetBackgroundColor(0xfffff7f9);

        TitleBarView title = view.hfAddView(new TitleBarView(this, "帮助与反馈", 0xffffffff, 0xffff86a6, R.mipmap.icon_back_white, 0, this));

        // The scroll view fills the space below the title bar, so it only works if contentView and
        // the title bar already have their final heights here.
        HFScrollView scroll = view.hfAddView(new HFScrollView(this)).hfSetWidth(1.0)
                .hfSetHeight(view.getHeight() - title.getHeight()).hfSetY(title.getHeight());

        content = scroll.hfAddView(new HFViewGroup(this)).hfSetWidth(1.0);

        phoneConent = content.hfAddView(new HFViewGroup(this)).hfSetWidth(1.0).hfSetHeight(dp(40))
                .hfSetBackgroundColor(0xffffffff);
        phoneConent.hfAddView(HFTextView.hfCreate(this, "拨打客服电话", 13, 0xff000000)).hfSetCenterY(0.5)
                .hfSetX(0.03);
        HFButton phone = phoneConent.hfAddView(HFButton.hfCreate(this, "400-555-0100", 13, 0xff00aaee, 1, this))
                .hfSetHeight(1.0).hfSetRight(0.97);
        // Placed 5dp to the left of the button, so the button has to be laid out first.
        phoneConent.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_smallphone)).hfSetCenterY(0.5)
                .hfSetRight(phone.getLeft() - dp(5));
        // A 1px divider sits at the top of the phone row and another at its bottom.
        phoneConent.hfAddView(new HFView(this)).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1);
        phoneConent.hfAddView(new HFView(this)).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1)
                .hfSetBottom(1.0);


        String[] qs = {"怎么修改基础资料？","为什么没有注册账号，可以直接用手机登录？","想要修改手机号登录，怎么修改？",
                "怎样直接找医生咨询？","电话咨询是如何实现的？",
                "电话咨询的费用每个医生是不是一样的，这个费用是谁定的？","订购电话咨询，用什么方法支付费用？",
                "想要修改咨询时间，怎么操作？","想取消咨询单，怎么操作？","取消咨询单，退款什么时间到账？"};

        String[] as = {"在首页点击左上角菜单打开“资料”进行修改。",
                "我们的产品使用手机号免注册直接登录的方式方便您快速登录管理信息。",
                "在首页点击左上角菜单打开“设置”，“切换手机号登录”进行修改。",
                "咨询医生可以直接在首页点击“菜单-找医生”，进行咨询。",
                "当您订购咨询单后，到预订的咨询时间，需要在订单内击按钮“发起通话”，拨打客服电话，为保证咨询质量，接通后人工坐席将与您核对相关信息，同时客服会接通医生电话与医生确认通话，然后将您的通话转接给医生。若遇到医生时间调整，客服会与您沟通重新为您安排服务时间。",
                "平台上的医生的咨询费用均由医生根据自己的实际情况进行设置。",
                "订购我们的电话咨询服务可以使用：微信支付或支付宝进行支付。",
                "修改服务时间需要提前12小时联系客服申请修改（客服电话：4005550199；周一至周五09:00-17:00，节假日除外），如果医生有其他空余的排班，可以修改，如果医生没有其他空余排班，只能申请取消咨询单，重新下单。",
                "如果需要取消咨询单需要提前12小时进行申请，您可以直接在您的订单里面点击申请取消，也可以联系客服人员申请取消，客服电话：4005550199（周一至周五09:00-17:00，节假日除外）",
                "咨询单取消后，金额会在15个工作日内原路退回您的账户。"};
        // Questions and answers are paired by index, so qs needs at least as many entries as as.
        for (int i = 0; i < as.length; i++) {
            ItemView view1 = content.hfAddView(new ItemView(qs[i], as[i]));

            itemList.add(view1);
            if (i == 0) {
                // The first row starts expanded; because lastSelectItem is still null here, no
                // other row is collapsed.
                view1.setItemSelect(true);
                lastSelectItem = view1;
            }
        }
        updatePosition();
    }

    /**
     * Stacks the rows from dp(10) down. For example, rows 40, 40 and 120 tall sit at 10, 50 and
     * 90, and y ends at 210. The phone row goes 20dp below that, and content is sized to end 30dp
     * under the phone row so the scroll view can reach it.
     */
    private void updatePosition() {
        int y = dp(10);
        for (int i = 0; i < itemList.size(); i++) {
            ItemView itemView = itemList.get(i);
            itemView.hfSetY(y);
            y += itemView.getHeight();
        }
        y += dp(20);
        phoneConent.hfSetY(y);

        y = phoneConent.getBottom() + dp(30);
        content.hfSetHeight(y);
    }

    @Override
    public void onClick(View v) {
        if (UITools.getHFTag(v) == 50001) {
            this.finish();
        } else if (UITools.getHFTag(v) == 1) {
            UITools.showConfirm(this, "拨打号码:400-555-0100", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidUtils.callPhone("4005550100");
                }
            }, null);
        }
    }


    class ItemView extends HFViewGroup {
        /**
         * The arrow icon points down when the row is collapsed and up when it is expanded.
         */
        HFImageView icon;
        // height1: collapsed (question only), height2: expanded (question and answer)
        int height1;
        int height2;

        public ItemView(String q, String a) {
            super(HelpActivity.this);
            hfSetBackgroundColor(0xffffffff);
            hfSetWidth(1.0);
            // A view that is not clickable would not receive ACTION_UP, and onTouchEvent needs it
            // to detect a tap.
            setClickable(true);
            hfAddView(new HFView(getContext())).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1);
            int y = dp(10);

            HFTextView txt = hfAddView(HFTextView.hfCreate(getContext(), "", 13, 0xffff86a6, false)).hfSetX(0.03).hfSetY(y);
            icon =  hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.icon_down2)).hfSetRight(0.97).hfSetY(y);
            txt.setLineSpacing(0, 1.15f);
            // Keeps the text clear of the icon. With a width of 1000 and the icon at 940, the max
            // width is 880, so text starting at 30 ends at 910.
            txt.setMaxWidth((int) (icon.getLeft() - getWidth() * 0.06));
            txt.hfSetText(q);


            y = txt.getBottom() + dp(7);
            // The collapsed height ends just under the question, so the answer added below it lies
            // outside the row's height until the row is expanded.
            height1 = y;
            txt = hfAddView(HFTextView.hfCreate(getContext(), "", 13, 0xff656565, false)).hfSetX(0.03).hfSetY(y);
            txt.setLineSpacing(0, 1.15f);
            txt.setMaxWidth((int) (icon.getLeft() - getWidth() * 0.06));
            txt.hfSetText("答: " + a);


            y = txt.getBottom() + dp(10);
            hfAddView(new HFView(getContext())).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1).hfSetY(y);
            // The extra 1 covers the 1px bottom divider.
            height2 = y + 1;

            hfSetHeight(height1);
        }

        boolean select;
        float downx;
        float downy;

        /**
         * Selecting a row recursively deselects the previous one before taking its place. A row is
         * only closed by selecting another, so tapping the open row leaves it open and at most one
         * row is ever expanded.
         */
        void setItemSelect(boolean b) {
            if (select != b) {
                select = b;
                hfSetHeight(select ? height2 : height1);
                icon.setImageResource(select ? R.mipmap.icon_up : R.mipmap.icon_down2);
                if (select) {
                    if (lastSelectItem != null) {
                        lastSelectItem.setItemSelect(false);
                    }
                    lastSelectItem = ItemView.this;
                }

                updatePosition();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downx = event.getX();
                downy = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A tap counts only if the finger moved less than 10 pixels on each axis between
                // down and up, so drags used for scrolling do not toggle a row.
                if (Math.abs(event.getX() - downx) < 10.0 && Math.abs(event.getY() - downy) < 10.0) {
                    setItemSelect(true);
                }
            }

            return super.onTouchEvent(event);
        }
    }

}
