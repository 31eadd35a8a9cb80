package com.ralrirel.view.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.HFListViewAdapter;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFListView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.dorvirix.uitools.AnimationAdapter;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.Unread;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.UnreadResult;

import java.util.Calendar;

/**
 * Slide-in message panel that covers its parent: a dimmed black backdrop, plus a white column 76%
 * wide pinned to the right edge. It starts hidden and is opened with show().
 */
public class HomeRightView extends HFViewGroup implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {

    private HFViewGroup root, content, none;
    private HFView bg;
    private HFListView listView;
    private Adapter adapter;
    private WaterView water;

    public HomeRightView(Context context) {
        super(context);

        // Being clickable, with this view as its own touch listener, lets drags and taps on the
        // dimmed area drive the panel instead of reaching the views below.
        setClickable(true);
        setOnTouchListener(this);

        hfSetSize(1.0, 1.0);
        bg = hfAddView(new HFView(context)).hfSetSize(1.0, 1.0).hfSetBackgroundColor(Color.BLACK);
        bg.setAlpha(0.8f);

        root = hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
        content = root.hfAddView(new HFViewGroup(context)).hfSetSize(0.76, 1).hfSetRight(1.0);
        content.hfSetBackgroundColor(Color.WHITE);
        {
            HFImageView iv = content.hfAddView(HFImageView.hfCreate(context, R.mipmap.icon_bell_normal))
                    .hfScaleSize(0.9).hfSetCenter(0.094, 0.04);
            content.hfAddView(HFTextView.hfCreate(context, "消息中心", 15, APP.mainColor)).hfSetCenterY(iv.hfGetCenterY())
                    .hfSetX(iv.getRight() + UITools.dip2px(8));
            addLine(content, 0.08);

            {
                listView = content.hfAddView(new HFListView(context)).hfSetSize(0.96f, 0.92).hfSetY(0.08).hfSetX(0.04);
                // Moves the list down one pixel and shortens it by one, so it starts below the 1px
                // line that addLine draws at 0.08 and its bottom stays put.
                listView.hfSetY(listView.getTop() + 1).hfSetHeight(listView.getHeight() - 1);
                listView.setDivider(new ColorDrawable(Color.argb(255, 229, 229, 229)));
                listView.setDividerHeight(1);

                adapter = new Adapter();
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                // The list shares onTouch so that horizontal drags over the list also move the
                // panel.
                listView.setOnTouchListener(this);
            }

            // The empty-state overlay covers the whole column. loadData decides whether it shows.
            none = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
            none.hfAddView(HFImageView.hfCreate(context, R.mipmap.pic_chatshy)).hfSetCenter(0.478, 0.4);
            none.hfAddView(HFTextView.hfCreate(context, "暂时还没消息", 13, Color.argb(255, 255, 134, 166)))
                    .hfSetCenter(0.478, 0.49);
            none.setVisibility(INVISIBLE);
        }

        // Centres the water view on the content's left edge. It is then shifted left by half its
        // height because, after the 90° turn, its height is its on-screen width, so it hugs that
        // edge with one pixel of overlap.
        water = (WaterView) root.hfAddView(new WaterView(context)).hfSetCenterX(root.getWidth() - content.getWidth())
                .hfSetCenterY(0.5);
        water.hfSetCenterX(water.hfGetCenterX() - water.getHeight() / 2 + 1);
        water.setRotation(90);

        // The panel starts hidden. Each later switch to VISIBLE triggers loadData.
        this.setVisibility(INVISIBLE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only the panel's own visibility changes refetch the data; changes on ancestors are
        // ignored.
        if (changedView == this && visibility == VISIBLE)
            this.loadData();
    }

    private void addLine(HFViewGroup parent, double y) {
        parent.hfAddView(new HFView(getContext())).hfSetBackgroundColor(Color.argb(255, 229, 229, 229)).hfSetWidth(0.96)
                .hfSetHeight(1).hfSetX(0.04).hfSetY(y);
    }

    private void loadData() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        new HttpClient(HttpData.Patient + "unread_msg", requestParams, UnreadResult.class,
                new IHttpResponse<UnreadResult>() {

                    @Override
                    public void onHttpResponse(UnreadResult result) {
                        if (result.isSuccess()) {
                            adapter.setData(result.msg_info);
                            adapter.notifyDataSetChanged();
                            none.setVisibility(adapter.getCount() == 0 ? VISIBLE : INVISIBLE);
                        } else {
                            // On failure the empty state is shown, and the adapter keeps whatever
                            // rows it already held.
                            none.setVisibility(VISIBLE);
                        }
                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Unread data = adapter.getItem(position);
        // The row is marked read locally before the request is sent, so the dot clears at once.
        // The response is ignored, so a failed request leaves the row shown as read.
        data.setRead(true);
        adapter.notifyDataSetChanged();

        RequestParams requestParams = HttpClient.getRequestParams();
        requestParams.add("not_id", data.getMsg_id() + "");
        requestParams.add("ntype", "msg");
        requestParams.add("nt_cnt", "");
        new HttpClient(HttpData.Patient + "notice", requestParams, HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult t) {
            }
        });

        // Only "task" messages close the panel before Main_Home opens the message; other types
        // leave it open.
        if ("task".equals(data.getMsg_type())) {
            this.close();
        }
        Main_Home.instance.openUnreadMessage(data);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * downX/downY hold the previous event's position, used for per-move deltas. startX/startY hold
     * the press position, used for tap detection.
     */
    private float downX, downY, startX, startY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used because root moves under the finger, and view-relative
        // values would shift with it. They are truncated to whole pixels.
        float x = (int) event.getRawX();
        float y = (int) event.getRawY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int ox = (int) (x - downX);
            int oy = (int) (y - downY);
            // Over the list, moves that are mostly vertical are left to scrolling and do not move
            // the panel.
            if (v == listView && Math.abs(ox) < Math.abs(oy)) {
                ox = 0;
            }
            // The panel can only be dragged rightward. The clamp at 0 keeps it from passing its
            // resting place.
            root.hfSetX(Math.max(0, root.getLeft() + ox));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A release within 1px of the press counts as a tap. A tap left of the water view's
            // centre, on the backdrop, closes the panel.
            if (Math.abs(x - startX) <= 1.0f && Math.abs(y - startY) <= 1.0f) {
                if (x < water.hfGetCenterX()) {
                    close();
                    return false;
                }
            }
            // A release more than 20dp from rest closes the panel. Otherwise it snaps back to 0
            // over 100 ms.
            if (root.getLeft() > UITools.dip2px(20)) {
                close();
            } else {
                int ox = root.getLeft();
                // The position is reset first and the animation starts at the old offset, so the
                // panel is seen sliding from ox back to 0.
                root.hfSetX(0);
                root.startAnimation(AnimationTools.translateAnimation(ox, 0, 0, 0, 100));
            }
        }
        downX = x;
        downY = y;
        return false;
    }

    public void show() {
        this.setVisibility(VISIBLE);
        // Clears any drag offset left over from an earlier close.
        root.hfSetX(0);
        root.startAnimation(AnimationTools.translateAnimation(content.getWidth(), 0, 0, 0, 400));
        bg.setAlpha(0.8f);
        bg.startAnimation(AnimationTools.alphaAnimation(0, 0.8f, 400));

        water.moveAnimation(600, 2);
    }

    public void close() {
        // Duration is 300 ms scaled by how far root has already been dragged. For example, dragged
        // half the content width gives 150 ms. It is clamped at 0 once the drag exceeds the
        // content width.
        int time = Math.max((int) ((1 - root.getLeft() / (float) content.getWidth()) * 300), 0);
        Animation anim = AnimationTools.translateAnimation(0.0, content.getWidth(), 0.0, 0.0, time);
        // Fill-after keeps root off screen until onAnimationEnd hides the panel.
        anim.setFillAfter(true);
        root.startAnimation(anim);
        // The backdrop fade runs 20 ms longer than the slide.
        bg.startAnimation(AnimationTools.alphaAnimation(0.8f, 0, time + 20));

        water.moveAnimation(time, -2);

        anim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the kept transform so the next show() starts from the layout position.
                root.clearAnimation();
                setVisibility(INVISIBLE);
            }
        });
    }

    private class Adapter extends HFListViewAdapter<Unread> {

        @Override
        protected View getView(Unread object, int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are built only when no recycled view is given, and are sized to the content
                // column's width.
                HFViewGroup group = new HFViewGroup(getContext()).hfSetWidth(content.getWidth());
                holder = new ViewHolder();
                group.setTag(holder);
                convertView = group;

                int y = dp(12);
                int x = (int) (group.getWidth() * 0.05);
                HFImageView iv = group.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.icon_circle)).hfSetPosition(x, y);
                holder.point = iv;

                holder.name = group.hfAddView(HFTextView.hfCreate(getContext(), "医生", 14, Color.BLACK))
                        .hfSetCenterY(iv.hfGetCenterY()).hfSetX(iv.getRight() + dp(5));

                holder.turn = group.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.icon_turn))
                        .hfSetCenterY(holder.name.hfGetCenterY()).hfSetRight(0.9);
                holder.time = group.hfAddView(HFTextView.hfCreate(getContext(), "201510-29", 11, Color.argb(0xff, 0x8e, 0x8e, 0x8e)))
                        .hfSetCenterY(holder.turn.hfGetCenterY()).hfSetRight(holder.turn.getLeft() - dp(5));

                holder.text = group.hfAddView(HFTextView.hfCreate(getContext(), "201510-29", 12, Color.argb(0xff, 0x8e, 0x8e, 0x8e), false))
                        .hfSetY(iv.getBottom() + dp(10)).hfSetX(holder.name.getLeft());
                // Message text wraps at 80% of the row width.
                holder.text.setMaxWidth((int) (group.getWidth() * 0.8));
                holder.text.setLineSpacing(0, 1.1f);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.point.setVisibility(object.isRead() ? INVISIBLE : VISIBLE);
            Calendar calendar = Calendar.getInstance();
            // msg_time is in seconds. Multiplying by 1000L keeps the product in long range; for
            // example 1,700,000,000 s × 1000 is far beyond int.
            calendar.setTimeInMillis(Utils.parseInt(object.getMsg_time()) * 1000L);
            holder.time.hfSetTextKeepRight(Utils.formatDateTimeString(calendar.getTime(), "yyyy-MM-dd") + " >");
            holder.name.hfSetText(object.getMsg_title());
            holder.text.hfSetText(object.getMessage());
            ((HFViewGroup) convertView).hfSetHeight(holder.text.getBottom() + dp(10));
            return convertView;
        }

        private class ViewHolder {
            HFImageView point, turn;
            HFTextView name;
            HFTextView text;
            HFTextView time;
        }
    }
}
