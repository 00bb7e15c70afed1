/*
 * Checks app op 24 through RomUtils.checkOp and opens a vendor activity by explicit class name; a
 * missing activity is swallowed by startForResult.
 */
package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * 360 ROM 的悬浮窗权限
 */
public class QikuUtils {

    public static boolean checkFloatPermission(Context context) {
        return RomUtils.checkOp(context, 24);
    }

    public static void requestFloatPermission(Context context, int requestCode) {
        RomUtils.startForResult(context, new Intent().setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity"), requestCode);
    }
}
