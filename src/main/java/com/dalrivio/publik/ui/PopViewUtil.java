package com.dalrivio.publik.ui;

import android.widget.PopupWindow;

/**
 * The hint pop-up shown over an editor page; cancelPopWind closes it before the page goes on.
 */
public class PopViewUtil {
    private static PopupWindow sPopWindow;

    public static void cancelPopWind() {
        if (sPopWindow != null) {
            sPopWindow.dismiss();
            sPopWindow = null;
        }
    }
}
