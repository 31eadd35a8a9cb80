/*
 * Shows a list of image urls as pages of a looping ViewFlow. refreshData copies the urls into a
 * list that the inner adapter reads, then attaches the adapter and the dot indicator and starts
 * automatic page turns. Each page is an ImageView filled by the shared ImageLoader, and a click on
 * it reports its url and position to the listener.
 */
package com.ralrirel.app.view.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.view.viewflow.CircleFlowIndicator;
import com.ralrirel.app.view.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：按 url 加载图片的 ViewFlow，每隔几秒翻页，带圆点指示，并报告点击。
 */
public class BannerView {

    /**
     * Milliseconds between automatic page turns: one page every 4 seconds.
     */
    private static final long FLOW_SPAN = 4000;

    private final Context context;
    private final ViewFlow viewFlow;
    private final CircleFlowIndicator indicator;
    private final List<String> urls = new ArrayList<String>();
    private IOnBannerItenClick onItemClickListener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView only when it is already an ImageView. ViewFlow passes null, so
            // every page it builds gets a new ImageView.
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(urls.get(position), image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so a listener set after
                    // refreshData still gets clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onBannerItemClick(urls.get(position), position);
                    }
                }
            });
            return image;
        }
    };

    public BannerView(Context context, ViewFlow viewFlow, CircleFlowIndicator indicator) {
        this.context = context;
        this.viewFlow = viewFlow;
        this.indicator = indicator;
    }

    /** 显示这些图片，从第一张开始 */
    public void refreshData(List<String> urls) {
        // The urls are copied into this object's own list, so later changes to the caller's list
        // do not show. A null list throws here.
        this.urls.clear();
        this.urls.addAll(urls);
        // Setting the adapter again moves ViewFlow back to the first image and rebuilds its views,
        // even when the adapter was already attached.
        viewFlow.setAdapter(adapter);
        viewFlow.setFlowIndicator(indicator);
        viewFlow.startAutoFlow(FLOW_SPAN);
    }

    public void setOnItemClickListener(IOnBannerItenClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
