/*
 * Provides a TextureView that takes a target width-to-height ratio. When the view's offered width
 * equals the screen width, it grows one dimension so the content keeps that ratio, extending past
 * the offered size instead of shrinking. setAspectRatio stores the ratio and asks for a new layout
 * pass, and onMeasure reads it. getAsp reports the ratio to callers and falls back to 9:16 before
 * any ratio is set.
 */
package com.sr.uisdk.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TextureView;

import com.alvaza.base.lib.utils.CoreUtils;

public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Zero in either field means no ratio has been set, so onMeasure defers to the default
     * TextureView measurement.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Zero is accepted and switches ratio fitting off again; only negative sizes are rejected.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    /**
     * Returns width over height, e.g. setAspectRatio(720, 1280) gives 0.5625; with no positive
     * height it returns 9/16, which is also 0.5625.
     */
    public float getAsp() {
        if (ratioHeight > 0) {
            return (ratioWidth + 0f) / ratioHeight;
        }
        return 9f / 16f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float viewnAsp = (width + 0f) / (height + 0f);
        float ratioAsp = (ratioWidth + 0f) / (ratioHeight + 0f);
        int w, h;
        DisplayMetrics displayMetrics = CoreUtils.getMetrics();
        w = displayMetrics.widthPixels;
        // The view is relatively taller than the target, so it keeps the height and widens, e.g. a
        // 1080x2400 view with ratio 720:1280 gives h=2400 and w=max(1080, 1350)=1350.
        if (viewnAsp < ratioAsp) {
            if (width == w) {
                h = height;
                w = Math.max(w, (int) (h * ratioAsp));
                setMeasuredDimension(w, h);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The view is relatively wider than the target, so it keeps the width and extends the
        // height to width divided by the ratio, never below the offered height; equal ratios fall
        // through to the default measurement.
        if (viewnAsp > ratioAsp) {
            if (width == w) {
                w = width;
                h = Math.max(height, (int) (w / ratioAsp));
                setMeasuredDimension(w, h);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
