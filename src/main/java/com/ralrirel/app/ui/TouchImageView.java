/*
 * Lets an ImageView be zoomed from 1x up to MAX_ZOOM by pinch or double tap, and panned with one
 * finger while zoomed. On the first zoom step the view remembers its scale type, copies the image
 * matrix the framework computed and switches to MATRIX mode, so zooming starts from exactly what
 * was on screen. Later steps post-scale that matrix around the gesture focus, and keepInside
 * re-centres or clamps the image after every scale or pan. Getting back to zoom 1, a new drawable
 * or a size change all restore the remembered scale type. While zoomed, the parent is asked not to
 * intercept touches, so a scrolling container leaves drags to this view.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指或双击缩放、放大后可拖动的 ImageView。
 * 未放大时按给定的 scaleType 显示图片。
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private ScaleType baseScaleType;
    /**
     * Zoom relative to the unzoomed display. zoomBy keeps it within 1..MAX_ZOOM, and exactly 1
     * means the base scale type is in effect.
     */
    private float zoom = 1f;
    /**
     * Previous pointer position; each ACTION_MOVE pans by the difference from it.
     */
    private float lastX, lastY;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles. When zoomed, the factor 1/zoom lands exactly on 1 (zoom 2.5
                // gives factor 0.4); otherwise it zooms 2.5x around the tap point.
                zoomBy(zoom > 1f ? 1f / zoom : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // zoomBy and resetZoom call super.setScaleType, so only outside callers reach this
        // override, and they always start unzoomed.
        zoom = 1f;
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The saved matrix belongs to the old image, so drop back to the base scale type.
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    private void resetZoom() {
        zoom = 1f;
        // Only leaves MATRIX mode that zoomBy entered. baseScaleType stays null until the first
        // zoom, so a MATRIX type set from outside before then is left as it is.
        if (getScaleType() == ScaleType.MATRIX && baseScaleType != null) {
            super.setScaleType(baseScaleType);
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // 从当前显示的图片开始
            baseScaleType = getScaleType();
            matrix.set(getImageMatrix());
            super.setScaleType(ScaleType.MATRIX);
        }
        // Clamp the target zoom, then recompute factor as the step actually applied. At zoom 3, a
        // pinch factor of 2 gives newZoom 4 and factor 4/3.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = newZoom / zoom;
        zoom = newZoom;
        // Landing on exactly 1 restores the base scale type instead of keeping a scaled matrix.
        if (zoom == 1f) {
            resetZoom();
        } else {
            matrix.postScale(factor, factor, focusX, focusY);
            keepInside();
            setImageMatrix(matrix);
        }
        // Parents such as scroll containers may take the gesture again only once the zoom is back
        // at 1.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
    }

    /** 让图片盖住视图：比视图小时居中，比视图大时边缘不缩进视图内 */
    private void keepInside() {
        Drawable d = getDrawable();
        // Maps the drawable's intrinsic rectangle through the matrix to find where the image lies
        // in view coordinates.
        bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(bounds);
        float dx = 0, dy = 0;
        if (bounds.width() <= getWidth()) {
            // Centre an image narrower than the view. In a 1080 px wide view, an 800 px image at
            // left 100 gets dx = 140 - 100 = 40.
            dx = (getWidth() - bounds.width()) / 2 - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.height() <= getHeight()) {
            dy = (getHeight() - bounds.height()) / 2 - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the pan handling below.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
            break;
        case MotionEvent.ACTION_MOVE:
            // Pans only with a single finger, only while zoomed and only when no pinch is in
            // progress, so pinch movement does not also drag the image.
            if (zoom > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                keepInside();
                setImageMatrix(matrix);
            }
            // Updated even when not panning, so the next delta starts from the latest point.
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // 继续跟随留下的那根手指拖动
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
            break;
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }
}
