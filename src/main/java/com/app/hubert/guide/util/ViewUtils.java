/*
 * Computes where one view sits inside another by comparing their positions on the screen.
 */
package com.app.hubert.guide.util;

import android.graphics.Rect;
import android.view.View;

public class ViewUtils {

    /**
     * child's bounds in parent's coordinates, from their positions on screen.
     */
    public static Rect getLocationInView(View parent, View child) {
        int[] parentXY = new int[2];
        int[] childXY = new int[2];
        parent.getLocationOnScreen(parentXY);
        child.getLocationOnScreen(childXY);
        // If the parent starts at screen (0, 100) and the child at (20, 150), left is 20 and top
        // is 50.
        int left = childXY[0] - parentXY[0];
        int top = childXY[1] - parentXY[1];
        return new Rect(left, top, left + child.getWidth(), top + child.getHeight());
    }
}
