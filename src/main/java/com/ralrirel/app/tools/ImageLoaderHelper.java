package com.ralrirel.app.tools;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Loads pictures from their URLs into ImageViews through universal-image-loader (memory and disk cache).
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper instance;

    private final ImageLoader imageLoader;
    private final DisplayImageOptions defaultOptions;

    private ImageLoaderHelper(Context context) {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null)
            instance = new ImageLoaderHelper(context);
        return instance;
    }

    public void displayImage(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView, defaultOptions);
    }

    /** defaultRes stands while loading and when the URL is empty or fails; cornerRadius in px, 0 = square corners */
    public void displayImage(String url, ImageView imageView, int defaultRes, int cornerRadius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (cornerRadius > 0)
            builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
        imageLoader.displayImage(url, imageView, builder.build());
    }
}
