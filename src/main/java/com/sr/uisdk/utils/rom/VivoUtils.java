/*
 * Reads permission states from vendor content providers by this app's package, falls back to the
 * system overlay check when none is found, and opens vendor or system settings through
 * RomUtils.startForResult. queryState returns -1 for no provider, no row or a failed read.
 */
package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

/**
 * vivo ROM 的悬浮窗与后台弹出界面权限，状态 0 为允许
 */
public class VivoUtils {

    /**
     * 查 i 管家记录的悬浮窗状态；查不到时按系统的悬浮窗权限
     */
    public static int getFloatPermissionStatus(Context context) {
        int state = queryState(context, "content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp", "currentlmode");
        if (state >= 0) return state;
        // The fallback uses the same scale: 0 allowed, 1 denied.
        return Settings.canDrawOverlays(context) ? 0 : 1;
    }

    public static boolean hasBackgroundStartPermission(Context context) {
        int state = queryState(context, "content://com.vivo.permissionmanager.provider.permission/start_bg_activity", "currentstate");
        // A -1 from queryState counts as allowed here, as does 0.
        return state <= 0;
    }

    private static int queryState(Context context, String uri, String column) {
        // try-with-resources closes the cursor and skips a null one; only the first matching row
        // is read.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, "pkgname = ?",
                new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void requestFloatPermission(Context context, int requestCode) {
        Intent intent = new Intent("permission.intent.action.softPermissionDetail").putExtra("packagename", context.getPackageName());
        RomUtils.startForResult(context, intent, requestCode);
    }

    public static void openOverlaySettings(Context context, int requestCode) {
        // Opens the system overlay settings page for this package rather than a vendor screen.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        RomUtils.startForResult(context, intent, requestCode);
    }
}
