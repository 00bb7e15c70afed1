/*
 * Checks app op 24 through RomUtils.checkOp and opens a vendor screen by action, passing this
 * app's package as an extra; failures are swallowed.
 */
package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * 魅族 ROM 的悬浮窗权限
 */
public class MeizuUtils {

    public static boolean checkFloatPermission(Context context) {
        return RomUtils.checkOp(context, 24);
    }

    public static void requestFloatPermission(Context context, int requestCode) {
        RomUtils.startForResult(context, new Intent("com.meizu.safe.security.SHOW_APPSEC").putExtra("packageName", context.getPackageName()), requestCode);
    }
}
