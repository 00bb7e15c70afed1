/*
 * Fills overlay window LayoutParams: setDefaultParam sets type, format, gravity and flags on the
 * given params, and createWindowParams returns a fresh filled instance. WIN_LAYOUT_PARAMS is one
 * static instance shared by all its users and is not filled here.
 */
package com.sr.uisdk.utils;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * 悬浮窗共用的窗口参数
 */
public class Global {

    /**
     * 悬浮按钮与面板共用的参数
     */
    public static final WindowManager.LayoutParams WIN_LAYOUT_PARAMS = new WindowManager.LayoutParams();

    /**
     * 悬浮窗类型（8.0 起为 TYPE_APPLICATION_OVERLAY），透明，左上角为原点，不抢焦点
     */
    public static void setDefaultParam(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Flags are replaced, not added, so any flags set earlier on params are lost.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    public static WindowManager.LayoutParams createWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        setDefaultParam(params);
        return params;
    }
}
