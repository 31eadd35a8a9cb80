/*
 * Lazily creates one process-wide helper, which initializes the global universal-image-loader
 * singleton with the default configuration only if it has not been set up yet. It then displays
 * URLs into ImageViews with memory and disk caching on. The plain overload reuses one options
 * object. The placeholder overload builds new options on every call and adds a rounded-corner
 * displayer only for a positive radius. Only the Context passed to the first getInstance call is
 * used.
 */
package com.ralrirel.app.tools;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 通过 universal-image-loader 把 URL 的图片加载到 ImageView（内存和磁盘缓存）。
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

    /**
     * synchronized so concurrent first calls cannot build two helpers.
     */
    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null)
            instance = new ImageLoaderHelper(context);
        return instance;
    }

    public void displayImage(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView, defaultOptions);
    }

    /** 加载中、URL 为空或失败时显示 defaultRes；cornerRadius 单位 px，0 为直角 */
    public void displayImage(String url, ImageView imageView, int defaultRes, int cornerRadius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // A negative radius is treated like 0, giving square corners.
        if (cornerRadius > 0)
            builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
        imageLoader.displayImage(url, imageView, builder.build());
    }
}
