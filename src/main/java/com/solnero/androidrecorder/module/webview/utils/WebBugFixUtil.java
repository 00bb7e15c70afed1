/*
 * Gives WebView a per-process data directory on Android 9 and later, keyed by process name.
 */
package com.solnero.androidrecorder.module.webview.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

public class WebBugFixUtil {

    private WebBugFixUtil() {
    }


    /**
     * 非主进程中为 WebView 设置独立的数据目录
     */
    public static void setWebViewDataSuffix(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // setDataDirectorySuffix must be called before the process first creates a WebView, or
            // the platform throws IllegalStateException.
            if (!"com.solnero.androidrecorder".equals(processName))
                WebView.setDataDirectorySuffix(processName);
        }

    }
}
