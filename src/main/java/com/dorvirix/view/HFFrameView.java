/*
 * Gives every implementing view one chainable placement API built on its HFFrame. Each default
 * method reads or writes the frame, then returns the view cast to whatever subtype T the caller
 * expects, so calls chain without casts. Double overloads first turn a fraction into pixels
 * through percentWidth or percentHeight and then follow the same path as the int ones. Centre,
 * right and bottom setters read the frame's current width and height, so the size should be set
 * before them. Several helpers cast the implementor to an android View, so implementors must be
 * views.
 */
package com.dorvirix.view;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorvirix.uitools.UITools;

/**
 * The frame API shared by every HF view: int arguments are pixels, double arguments fractions of the parent
 * (of the screen while the view has no parent). Every setter returns the view itself, typed as the caller needs.
 */
@SuppressWarnings("unchecked")
public interface HFFrameView<S> {

    /**
     * Each shown implementor creates its frame lazily on the first call and returns that same
     * instance afterwards, and every default method goes through it.
     */
    HFFrame hfFrame();

    default <T extends S> T hfSetSize(int width, int height) {
        hfFrame().setSize(width, height);
        return (T) this;
    }

    /**
     * Both fractions are converted before setSize is called, so 0.5 and 0.25 become half the
     * reference width and a quarter of the reference height.
     */
    default <T extends S> T hfSetSize(double width, double height) {
        HFFrame f = hfFrame();
        f.setSize(f.percentWidth(width), f.percentHeight(height));
        return (T) this;
    }

    default <T extends S> T hfSetWidth(int width) {
        hfFrame().setWidth(width);
        return (T) this;
    }

    default <T extends S> T hfSetWidth(double width) {
        HFFrame f = hfFrame();
        f.setWidth(f.percentWidth(width));
        return (T) this;
    }

    default <T extends S> T hfSetHeight(int height) {
        hfFrame().setHeight(height);
        return (T) this;
    }

    default <T extends S> T hfSetHeight(double height) {
        HFFrame f = hfFrame();
        f.setHeight(f.percentHeight(height));
        return (T) this;
    }

    default <T extends S> T hfSetX(int x) {
        hfFrame().setX(x);
        return (T) this;
    }

    default <T extends S> T hfSetX(double x) {
        HFFrame f = hfFrame();
        f.setX(f.percentWidth(x));
        return (T) this;
    }

    default <T extends S> T hfSetY(int y) {
        hfFrame().setY(y);
        return (T) this;
    }

    default <T extends S> T hfSetY(double y) {
        HFFrame f = hfFrame();
        f.setY(f.percentHeight(y));
        return (T) this;
    }

    default <T extends S> T hfSetPosition(int x, int y) {
        hfFrame().setPosition(x, y);
        return (T) this;
    }

    default <T extends S> T hfSetPosition(double x, double y) {
        HFFrame f = hfFrame();
        f.setPosition(f.percentWidth(x), f.percentHeight(y));
        return (T) this;
    }

    /**
     * Integer division rounds the half size down: a 30 × 21 frame centred on (100, 50) gets x 85
     * and y 40.
     */
    default <T extends S> T hfSetCenter(int centerX, int centerY) {
        HFFrame f = hfFrame();
        f.setPosition(centerX - f.getWidth() / 2, centerY - f.getHeight() / 2);
        return (T) this;
    }

    default <T extends S> T hfSetCenter(double centerX, double centerY) {
        HFFrame f = hfFrame();
        f.setPosition(f.percentWidth(centerX) - f.getWidth() / 2, f.percentHeight(centerY) - f.getHeight() / 2);
        return (T) this;
    }

    default <T extends S> T hfSetCenterX(int centerX) {
        HFFrame f = hfFrame();
        f.setX(centerX - f.getWidth() / 2);
        return (T) this;
    }

    default <T extends S> T hfSetCenterX(double centerX) {
        HFFrame f = hfFrame();
        f.setX(f.percentWidth(centerX) - f.getWidth() / 2);
        return (T) this;
    }

    default <T extends S> T hfSetCenterY(int centerY) {
        HFFrame f = hfFrame();
        f.setY(centerY - f.getHeight() / 2);
        return (T) this;
    }

    default <T extends S> T hfSetCenterY(double centerY) {
        HFFrame f = hfFrame();
        f.setY(f.percentHeight(centerY) - f.getHeight() / 2);
        return (T) this;
    }

    /**
     * Uses the width at call time, so with width 80 a right edge of 300 puts x at 220. Resizing
     * later keeps x, not the right edge.
     */
    default <T extends S> T hfSetRight(int right) {
        HFFrame f = hfFrame();
        f.setX(right - f.getWidth());
        return (T) this;
    }

    default <T extends S> T hfSetRight(double right) {
        HFFrame f = hfFrame();
        f.setX(f.percentWidth(right) - f.getWidth());
        return (T) this;
    }

    default <T extends S> T hfSetBottom(int bottom) {
        HFFrame f = hfFrame();
        f.setY(bottom - f.getHeight());
        return (T) this;
    }

    default <T extends S> T hfSetBottom(double bottom) {
        HFFrame f = hfFrame();
        f.setY(f.percentHeight(bottom) - f.getHeight());
        return (T) this;
    }

    /**
     * Reads the frame rather than the laid-out view: with x 85 and width 30 it returns 100.
     */
    default int hfGetCenterX() {
        HFFrame f = hfFrame();
        return f.getX() + f.getWidth() / 2;
    }

    default int hfGetCenterY() {
        HFFrame f = hfFrame();
        return f.getY() + f.getHeight() / 2;
    }

    default <T extends S> T hfSetBackgroundColor(int color) {
        hfFrame().setFillColor(color);
        return (T) this;
    }

    /** Rounds the corners of the background. */
    default <T extends S> T hfSetFillet(int radius) {
        hfFrame().setRadius(radius);
        return (T) this;
    }

    /** Filled rounded background. */
    default <T extends S> T hfSetBorder(int radius, int fillColor) {
        HFFrame f = hfFrame();
        f.setRadius(radius);
        f.setFillColor(fillColor);
        return (T) this;
    }

    /** Rounded outline. */
    default <T extends S> T hfSetBorder(int strokeWidth, int radius, int strokeColor) {
        HFFrame f = hfFrame();
        f.setRadius(radius);
        f.setStroke(strokeWidth, strokeColor);
        return (T) this;
    }

    /** Integer tag, read back with UITools.getHFTag. */
    default <T extends S> T hfSetTag(int tag) {
        ((View) this).setTag(Integer.valueOf(tag));
        return (T) this;
    }

    default <T extends S> T hfScaleSize(double scale) {
        HFFrame f = hfFrame();
        // Each side is rounded on its own: 101 × 0.5 = 50.5 rounds to 51, so halving and then
        // doubling need not give back the starting size.
        f.setSize((int) Math.round(f.getWidth() * scale), (int) Math.round(f.getHeight() * scale));
        return (T) this;
    }

    default <T extends S> T hfCopyFrameFrom(View v) {
        HFFrame f = hfFrame();
        // Copies the other view's laid-out size and its left and top, which are all 0 until that
        // view has been laid out.
        f.setSize(v.getWidth(), v.getHeight());
        f.setPosition(v.getLeft(), v.getTop());
        return (T) this;
    }

    default <T extends S> T hfCopySizeFrom(View v) {
        hfFrame().setSize(v.getWidth(), v.getHeight());
        return (T) this;
    }

    /** Size given in pixels of the design (UITools.init), scaled to the screen. */
    default <T extends S> T hfSetDesignSizeScaleX(int designWidth, int designHeight) {
        // The scale is read from UITools at call time, so 100 × 50 design pixels at scale 1.5
        // become 150 × 75.
        float scale = UITools.getDesignScale();
        hfFrame().setSize(Math.round(designWidth * scale), Math.round(designHeight * scale));
        return (T) this;
    }

    default void hfRemoveFromSuperView() {
        // Does nothing when the view has no parent or its parent is not a ViewGroup.
        ViewParent p = ((View) this).getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).removeView((View) this);
        }
    }

    default HFViewGroup hfGetParent() {
        ViewParent p = ((View) this).getParent();
        // Returns null both when there is no parent and when the parent is some other kind of
        // ViewGroup.
        return p instanceof HFViewGroup ? (HFViewGroup) p : null;
    }

    default Point hfGetScreenPosition() {
        // The screen coordinates come from the platform's last layout pass, not from the frame.
        int[] location = new int[2];
        ((View) this).getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    /**
     * Uses the same conversion as the double setters, so callers can size other things by a
     * fraction of this view's parent.
     */
    default int getParentWidthPercent(double percent) {
        return hfFrame().percentWidth(percent);
    }
}
