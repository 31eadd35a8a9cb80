/*
 * Button that lays out an image and a text in a content group and sizes itself to fit them.
 * Callers chain createImage and createText in either order. Layout runs after each call but only
 * takes effect once both parts exist; sizeAdd can then add padding. While pressed, the image is
 * swapped or dimmed and the text is dimmed; the touch is then passed on to normal click handling.
 */
package com.ralrirel.app.ui.base;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 图文并排按钮
 */
public class HFImageTextButton extends HFViewGroup {

    /**
     * Values for type. IMAGE_LEFT and IMAGE_RIGHT place the two parts in a row; CENTER stacks
     * both, centered in the wider part's width.
     */
    public final static int IMAGE_LEFT = 0;
    public final static int IMAGE_RIGHT = 1;
    public final static int CENTER = 2;

    private HFViewGroup content;
    private HFImageView image;
    private HFTextView text;
    /**
     * An imageDown of 0 means there is no pressed image, so a press halves the image alpha
     * instead.
     */
    private int imageNormal, imageDown;
    private int type, space;

    public HFImageTextButton(Context context, int type, int space, int tag, OnClickListener onClickListener) {
        super(context);
        setClickable(true);
        setOnClickListener(onClickListener);
        hfSetTag(tag);
        this.type = type;
        this.space = space;

        content = hfAddView(new HFViewGroup(context));
    }

    public HFImageTextButton createImage(int imageNormal, int imageDown) {
        this.imageNormal = imageNormal;
        this.imageDown = imageDown;

        image = content.hfAddView(HFImageView.hfCreate(getContext(), imageNormal));
        onCreate();
        return this;
    }

    public HFImageTextButton createText(CharSequence text, float size, int color) {
        this.text = content.hfAddView(HFTextView.hfCreate(getContext(), text, size, color));
        onCreate();
        return this;
    }

    private void onCreate() {
        if (text != null && image != null) {
            // Example for IMAGE_LEFT with a 40x40 image, a 60x20 text and a space of 8: content
            // becomes 108 wide and 40 tall, both parts are centered vertically, and the text
            // starts 8 px past the image's right edge.
            int maxHeight = Math.max(image.getHeight(), text.getHeight());
            int maxWidth = Math.max(image.getWidth(), text.getWidth());
            content.hfSetHeight(maxHeight);
            image.hfSetCenterY(0.5);
            text.hfSetCenterY(0.5);

            if (type == IMAGE_LEFT) {
                content.hfSetWidth(image.getWidth() + text.getWidth() + space);
                text.hfSetX(image.getRight() + space);
            } else if (type == IMAGE_RIGHT) {
                content.hfSetWidth(image.getWidth() + text.getWidth() + space);
                image.hfSetX(text.getRight() + space);
            } else if (type == CENTER) {
                content.hfSetWidth(maxWidth);
                image.hfSetCenterX(0.5);
                text.hfSetCenterX(0.5);
            }

            // The outer size is reset to the content size, which discards any earlier sizeAdd
            // padding; call sizeAdd after both create calls.
            hfSetSize(content.getWidth(), content.getHeight());
        }
    }

    public HFImageTextButton sizeAdd(int width, int height){
        hfSetWidth(getWidth() + width);
        hfSetHeight(getHeight() + height);
        // Re-centering keeps the content in the middle of the padded area. For example, 108x40
        // content plus (20, 10) gives 128x50, with 10 px margins at each side and 5 px above and
        // below.
        content.hfSetCenter(0.5, 0.5);
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (imageDown > 0) {
                image.setImageResource(imageDown);
            }
            else {
                image.setAlpha(0.5f);
            }
            // Both image and text are used here, so both create calls must have run before the
            // button is touched.
            text.setAlpha(0.5f);
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            image.setAlpha(1f);
            image.setImageResource(imageNormal);
            text.setAlpha(1f);
        }

        // Calling super keeps the normal click dispatch to the listener set in the constructor.
        return super.onTouchEvent(event);
    }
}
