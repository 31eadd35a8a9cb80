/*
 * Creates image views sized from their drawable. hfFitImage sets the frame to the drawable's
 * intrinsic size scaled by UITools.getImageScale(), or to 0 × 0 when there is no drawable. Every
 * factory runs it after setting the image. Remote pictures go through the shared Universal Image
 * Loader, which is initialised on first use, and loading them leaves the frame unchanged.
 * Measurement passes through the frame, as in the other HF views.
 */
package com.dorvirix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dorvirix.uitools.UITools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** Image whose size, on creation, is the picture's design size scaled to the screen. */
@SuppressWarnings("unchecked")
public class HFImageView extends ImageView implements HFFrameView<HFImageView> {
    private HFFrame frame;

    public HFImageView(Context context) {
        super(context);
    }

    public static HFImageView hfCreate(Context context, int resId) {
        HFImageView view = new HFImageView(context);
        if (resId != 0) {
            view.setImageResource(resId);
        }
        view.hfFitImage();
        return view;
    }

    public static HFImageView hfCreate(Context context, int resId, ImageView.ScaleType scaleType) {
        // The scale type is set after sizing, so it changes how the picture fills the frame but
        // not the frame itself.
        HFImageView view = hfCreate(context, resId);
        view.setScaleType(scaleType);
        return view;
    }

    public static HFImageView hfCreate(Context context, Drawable drawable, ImageView.ScaleType scaleType) {
        HFImageView view = new HFImageView(context);
        view.setImageDrawable(drawable);
        view.setScaleType(scaleType);
        view.hfFitImage();
        return view;
    }

    private void hfFitImage() {
        Drawable d = getDrawable();
        float scale = UITools.getImageScale();
        if (d == null) {
            hfFrame().setSize(0, 0);
        } else {
            // For example, an intrinsic size of 120 × 80 at scale 0.5 gives 60 × 40.
            hfFrame().setSize(Math.round(d.getIntrinsicWidth() * scale), Math.round(d.getIntrinsicHeight() * scale));
        }
    }

    @Override
    public HFFrame hfFrame() {
        if (frame == null) {
            frame = new HFFrame(this);
        }
        return frame;
    }

    /** Loads the picture at url asynchronously. */
    public <T extends HFImageView> T hfSetImageUrl(String url) {
        // No placeholders and no rounding: all three extra arguments are 0.
        return hfSetImageUrl(url, 0, 0, 0);
    }

    /** Loads the picture at url, showing loadingRes meanwhile and failRes on failure, with rounded corners. */
    public <T extends HFImageView> T hfSetImageUrl(String url, int loadingRes, int failRes, int cornerRadius) {
        ImageLoader loader = ImageLoader.getInstance();
        // Initialising on demand lets any HFImageView be the first user of the loader. The default
        // configuration is built from the application context.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // A radius of 0 or less keeps the loader's default displayer, so the corners stay square.
        if (cornerRadius > 0) {
            options.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        // The call returns at once and the picture arrives later. It is cached in memory and on
        // disk for later requests of the same url.
        loader.displayImage(url, this, options.build());
        return (T) this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(hfFrame().widthSpec(widthMeasureSpec), hfFrame().heightSpec(heightMeasureSpec));
    }
}
