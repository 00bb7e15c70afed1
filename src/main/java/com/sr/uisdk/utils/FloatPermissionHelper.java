/*
 * Checks and requests the permission to draw floating windows over other apps, choosing a route by
 * OS version and vendor ROM. Below Android M, each detected vendor ROM is handed to its own helper
 * from the rom package. From M on, the standard overlay settings page is used, except that Meizu
 * and Vivo keep their vendor routes and MIUI without overlay settings support opens the app
 * details page. The standard route starts settings screens for a result, so the calling activity
 * receives requestCode back.
 */
package com.sr.uisdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.sr.uisdk.utils.rom.HuaweiUtils;
import com.sr.uisdk.utils.rom.MeizuUtils;
import com.sr.uisdk.utils.rom.MiuiUtils;
import com.sr.uisdk.utils.rom.OppoUtils;
import com.sr.uisdk.utils.rom.QikuUtils;
import com.sr.uisdk.utils.rom.RomUtils;
import com.sr.uisdk.utils.rom.VivoUtils;

public class FloatPermissionHelper {

    /**
     * Created eagerly; the helper holds no state, so one instance serves every caller.
     */
    private static FloatPermissionHelper instance = new FloatPermissionHelper();

    public static FloatPermissionHelper getInstance() {
        return instance;
    }

    public void requestPermission(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The first matching ROM wins; below M on an unlisted ROM no screen is opened.
            if (RomUtils.isMiui())
                requestMiuiPermission(context, requestCode);
            else if (RomUtils.isMeizu())
                requestMeizuPermission(context, requestCode);
            else if (RomUtils.isHuawei())
                requestHuaweiPermission(context, requestCode);
            else if (RomUtils.isQiku())
                requestQikuPermission(context, requestCode);
            else if (RomUtils.isOppo())
                requestOppoPermission(context, requestCode);
            else if (RomUtils.isVivo())
                requestVivoOverlay(context, requestCode);
        } else {
            requestOverlayPermission(context, requestCode);
        }
    }

    /**
     * Below M, an unlisted ROM falls through to checkOverlayPermission, which then returns true
     * because neither its Meizu nor its Vivo branch can match and the version check fails.
     */
    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.isMiui())
                return checkMiuiPermission(context);
            else if (RomUtils.isMeizu())
                return checkMeizuPermission(context);
            else if (RomUtils.isHuawei())
                return checkHuaweiPermission(context);
            else if (RomUtils.isQiku())
                return checkQikuPermission(context);
            else if (RomUtils.isOppo())
                return checkOppoPermission(context);
            else if (RomUtils.isVivo())
                return VivoUtils.getFloatPermissionStatus(context) == 0;
        }
        return checkOverlayPermission(context);
    }

    private boolean checkMiuiPermission(Context context) {
        return MiuiUtils.checkFloatPermission(context);
    }

    private void requestMiuiPermission(Context context, int requestCode) {
        MiuiUtils.requestFloatPermission(context, requestCode);
    }

    private boolean checkMeizuPermission(Context context) {
        return MeizuUtils.checkFloatPermission(context);
    }

    private void requestMeizuPermission(Context context, int requestCode) {
        MeizuUtils.requestFloatPermission(context, requestCode);
    }

    // 获取是否有权限
    private boolean checkHuaweiPermission(Context context) {
        return HuaweiUtils.checkFloatPermission(context);
    }

    // 申请权限
    private void requestHuaweiPermission(Context context, int requestCode) {
        HuaweiUtils.requestFloatPermission(context, requestCode);
    }

    // 获取是否有权限
    private boolean checkQikuPermission(Context context) {
        return QikuUtils.checkFloatPermission(context);
    }

    // 申请权限
    private void requestQikuPermission(Context context, int requestCode) {
        QikuUtils.requestFloatPermission(context, requestCode);
    }

    private boolean checkOppoPermission(Context context) {
        return OppoUtils.checkFloatPermission(context);
    }

    private void requestOppoPermission(Context context, int requestCode) {
        OppoUtils.requestFloatPermission(context, requestCode);
    }

    /**
     * Meizu and Vivo keep their vendor checks even from M on.
     */
    private boolean checkOverlayPermission(Context context) {
        if (RomUtils.isMeizu()) {
            return checkMeizuPermission(context);
        }
        if (RomUtils.isVivo()) {
            // A Vivo status of 0 counts as granted; any other value counts as denied.
            return VivoUtils.getFloatPermissionStatus(context) == 0;
        }
        // Stays true if canDrawOverlays throws, so a failing check reports the permission as
        // granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                result = Settings.canDrawOverlays(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        return result;
    }

    /**
     * Below M on a ROM that is neither Meizu nor Vivo this does nothing, since both remaining
     * branches require M.
     */
    private void requestOverlayPermission(Context context, int requestCode) {
        if (RomUtils.isMeizu()) {
            requestMeizuPermission(context, requestCode);
            return;
        }
        if (RomUtils.isVivo()) {
            requestVivoSettings(context, requestCode);
            return;
        }
        // On MIUI without overlay settings support, the app details page is opened instead of the
        // overlay page.
        if (RomUtils.isMiui()) {
            if (!MiuiUtils.isOverlaySettingsSupported(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The package URI points the settings screen at this app's own entry.
                    Uri packageUri = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                    ((Activity) context).startActivityForResult(intent, requestCode);
                    return;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Uri packageUri = Uri.parse("package:" + context.getPackageName());
            // If starting the overlay settings screen throws, for example when no activity handles
            // it, the app details page is tried instead; context must be an Activity here or the
            // cast fails.
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", packageUri);
                ((Activity) context).startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Used below M; from M on, Vivo goes through requestVivoSettings instead.
     */
    private void requestVivoOverlay(Context context, int requestCode) {
        VivoUtils.requestFloatPermission(context, requestCode);
    }

    private void requestVivoSettings(Context context, int requestCode) {
        VivoUtils.openOverlaySettings(context, requestCode);
    }
}
