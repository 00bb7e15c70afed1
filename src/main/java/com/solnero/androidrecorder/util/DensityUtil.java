package com.solnero.androidrecorder.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * dp 与 px 换算, rounded to the nearest pixel. Without a context the system display metrics are used.
 */
public class DensityUtil {

    public static int dp2px(float dpValue) {
        return toPx(Resources.getSystem().getDisplayMetrics(), dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return toPx(context.getResources().getDisplayMetrics(), dpValue);
    }

    /**
     * The display size in pixels, x the width and y the height.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    private static int toPx(DisplayMetrics metrics, float dpValue) {
        return (int) (dpValue * metrics.density + 0.5f);
    }
}
