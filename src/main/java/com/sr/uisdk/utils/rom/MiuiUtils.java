/*
 * Checks app ops through RomUtils.checkOp, where any failure reads as denied, and opens a vendor
 * permission editor by action with this app's package.
 */
package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 小米 MIUI 的悬浮窗与后台弹出界面权限
 */
public class MiuiUtils {

    /** MIUI 后台弹出界面权限的 op 值 */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean checkFloatPermission(Context context) {
        return RomUtils.checkOp(context, 24);
    }

    public static void requestFloatPermission(Context context, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.getPackageName());
        RomUtils.startForResult(context, intent, requestCode);
    }

    /**
     * 系统是否有悬浮窗权限的设置界面
     */
    public static boolean isOverlaySettingsSupported(Context context) {
        // Only asks whether some activity resolves the system overlay settings action; nothing is
        // opened.
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean hasBackgroundStartPermission(Context context) {
        // A failed reflective check returns false, so missing support reads as no permission.
        return RomUtils.checkOp(context, OP_BACKGROUND_START_ACTIVITY);
    }
}
