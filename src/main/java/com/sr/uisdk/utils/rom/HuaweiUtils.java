/*
 * Checks app op 24 through RomUtils.checkOp and opens a vendor settings activity by explicit class
 * name; if that activity is absent, startForResult swallows the failure.
 */
package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * 华为 ROM 的悬浮窗权限
 */
public class HuaweiUtils {

    public static boolean checkFloatPermission(Context context) {
        return RomUtils.checkOp(context, 24);
    }

    public static void requestFloatPermission(Context context, int requestCode) {
        RomUtils.startForResult(context, new Intent().setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"), requestCode);
    }
}
