/*
 * Draws one media item's thumbnail, tiled across the view's width, with its length in seconds at
 * the bottom right. setMediaObject stores the item, then loads the thumbnail from disk on a pool
 * thread using a copy of it. The result is kept only if the same item is still set when the load
 * ends, so a late load for an older item is dropped.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;

import java.util.Locale;

/**
 * 一个媒体 (场景或画中画) 的缩略图条: 缩略图铺满宽度，右下角为其时长 (秒)
 */
public class ThumbNailView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect drawRect = new Rect();
    private MediaObject mediaObject;
    private boolean collage;
    /**
     * The last loaded thumbnail; it stays on screen from the previous item until the new load
     * finishes.
     */
    private Bitmap thumb;

    public ThumbNailView(Context context) {
        this(context, null);
    }

    public ThumbNailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(CoreUtils.dip2px(context, 12));
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * @param collage 画中画: 时长为其时间线范围
     */
    public void setMediaObject(boolean collage, MediaObject mediaObject) {
        this.collage = collage;
        this.mediaObject = mediaObject;
        final MediaObject media = mediaObject.copy();
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private Bitmap bitmap;

            @Override
            public void onBackground() {
                String path = Utils.getThumbPath(getContext(), media);
                bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            }

            @Override
            public void onEnd() {
                // Compared by reference with the item given to this call, so the latest
                // setMediaObject wins even when loads finish out of order.
                if (ThumbNailView.this.mediaObject == mediaObject) {
                    thumb = bitmap;
                    invalidate();
                }
            }
        });
        invalidate();
    }

    /**
     * 时长改变后重绘
     */
    public void fresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mediaObject == null) {
            return;
        }
        int height = getHeight();
        if (thumb != null && height > 0) {
            // Tile width keeps the bitmap's aspect at the view's height; a 160 x 90 bitmap in a 45
            // px strip gives 80 px tiles. Both values are held at least 1, so the loop always
            // advances.
            int width = Math.max(1, thumb.getWidth() * height / Math.max(1, thumb.getHeight()));
            // The last tile may run past the right edge, where the view clips it.
            for (int left = 0; left < getWidth(); left += width) {
                drawRect.set(left, 0, left + width, height);
                canvas.drawBitmap(thumb, null, drawRect, paint);
            }
        }
        // An overlay's length is its timeline span; a scene uses its duration.
        float duration = collage ? mediaObject.getTimelineTo() - mediaObject.getTimelineFrom() : mediaObject.getDuration();
        // The right-aligned text is inset by half the text size from the right and bottom edges.
        canvas.drawText(String.format(Locale.getDefault(), "%.1fs", duration), getWidth() - textPaint.getTextSize() / 2,
                height - textPaint.getTextSize() / 2, textPaint);
    }
}
