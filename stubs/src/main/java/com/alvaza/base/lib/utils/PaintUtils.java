// Stand-in for the outside engine com.alvaza: PaintUtils.
package com.alvaza.base.lib.utils;

public class PaintUtils {

    public static int[] getHeight(android.graphics.Paint p0) {
        return null;
    }

    public static int getWidth(android.graphics.Paint p0, java.lang.String p1) {
        return 0;
    }
}
