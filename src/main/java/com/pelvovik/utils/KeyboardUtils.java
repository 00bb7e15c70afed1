/*
 * Guesses whether the soft keyboard is shown by comparing the visible window frame with the root
 * view height.
 */
package com.pelvovik.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘
 */
public class KeyboardUtils {

    /**
     * 软键盘是否弹出: 窗口可见区比根视图矮出 200dp 以上 (键盘盖住的部分)
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Example at density 3: the threshold is 600 px. A 2400 px root with visible bottom 1700
        // covers 700, so the result is true.
        int covered = decorView.getRootView().getHeight() - rect.bottom;
        return covered > 200 * activity.getResources().getDisplayMetrics().density;
    }
}
