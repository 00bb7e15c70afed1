// Stand-in for the outside engine com.alvaza: PaintUtils, text measures of a paint.
package com.alvaza.base.lib.utils;

import android.graphics.Paint;

public class PaintUtils {
    public static int getWidth(Paint paint, String text) {
        return Math.round(paint.measureText(text == null ? "" : text));
    }

    /** The text height and its baseline offset from the centre. */
    public static int[] getHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return new int[]{Math.round(fm.descent - fm.ascent), Math.round(-(fm.ascent + fm.descent) / 2)};
    }
}
