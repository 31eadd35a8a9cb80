/*
 * Builds a left-hand drawer: a dimmed black backdrop, a white panel with a head image, a member ID
 * label, four menu rows and a rotated WaterView on the panel's right edge. One touch listener
 * serves both the drawer and each row. Dragging moves the panel left only; a short tap on a row
 * opens its activity, and a short tap right of the water view closes the drawer; any other release
 * either closes the drawer or snaps the panel back. show() and close() animate the panel, backdrop
 * and water view together, and the member ID is refreshed whenever the drawer becomes visible.
 */
package com.ralrirel.view.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.AnimationAdapter;
import com.ralrirel.app.R;
import com.ralrirel.app.report.ReportActivity;
import com.ralrirel.app.setting.DoctorActivity;
import com.ralrirel.app.setting.InfoActivity;
import com.ralrirel.app.SettingActivity;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.net.HttpData;

public class HomeLeftView extends HFViewGroup implements View.OnClickListener, View.OnTouchListener {

    private HFTextView lblMemberID;
    private HFTextView lblId;
    private HFViewGroup content;
    private HFViewGroup root;
    private HFView bg;
    private WaterView water;

    public HomeLeftView(Context context) {
        super(context);

        // Makes the drawer itself take touches, so taps and drags on the backdrop reach onTouch.
        setClickable(true);
        setOnTouchListener(this);

        hfSetSize(1.0, 1.0);

        bg = (HFView) hfAddView(new HFView(context)).hfSetSize(1.0, 1.0)
                .hfSetBackgroundColor(Color.BLACK);
        bg.setAlpha(0.8f);

        // root holds both the panel and the water view, so both slide as one when dragged or
        // animated.
        root = (HFViewGroup) hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
        content = (HFViewGroup) root.hfAddView(new HFViewGroup(context)).hfSetSize(0.58, 1);
        content.hfSetBackgroundColor(Color.WHITE);
        content.hfAddView(HFImageView.hfCreate(context, R.mipmap.icon_head)).hfSetCenter(0.5, 0.141);

        lblId = (HFTextView) content.hfAddView(HFTextView.hfCreate(context, "宝宝号", 11,
                Color.argb(255, 101, 101, 101))).hfSetCenter(0.5,0.254);

        lblMemberID = (HFTextView) content.hfAddView(HFTextView.hfCreate(context, "", 14, APP.textColorBlack))
                .hfSetCenter(0.5, 0.294);

        // Rows stack downward from 42.5% of the drawer height, each followed by a divider; y
        // advances in pixels by each row's height.
        int y = (int) (getHeight() * 0.425);
        addLine(content, y);

        int[] btnIds = { R.mipmap.icon_doctor_normal, R.mipmap.icon_data_normal, R.mipmap.icon_report_normal, R.mipmap.icon_setting_normal };
        int[] btnIds2 = { R.mipmap.icon_doctor_active, R.mipmap.icon_data_active, R.mipmap.icon_report_active, R.mipmap.icon_setting_active };
        String[] strs = { "医生", "资料", "报告", "设置" };
        for (int i = 0; i < 4; i++) {
            HFViewGroup g = (HFViewGroup) content.hfAddView(new HFViewGroup(context)).hfSetWidth(1.0).hfSetHeight(0.098).hfSetY(y);
            HFImageView iv = (HFImageView) g.hfAddView(HFImageView.hfCreate(context, btnIds[i])).hfSetCenter(0.378, 0.5);
            HFTextView txt = (HFTextView) g.hfAddView(HFTextView.hfCreate(context, strs[i], 13, APP.textColorBlack
            )).hfSetX(0.5).hfSetCenterY(0.5);
            // The tags hold, in order, the normal icon, the pressed icon, the icon view, the label
            // and the row index; onTouch reads them back, and a label in tagObject4 is what marks
            // a view as a row.
            g.tagObject1 = btnIds[i];
            g.tagObject2 = btnIds2[i];
            g.tagObject3 = iv;
            g.tagObject4 = txt;
            g.tagObject5 = i;

            g.setClickable(true);
            g.setOnTouchListener(this);
            g.setOnClickListener(this);

            y += g.getHeight();
            addLine(content, y);
        }

        water = (WaterView) root.hfAddView(new WaterView(context)).hfSetCenterX(content.getWidth()).hfSetCenterY(0.5);
        // After the -90 rotation the view's height runs across, so moving its centre right by half
        // its height, less one pixel, puts its drawn left edge on the panel's right edge.
        water.hfSetCenterX(water.hfGetCenterX() + water.getHeight() / 2 - 1);
        water.setRotation(-90);

        updateInfo();

        setVisibility(View.INVISIBLE);
    }

    private void addLine(HFViewGroup parent, int y) {
        parent.hfAddView(new HFView(getContext())).hfSetBackgroundColor(Color.argb(255, 229, 229, 229)).hfSetWidth(0.8).hfSetHeight(1)
                .hfSetCenterX(0.5).hfSetY(y);
    }

    public void updateInfo() {
        lblMemberID.hfSetTextKeepCenter(HttpData.getMemberID());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == View.VISIBLE)
            updateInfo();
    }

    /**
     * downX holds the raw x of the previous event, so each move applies only the change since
     * then; startX and startY keep the press point for tap detection.
     */
    private float downX, startX, startY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        HFViewGroup g = (HFViewGroup) v;
        // Raw screen coordinates, truncated to whole pixels, stay steady while root moves under
        // the finger.
        float x = (int) event.getRawX();
        float y = (int) event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;

            // Pressing a row swaps in its active icon and the main colour; the drawer view carries
            // no label tag and skips this.
            if (g.tagObject4 instanceof HFTextView) {
                ((HFImageView) g.tagObject3).setImageResource((int) g.tagObject2);
                ((HFTextView) g.tagObject4).setTextColor(APP.mainColor);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int ox = (int) (x - downX);
            // Clamped to 0, so the panel can slide left but never right of its open position.
            root.hfSetX(Math.min(0, root.getLeft() + ox));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            if (g.tagObject4 instanceof HFTextView) {
                ((HFImageView) g.tagObject3).setImageResource((int) g.tagObject1);
                ((HFTextView) g.tagObject4).setTextColor(APP.textColorBlack);
            }

            // 滑动距离很短就算点击
            if (Math.abs(x - startX) <= 5 && Math.abs(y - startY) <= 5) {
                // A release within 5 px of the press on both axes is treated as a tap: a row opens
                // its screen, a tap on the drawer right of the water view's centre closes it, and
                // either way the drag handling below is skipped.
                if (g.tagObject4 instanceof HFTextView)
                    clickItem((int) g.tagObject5);
                else if (x > water.hfGetCenterX())
                    close();
                return true;
            }

            // A panel dragged more than 20 dp left closes, and one dragged less snaps back; with
            // 20 dp at 40 px, a left edge of -50 closes and -30 returns to 0.
            if (root.getLeft() < -UITools.dip2px(20))
                close();
            else {
                // The panel is placed at 0 at once, and a 100 ms translation from the old offset
                // makes it seem to glide back.
                int ox = root.getLeft();
                root.hfSetX(0);
                root.startAnimation(AnimationTools.translateAnimation(ox, 0, 0, 0, 100));
            }
        }

        // Runs for every action, so the next move measures from this event.
        downX = x;
        return true;
    }

    private void clickItem(int index) {

        // Index follows the row order: 0 opens DoctorActivity, 1 InfoActivity, 2 ReportActivity
        // and 3 SettingActivity, each launched from HFActivity.topActivity; other values do
        // nothing.
        if (index == 3)
            HFActivity.topActivity.startActivity(new Intent(getContext(), SettingActivity.class));
        else if (index == 0)
            HFActivity.topActivity.startActivity(new Intent(getContext(), DoctorActivity.class));
        else if (index == 1)
            HFActivity.topActivity.startActivity(new Intent(getContext(), InfoActivity.class));
        else if (index == 2)
            HFActivity.topActivity.startActivity(new Intent(getContext(), ReportActivity.class));
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Clears any offset left over from a drag, so the slide always runs from fully hidden to
        // fully open.
        root.hfSetX(0);
        root.startAnimation(AnimationTools.translateAnimation(-content.getWidth(), 0, 0, 0, 400));
        bg.setAlpha(0.8f);
        bg.startAnimation(AnimationTools.alphaAnimation(0, 0.8f, 400));
        water.moveAnimation(600, 2);
    }

    public void close() {
        // Duration is (1 - left / panel width) * 300 ms, floored at 0; with the panel at left 0
        // this gives 300 ms.
        int time = Math.max((int) ((1 - (float) root.getLeft() / content.getWidth()) * 300), 0);
        Animation anim = AnimationTools.translateAnimation(0, -content.getWidth(), 0, 0, time);
        // Holds the panel off-screen after the slide until the listener hides the drawer.
        anim.setFillAfter(true);
        root.startAnimation(anim);
        bg.startAnimation(AnimationTools.alphaAnimation(0.8f, 0, time + 20));
        water.moveAnimation(time, -2);
        anim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the held animation before hiding lets the next show() start cleanly,
                // with root placed back at 0.
                root.clearAnimation();
                HomeLeftView.this.setVisibility(View.INVISIBLE);
            }
        });
    }
}
