/*
 * Draws an ImageSpan's drawable shifted so its centre lines up with the centre of the surrounding
 * text.
 */
package com.solnero.androidrecorder.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * An image in a line of text, centred on the text's height instead of sitting on its baseline.
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(@NonNull Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Take a baseline y of 100, an ascent of -28 and a descent of 8: the text's middle is at
        // 90, so a drawable 40 high is drawn from 70 to 110.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // Save and restore confine the translation to this drawable.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
