/*
 * Exposes the device model and the Android release version string directly from Build constants.
 */
package com.solnero.androidrecorder.util.device;

import android.os.Build;

/**
 * 设备的一些硬件信息
 */

public class SystemUtil {

    /**
     * 获取手机型号，如：vivo X7Plus
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本，如：10
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

}
