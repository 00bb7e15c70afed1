/*
 * Draws a centred elapsed-time label onto a CanvasObject for a given playback fraction, with a
 * remaining-time label below it. The constructor prepares one white, antialiased text paint of
 * size 30. setDuration should be called before drawing, otherwise duration is 0 and both labels
 * are computed from 0. setDisplayFlags chooses which of the two labels are drawn.
 */
package com.pelvovik.demo.musicvideo.handler;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.pelvovik.R;
import com.pelvovik.utils.DateTimeUtils;
import com.alvaza.models.CanvasObject;

public class CustomHandler {
    public Paint paint;
    public Rect textBounds = new Rect(0, 0, 0, 0);
    private boolean showProgress = true;
    private boolean showRemaining = true;
    private int duration;
    private Context context;

    public CustomHandler(Context context) {
        this.context = context;
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new TextPaint();
        paint.setColor(context.getResources().getColor(R.color.white));
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        paint.setAntiAlias(true);
        paint.setTextSize(30);
    }

    public String formatTime(int time) {
        return DateTimeUtils.formatTime(time, true, true);
    }

    public void drawProgressText(CanvasObject canvasObject, float currentProgress) {
        // currentProgress is a fraction of duration, e.g. 0.25 of 200000 gives progress 50000 and
        // remaining 150000.
        int progress = (int) (duration * currentProgress);
        String just = formatTime(progress);
        paint.getTextBounds(just, 0, just.length(), textBounds);
        float textWidth = paint.measureText(just);
        // textX centres the string horizontally, and textY puts the baseline 100 pixels plus the
        // text height above the bottom edge. The remaining label is drawn 80 pixels lower.
        float textX = (canvasObject.getWidth() - textWidth) / 2;
        float textY = canvasObject.getHeight() - textBounds.height() - 100;
        float textRX = (canvasObject.getWidth() + textWidth) / 2;
        float textRY = canvasObject.getHeight() + textBounds.height();
        // Drawing happens between lockDrawText and unLockDrawText. The clip spans the label's
        // width and runs from the top of the glyphs (baseline plus the negative ascent) down past
        // the bottom edge.
        canvasObject.lockDrawText();
        canvasObject.clipRect(textX, textY + paint.getFontMetricsInt().ascent, textRX, textRY);
        if (showProgress) {
            canvasObject.drawText(just, textX, textY, paint);
        }
        if (showRemaining) {
            canvasObject.drawText(formatTime(duration - (int) (currentProgress * duration)), textX, textY + 80, paint);
        }
        canvasObject.unLockDrawText();
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDisplayFlags(boolean showProgress, boolean showRemaining) {
        this.showProgress = showProgress;
        this.showRemaining = showRemaining;
    }
}
