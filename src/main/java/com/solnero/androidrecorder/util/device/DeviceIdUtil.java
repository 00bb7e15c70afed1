/*
 * Reads the device's ANDROID_ID from secure settings through the application context's content
 * resolver.
 */
package com.solnero.androidrecorder.util.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Description：<br>
 * 设备唯一标识获取
 */
public class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    /**
     * 获取android id:唯一标示device
     */
    @NotNull
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getApplicationContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty setting is normalized to an empty string, so callers never receive null.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        return androidId;
    }
}
