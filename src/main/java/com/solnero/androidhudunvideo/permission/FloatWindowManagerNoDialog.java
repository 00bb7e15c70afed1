/*
 * Checks and requests floating-window permission without a dialog, choosing the route by Android
 * version and ROM. Below API 23, MIUI, Meizu, Huawei, Qiku, Oppo and Vivo each use their own
 * vendor utility, tested in that order. From API 23 on, Meizu and Vivo still use vendor routes,
 * and every other device uses the standard overlay check and settings screen. ensurePermission
 * joins the check and the request, and getInstance hands out one lazily created shared object.
 */
package com.solnero.androidhudunvideo.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.sr.uisdk.utils.rom.HuaweiUtils;
import com.sr.uisdk.utils.rom.MeizuUtils;
import com.sr.uisdk.utils.rom.MiuiUtils;
import com.sr.uisdk.utils.rom.OppoUtils;
import com.sr.uisdk.utils.rom.QikuUtils;
import com.sr.uisdk.utils.rom.RomUtils;
import com.sr.uisdk.utils.rom.VivoUtils;

import java.lang.reflect.Field;

public class FloatWindowManagerNoDialog {

    private boolean enabled = true;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    private static FloatWindowManagerNoDialog instance;

    private void requestQikuPermission(final Context context) {
        QikuUtils.requestFloatPermission(context, -1);
    }

    /**
     * Meizu is tested before Vivo. Any other ROM opens the standard overlay screen, which needs
     * API 23, so below that level this does nothing.
     */
    private void requestModernPermission(final Context context) {
        if (RomUtils.isMeizu()) {
            requestMeizuPermission(context);
        } else if (RomUtils.isVivo()) {
            requestVivoOverlayPermission(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    FloatWindowManagerNoDialog.requestOverlayPermission(context);
                } catch (Exception e) {
                    // A failure is only logged: the caller gets no exception and no settings
                    // screen opens.
                    Log.e("FloatWindowManagerNoDialog", "requestOverlayPermission failed", e);
                }
            }
        }
    }

    private static void requestOverlayPermission(Context context) throws NoSuchFieldException, IllegalAccessException {
        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(field.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    private boolean hasModernPermission(Context context) {
        if (RomUtils.isMeizu()) {
            return hasMeizuPermission(context);
        } else if (RomUtils.isVivo()) {
            return VivoUtils.getFloatPermissionStatus(context) == 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Starts as true, so if canDrawOverlays throws, the permission counts as granted.
            boolean result = true;
            try {
                result = Settings.canDrawOverlays(context);
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
            return result;
        } else {
            // Below API 23, on a ROM other than Meizu or Vivo, there is no check and the
            // permission counts as granted.
            return true;
        }
    }

    /**
     * Created on the first call without locking; later calls return the same object.
     */
    public static FloatWindowManagerNoDialog getInstance() {
        if (instance == null) {
            instance = new FloatWindowManagerNoDialog();
        }
        return instance;
    }

    // 华为检查权限
    private boolean hasHuaweiPermission(Context context) {
        return HuaweiUtils.checkFloatPermission(context);
    }

    // 华为申请权限
    private void requestHuaweiPermission(final Context context) {
        HuaweiUtils.requestFloatPermission(context, -1);
    }

    // 魅族检查权限
    private boolean hasMeizuPermission(Context context) {
        return MeizuUtils.checkFloatPermission(context);
    }

    // 魅族申请权限
    private void requestMeizuPermission(Context context) {
        MeizuUtils.requestFloatPermission(context, -1);
    }

    // 小米检查权限
    private boolean hasMiuiPermission(Context context) {
        return MiuiUtils.checkFloatPermission(context);
    }

    // 小米申请权限
    private void requestMiuiPermission(Context context) {
        MiuiUtils.requestFloatPermission(context, -1);
    }

    private void requestOppoPermission(final Context context) {
        OppoUtils.requestFloatPermission(context, -1);
    }

    private boolean hasOppoPermission(Context context) {
        return OppoUtils.checkFloatPermission(context);
    }

    private boolean hasQikuPermission(Context context) {
        return QikuUtils.checkFloatPermission(context);
    }

    private void requestVivoPermission(Context context) {
        VivoUtils.requestFloatPermission(context, -1);
    }

    /**
     * Opens the overlay settings screen, which is the Vivo route from API 23 on;
     * requestVivoPermission above is the route used below it.
     */
    private void requestVivoOverlayPermission(final Context context) {
        VivoUtils.openOverlaySettings(context, -1);
    }


    /**
     * Returns true only if the permission is already held. Otherwise it starts the request and
     * returns false at once, since granting happens later in settings, so callers must check again
     * afterwards.
     */
    public boolean ensurePermission(final Context context) {
        if (hasPermission(context)) {
            return true;
        } else {
            requestPermission(context);
            return false;
        }
    }

    public void requestPermission(Context context) {

        // The first matching ROM wins, and a pre-API-23 device that matches none of the six gets
        // no request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.isMiui()) {
                requestMiuiPermission(context);
            } else if (RomUtils.isMeizu()) {
                requestMeizuPermission(context);
            } else if (RomUtils.isHuawei()) {
                requestHuaweiPermission(context);
            } else if (RomUtils.isQiku()) {
                requestQikuPermission(context);
            } else if (RomUtils.isOppo()) {
                requestOppoPermission(context);
            } else if (RomUtils.isVivo()) {
                requestVivoPermission(context);
            }

        } else {
            requestModernPermission(context);
        }
    }

    public boolean hasPermission(Context context) {
        // Unlike requestPermission, an unmatched ROM falls through to hasModernPermission, which
        // returns true below API 23. So a stock pre-23 device passes ensurePermission without any
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.isMiui()) {
                return hasMiuiPermission(context);
            } else if (RomUtils.isMeizu()) {
                return hasMeizuPermission(context);
            } else if (RomUtils.isHuawei()) {
                return hasHuaweiPermission(context);
            } else if (RomUtils.isQiku()) {
                return hasQikuPermission(context);
            } else if (RomUtils.isOppo()) {
                return hasOppoPermission(context);
            } else if (RomUtils.isVivo()) {
                // A status of 0 is treated as granted; any other status counts as denied.
                return VivoUtils.getFloatPermissionStatus(context) == 0;
            } else {
                return hasModernPermission(context);
            }
        } else {
            return hasModernPermission(context);
        }
    }
}
