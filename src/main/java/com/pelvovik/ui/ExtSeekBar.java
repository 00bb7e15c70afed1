/*
 * A SeekBar whose onDraw replaces the stock drawing. It draws a rounded track, a filled progress
 * part, a thumb drawable and a bubble above the thumb showing minValue plus the progress. All
 * geometry is rebuilt on each draw from the current width, progress and the drawables' intrinsic
 * sizes.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.pelvovik.R;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.PaintUtils;

public class ExtSeekBar extends SeekBar {
    private final Drawable bubbleDrawable;
    private Drawable thumbDrawable;
    private Paint progressPaint, trackPaint, textPaint = null;
    private int bubbleWidth = 0;
    private int bubbleHeight = 0;
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private int sidePadding = 0;
    /**
     * Added to the raw progress for display only; the SeekBar's own range is unchanged.
     */
    private int minValue = 400;

    public ExtSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        int color = getResources().getColor(R.color.main_orange);
        textPaint.setColor(color);
        textPaint.setTextSize(CoreUtils.dpToPixel(14));

        bubbleDrawable = getResources().getDrawable(R.drawable.config_sbar_text_bg);
        thumbDrawable = getResources().getDrawable(R.drawable.config_sbar_thumb_p);
        bubbleWidth = bubbleDrawable.getIntrinsicWidth();
        bubbleHeight = bubbleDrawable.getIntrinsicHeight();

        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();

        sidePadding = CoreUtils.dpToPixel(40);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(color);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(getResources().getColor(R.color.config_titlebar_bg));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        final int progress = getProgress();
        // Thumb centre x, with sidePadding split evenly between both ends. Multiplying before
        // dividing keeps integer precision. Example: width 500, sidePadding 80, max 100 and
        // progress 25 give 420 * 25 / 100 + 40 = 145. getMax() must be above zero.
        final int cx = (getWidth() - sidePadding) * progress / getMax() + sidePadding / 2;

        // The bubble starts 10 px below the top, centred on the thumb.
        final Rect bounds = new Rect(cx - bubbleWidth / 2, 10, cx + bubbleWidth / 2, 10 + bubbleHeight);

        // The track sits 25 px below the bubble and is 10 px tall; progress fills it from the left
        // padding up to cx.
        final RectF progressBounds = new RectF(sidePadding / 2, bounds.bottom + 25, cx,
                bounds.bottom + 25 + 10);
        RectF trackBounds = new RectF(sidePadding / 2, progressBounds.top,
                getWidth() - sidePadding / 2, progressBounds.bottom);
        final int cornerRadius = 5;
        canvas.drawRoundRect(trackBounds, cornerRadius, cornerRadius, trackPaint);
        canvas.drawRoundRect(progressBounds, cornerRadius, cornerRadius, progressPaint);

        bubbleDrawable.setBounds(bounds);
        bubbleDrawable.draw(canvas);

        final int thumbCenterY = (int) progressBounds.centerY();
        // The thumb is centred on the track at cx, so it overlaps the filled part's end.
        final Rect thumbBounds = new Rect(cx - thumbWidth / 2, thumbCenterY - thumbHeight / 2,
                cx + thumbWidth / 2, thumbCenterY + thumbHeight / 2);

        thumbDrawable.setBounds(thumbBounds);
        thumbDrawable.draw(canvas);

        // With the default minValue of 400, progress 25 shows "425".
        final String propmt = Integer.toString(minValue + getProgress());
        final int border = PaintUtils.getWidth(textPaint, propmt) / 2;
        // Subtracting half the measured text width centres the value on the thumb.
        int x = cx - border;
        int[] result = PaintUtils.getHeight(textPaint);

        float adj = 0;
        final int bounds_b = bubbleHeight - 6;
        canvas.drawText(propmt, x, adj + bounds.top + bounds_b / 2 + result[1], textPaint);

        canvas.drawText(propmt, x, adj + bounds.top + bounds_b / 2 + result[1], textPaint);
    }

    public void setMinValue(final int minValue) {
        this.minValue = minValue;
    }

}
