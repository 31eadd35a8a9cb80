/*
 * Decodes the resource named by android:src into a Movie and draws it stretched to the view's
 * bounds. It falls back to plain ImageView measuring and drawing when there is no src or the
 * decoded Movie has no size. Playback is driven from onDraw: while playing, it picks the frame for
 * the time elapsed since startTime and requests another frame. While stopped, it shows the frame
 * at time 0. Without auto_play, the view listens to its own clicks.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralrirel.app.R;

/**
 * 播放 android:src 给的 GIF 动图的 ImageView。
 * auto_play 时自己循环播放；否则点一下开始（再点停止）。
 */
public class GifImageview extends ImageView implements View.OnClickListener {

    private Movie movie;
    private boolean playing;
    /**
     * 0 means playback has not started; the next drawn frame records the current time here.
     */
    private long startTime;

    public GifImageview(Context context) {
        this(context, null);
    }

    public GifImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PowerImageView);
        boolean autoPlay = a.getBoolean(R.styleable.PowerImageView_auto_play, false);
        a.recycle();
        // The resource id is read straight from the attribute set; without attributes or a src
        // there is no Movie.
        int src = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            movie = Movie.decodeStream(getResources().openRawResource(src));
        }
        // A Movie of zero width or height is dropped, which also keeps the scale in onDraw from
        // dividing by zero.
        if (movie != null && (movie.width() <= 0 || movie.height() <= 0)) {
            movie = null;
        }
        if (movie != null) {
            // Movie 只能软件绘制
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            playing = autoPlay;
            if (!autoPlay) {
                setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        playing = !playing;
        // Resetting startTime makes each new start replay from the first frame.
        startTime = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize uses the Movie's own size within the limits: a 200 px wide GIF under an
        // AT_MOST 150 spec measures 150, and under an EXACTLY spec it takes the given size.
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        int time = 0;
        if (playing) {
            long now = SystemClock.uptimeMillis();
            if (startTime == 0) {
                startTime = now;
            }
            // A duration of 0 falls back to 1000 ms so the modulo never divides by zero. With an
            // 800 ms GIF, 2100 ms after start shows the frame at 500 ms.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            time = (int) ((now - startTime) % duration);
        }
        movie.setTime(time);
        canvas.save();
        // The scale stretches the Movie to the view's size on each axis separately, so the aspect
        // ratio is not kept.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            // Requesting the next frame only while playing stops redrawing as soon as playback is
            // toggled off.
            postInvalidateOnAnimation();
        }
    }
}
