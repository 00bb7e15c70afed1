package com.welnelin.api;

import android.content.Context;

import com.welnelin.screen.ScreenCapture;

/**
 * 录屏入口：start / pause / continueCapture / stop，状态经 {@link StateListener} 回调。
 */
public class CaptureManager extends ScreenCapture {

    public CaptureManager(Context context) {
        super(context);
    }

    /**
     * 在 Application 中初始化；标题作为录屏虚拟显示的名称
     */
    public static void initilize(Context context, String key, String secret, String title, boolean isDebug) {
        displayName = title;
    }
}
