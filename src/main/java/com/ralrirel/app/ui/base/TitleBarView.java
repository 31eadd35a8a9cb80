/*
 * Title bar sized 1.0 by 0.065 in relative units, holding a bold centered title plus optional left
 * and right image buttons that share one click listener. A button is created only when its
 * resource id is above 0, so btnLeft and btnRight may stay null.
 */
package com.ralrirel.app.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;

import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;

public class TitleBarView extends HFViewGroup {
    /**
     * Tags set on the buttons so the shared listener can tell which side was pressed.
     */
    public static final int LEFT_BUTTON_TAG = 50001;
    public static final int RIGHT_BUTTON_TAG = 50002;

    private String title;
    private int titleColor, backgroundColor, leftButtonResid, rightButtonResid;
    public HFTextView lblTitle;
    private OnClickListener onClickListener;
    public ImageButton btnLeft, btnRight;

    public TitleBarView(Context context, String title, int titleColor, int backgroundColor, int leftButtonResid, int rightButtonResid, OnClickListener onClickListener) {
        super(context);

        this.title = title;
        this.titleColor = titleColor;
        this.backgroundColor = backgroundColor;
        this.leftButtonResid = leftButtonResid;
        this.rightButtonResid = rightButtonResid;
        this.onClickListener = onClickListener;
        initViews();
    }

    /**
     * The attribute constructors leave title null and every int at 0, giving a transparent bar
     * with no buttons and an empty title.
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void initViews() {
        //initial canvas
        hfSetSize(1.0, 0.065);
        setBackgroundColor(backgroundColor);

        //add widget
        lblTitle = hfAddView(HFTextView.hfCreate(getContext(), title, 17, titleColor))
                .hfSetWidth(0.65)
                .hfSetTextBold(true)
                .hfSetCenter(0.5, 0.5);
        lblTitle.hfSetGravity(Gravity.CENTER);
        // Caps the label at its computed width so that TruncateAt.END adds an ellipsis to long
        // titles.
        lblTitle.setMaxWidth(lblTitle.getWidth());
        lblTitle.setEllipsize(TextUtils.TruncateAt.END);
        if (leftButtonResid > 0) {
            btnLeft = hfAddView(HFImageButton.hfCreate(getContext(), leftButtonResid, LEFT_BUTTON_TAG, onClickListener))
                    .hfSetSize(0.15, 1);
        }
        if (rightButtonResid > 0) {
            // Same relative size as the left button (0.15 wide, full height), aligned to the right
            // edge.
            btnRight = hfAddView(HFImageButton.hfCreate(getContext(), rightButtonResid, RIGHT_BUTTON_TAG, onClickListener))
                    .hfSetSize(0.15, 1)
                    .hfSetRight(1.0);
        }
    }

    /**
     * Changes only the label text; the width cap and ellipsis set at creation still apply.
     */
    public void setTitle(String title) {
        lblTitle.setText(title);
    }
}
