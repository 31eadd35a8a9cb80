/*
 * Shows a scrolling list of news cards from the shared TaskManager news list, below a title bar
 * whose back action closes the screen, and opens a tapped card's link in the in-app browser. The
 * adapter builds each card's view tree only when no recycled view is offered and caches its
 * changing parts in a ViewHolder. Every bind then fills the time badge, title, date, thumbnail and
 * summary from one News item and resets the row height.
 */
package com.ralrirel.app.news;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.HFListViewAdapter;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFListView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.BrowserActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.bean.News;
import com.ralrirel.task.TaskManager;
import com.ralrirel.app.ui.base.TitleBarView;

import java.util.Calendar;

public class NewsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private HFListView listView;
    private Adapter adapter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        HFViewGroup root = contentView;
        root.setBackgroundColor(0xfffff7f9);
        TitleBarView titleBarView = root.hfAddView(new TitleBarView(this, title, 0xffffffff, Color.argb(255, 0xff, 0x86, 0xa6), R.mipmap.icon_back_white, 0, this));
        // The list takes the root's height minus the bar's and starts right under the bar, so it
        // fills the rest of the screen; this relies on the root and bar heights already being set
        // here.
        listView = root.hfAddView(new HFListView(this)).hfSetWidth(1.0f).hfSetHeight(root.getHeight() - titleBarView.getHeight()).hfSetY(titleBarView.getHeight());
        listView.setAdapter(adapter = new Adapter());
        listView.setOnItemClickListener(this);
        // Data is handed over after the adapter is attached, so the list shows the news list as it
        // stands at this point.
        adapter.setData(TaskManager.instance.newsList);
    }

    @Override
    public void onClick(View v) {
        int tag = UITools.getHFTag(v);
        // Only a view tagged 50001 reacts; it finishes the activity.
        if (tag == 50001) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter directly, and the item's title and URL go to
        // the browser.
        News data = adapter.getItem(position);
        BrowserActivity.open(data.getTitle(), data.getUrl());
    }

    private class Adapter extends HFListViewAdapter<News> {
        @Override
        protected View getView(News object, int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                Context context = NewsListActivity.this;
                HFViewGroup group = new HFViewGroup(NewsListActivity.this);
                // Rows are 1.048 times as tall as they are wide, so a width of 1000 gives 1048.
                group.hfSetWidth(1.0f).hfSetHeight((int) (group.getWidth() * 1.048)).hfSetCenterX(0.5f);
                convertView = group;
                convertView.setTag(holder);
                HFTextView txt = ((HFViewGroup) convertView).hfAddView(HFTextView.hfCreate(context, "", 12, 0xffffffff)).hfSetCenterY(0.08);
                txt.setGravity(Gravity.CENTER);
                holder.time = txt;
                HFViewGroup content = ((HFViewGroup) convertView).hfAddView(new HFViewGroup(NewsListActivity.this)).hfSetSize(0.925f, 0.84).hfSetY(0.16).hfSetCenterX(0.5f);
                content.hfSetBorder(dp(4), 0xffffffff);
                ((HFViewGroup) convertView).hfAddView(new HFView(NewsListActivity.this)).hfCopyFrameFrom(content).hfSetBorder(2, dp(4), 0xffffd9e3);
                holder.title = content.hfAddView(HFTextView.hfCreate(context, "", 14, 0xff333333)).hfSetX(0.03).hfSetCenterY(0.08);
                holder.date = content.hfAddView(HFTextView.hfCreate(context, "", 10, 0xff656565)).hfSetX(0.03).hfSetCenterY(0.16);
                holder.pic = content.hfAddView(HFImageView.hfCreate(context, null, ImageView.ScaleType.CENTER_INSIDE)).hfSetSize(0.94, 0.45).hfSetCenter(0.5f, 0.445).hfSetBackgroundColor(0xffededed);
                holder.detail = content.hfAddView(HFTextView.hfCreate(context, "", 12, 0xff656565, false)).hfSetX(0.03).hfSetY(0.711);
                holder.detail.setLineSpacing(0.0f, 1.1f);
                holder.detail.setEllipsize(TextUtils.TruncateAt.END);
                // Limiting width to 94% of the card, together with two max lines and the END
                // ellipsis, cuts long summaries at the end of the second line.
                holder.detail.setMaxWidth((int) (content.getWidth() *0.94));
                holder.detail.setMaxLines(2);
                content.hfAddView(new HFView(NewsListActivity.this)).hfSetWidth(1.0f).hfSetHeight(1).hfSetBackgroundColor(0xffe0e0e0).hfSetY(0.85);
                content.hfAddView(HFTextView.hfCreate(context, "阅读全文", 14, 0xff656565)).hfSetX(0.03).hfSetCenterY(0.925);
                content.hfAddView(HFImageView.hfCreate(context, R.mipmap.icon_turn)).hfSetCenterY(0.925).hfSetRight(0.97);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // c_time is given in seconds
            Calendar calendar = Calendar.getInstance();
            // For example, a c_time of "1700000000" becomes 1700000000000 milliseconds.
            calendar.setTimeInMillis(Utils.parseLong(object.getC_time()) * 1000);
            holder.time.hfSetTextKeepCenter(Utils.formatDateTimeString(calendar.getTime(), "HH:mm"));
            // The text is padded by dp(10) in width and dp(3) in height, and a corner radius of
            // half the height then gives a pill-shaped badge.
            holder.time.hfSetSize(holder.time.getWidth() + dp(10), holder.time.getHeight() + dp(3));
            holder.time.hfSetBorder(holder.time.getHeight() / 2, 0xffffd9e3);
            // Recentering is needed because the resize changed the badge width.
            holder.time.hfSetCenterX(0.5f);
            holder.title.hfSetText(object.getTitle());
            // The same calendar feeds both the HH:mm badge and this full date line, so the two
            // always agree.
            holder.date.hfSetText(Utils.formatDateTimeString(calendar.getTime(), "yyyy年MM月dd日"));
            holder.pic.hfSetImageUrl(object.getThumb());
            holder.detail.hfSetText(object.getRecom());

            // the last row is taller to leave space below it
            if (position == getCount() - 1) {
                ((HFViewGroup) convertView).hfSetWidth(1.0f).hfSetHeight((int) (convertView.getWidth() * 1.148));
            } else {
                ((HFViewGroup) convertView).hfSetWidth(1.0f).hfSetHeight((int) (convertView.getWidth() * 1.048));
            }

            // Both height branches run on every bind because a view that was the taller last row
            // can be recycled for another position; with a width of 1000 the height is 1148 for
            // the last row and 1048 otherwise.
            return convertView;
        }

        /**
         * Holds only the parts rewritten per item; the borders, divider, label and arrow stay
         * fixed once built.
         */
        private class ViewHolder {
            HFTextView time;
            HFTextView title;
            HFTextView date;
            HFImageView pic;
            HFTextView detail;
        }
    }
}
