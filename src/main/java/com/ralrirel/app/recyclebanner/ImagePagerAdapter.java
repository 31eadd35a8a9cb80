/*
 * Supplies banner pages as ImageViews whose images are fetched by URL through the shared
 * ImageLoader, cycling through the URL list so the pager can keep scrolling in one direction. Each
 * page forwards clicks to the optional BannerEventClick, which gets no page index.
 */
package com.ralrirel.app.recyclebanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 按 url 加载图片的无限翻页：第 n 页显示第 n mod size 张。
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imageUrls;
    private final BannerEventClick bannerEventClick;

    public ImagePagerAdapter(Context context, List<String> imageUrls, BannerEventClick bannerEventClick) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.bannerEventClick = bannerEventClick;
    }

    @Override
    public int getCount() {
        // An empty or null list gives 0 pages, which also keeps instantiateItem from taking a
        // modulo by zero; otherwise the count is Integer.MAX_VALUE, so swiping almost never
        // reaches an end.
        return ListUtils.getSize(imageUrls) == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Position 7 with 3 URLs shows URL index 1.
        ImageLoader.getInstance().displayImage(imageUrls.get(position % imageUrls.size()), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerEventClick != null) {
                    bannerEventClick.eventClick();
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, so an identity check is enough.
        return view == object;
    }
}
