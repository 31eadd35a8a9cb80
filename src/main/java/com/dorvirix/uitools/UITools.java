package com.dorvirix.uitools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;

/** Screen size, design scale and small UI helpers. */
public class UITools {
    /** Size of the screen area the app draws in (measured by init; the display size until then). */
    public static int screenWidth, screenHeight;

    // the design the art is drawn for: 750 x 1296 pixels at density 2, unless init says otherwise
    private static int designWidth = 750;
    private static float designDensity = 2;

    public interface InitCallback {
        void onInitCompleted();
    }

    /**
     * Takes the design size (designWidth x designHeight pixels drawn at designDensity) and, once the activity's
     * content area is laid out, measures it into screenWidth/screenHeight and calls back.
     */
    public static void init(Activity activity, int designWidth, int designHeight, float designDensity,
                            final InitCallback callback) {
        UITools.designWidth = designWidth;
        UITools.designDensity = designDensity;
        final View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        root.post(new Runnable() {
            @Override
            public void run() {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    screenWidth = root.getWidth();
                    screenHeight = root.getHeight();
                }
                if (callback != null) {
                    callback.onInitCompleted();
                }
            }
        });
    }

    /** Screen pixels per design pixel. */
    public static float getDesignScale() {
        return screenWidth / (float) designWidth;
    }

    /** Screen pixels per pixel of a picture's intrinsic size, so that pictures keep their design proportions. */
    public static float getImageScale() {
        return designDensity / displayMetrics().density * getDesignScale();
    }

    private static DisplayMetrics displayMetrics() {
        Resources res = HFActivity.topActivity != null ? HFActivity.topActivity.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    /** The view's Integer tag (hfSetTag), or -1. */
    public static int getHFTag(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof Integer ? (Integer) tag : -1;
    }

    public static int dip2px(float dp) {
        return (int) (dp * displayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * displayMetrics().scaledDensity + 0.5f);
    }

    public static int getWidthPercent(double percent) {
        return (int) Math.round(screenWidth * percent);
    }

    public static int getHeightPercent(double percent) {
        return (int) Math.round(screenHeight * percent);
    }

    /** Hides the soft keyboard of the foreground activity. */
    public static void hideSoftKeyBoard() {
        HFActivity activity = HFActivity.topActivity;
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        hideSoftKeyBoard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether the screen point (rawX, rawY) lies on the view. */
    public static boolean isInRangeOfView(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX <= location[0] + view.getWidth()
                && rawY >= location[1] && rawY <= location[1] + view.getHeight();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showConfirm(Context context, String message, View.OnClickListener onOk,
                                   View.OnClickListener onCancel) {
        showConfirm(context, message, "确定", "取消", onOk, onCancel);
    }

    /**
     * Asks a question over the screen with a cancel and an OK button; either closes it, then calls its listener
     * (which may be null). The back key cancels.
     */
    public static void showConfirm(Context context, String message, String okText, String cancelText,
                                   final View.OnClickListener onOk, final View.OnClickListener onCancel) {
        final HFActivity activity = context instanceof HFActivity ? (HFActivity) context : HFActivity.topActivity;
        if (activity == null) {
            return;
        }
        final HFViewGroup mask = new HFViewGroup(activity).hfSetSize(1.0, 1.0);
        mask.setClickable(true);
        mask.setBackgroundColor(Color.argb(200, 0, 0, 0));

        int padding = dip2px(20);
        int buttonHeight = dip2px(45);
        HFViewGroup box = mask.hfAddView(new HFViewGroup(activity)).hfSetWidth(0.8)
                .hfSetBackgroundColor(Color.WHITE).hfSetFillet(dip2px(10));
        HFTextView text = box.hfAddView(HFTextView.hfCreate(activity, "", 15, 0xff333333, false));
        text.setMaxWidth(box.getWidth() - padding * 2);
        text.setGravity(Gravity.CENTER);
        text.hfSetText(message).hfSetCenterX(0.5).hfSetY(padding + dip2px(5));
        box.hfSetHeight(text.getBottom() + padding + dip2px(5) + buttonHeight).hfSetCenter(0.5, 0.5);
        box.hfAddView(new HFView(activity)).hfSetWidth(1.0).hfSetHeight(1).hfSetBottom(box.getHeight() - buttonHeight)
                .setBackgroundColor(0xffe0e0e0);

        final View.OnKeyListener backKey = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                mask.hfRemoveFromSuperView();
                activity.removeOnKeyListener(this);
                if (onCancel != null) {
                    onCancel.onClick(v);
                }
                return true;
            }
        };
        View.OnClickListener onButton = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mask.hfRemoveFromSuperView();
                activity.removeOnKeyListener(backKey);
                View.OnClickListener listener = getHFTag(v) == 1 ? onOk : onCancel;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        box.hfAddView(HFButton.hfCreate(activity, cancelText, 15, 0xff999999, 0, onButton))
                .hfSetSize(0.5, 1.0).hfSetHeight(buttonHeight).hfSetBottom(1.0);
        box.hfAddView(HFButton.hfCreate(activity, okText, 15, 0xffff86a6, 1, onButton))
                .hfSetSize(0.5, 1.0).hfSetHeight(buttonHeight).hfSetX(0.5).hfSetBottom(1.0);

        activity.addMaskViewCenter(mask);
        activity.addOnKeyListener(backKey);
    }
}
