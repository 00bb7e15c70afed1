package com.welnelin.api;

import android.content.Context;

import com.welnelin.screen.ScreenCapture;

/**
 * 录屏入口：start / pause / continueCapture / stop，状态经 {@link StateListener} 回调。
 */
public class CaptureManager extends ScreenCapture {

    private static Context appContext;
    private static String appKey;
    private static String appSecret;
    private static String appTitle;
    private static boolean debug;

    public CaptureManager(Context context) {
        super(context);
    }

    /**
     * 在 Application 中初始化，保存应用的 key 与标题
     */
    public static void initilize(Context context, String key, String secret, String title, boolean isDebug) {
        appContext = context.getApplicationContext();
        appKey = key;
        appSecret = secret;
        appTitle = title;
        debug = isDebug;
    }
}
