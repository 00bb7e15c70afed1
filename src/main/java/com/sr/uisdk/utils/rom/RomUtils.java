/*
 * Helpers for the per-ROM classes: brand tests read Build.MANUFACTURER and Build.BRAND, checkOp
 * asks AppOpsManager about one op for this app, and startForResult opens a screen. checkOp and
 * startForResult catch every exception and only print it, so callers see false or nothing opening,
 * never an error.
 */
package com.sr.uisdk.utils.rom;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 识别厂商 ROM，以及各 ROM 工具类共用的权限查询与跳转
 */
public class RomUtils {

    /**
     * Case-insensitive against either field, so a device matches if its manufacturer or its brand
     * equals any given name.
     */
    private static boolean brandIs(String... names) {
        for (String name : names) {
            if (Build.MANUFACTURER.equalsIgnoreCase(name) || Build.BRAND.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    public static boolean isMiui() {
        return brandIs("Xiaomi", "Redmi");
    }

    public static boolean isMeizu() {
        return brandIs("Meizu");
    }

    public static boolean isHuawei() {
        return brandIs("HUAWEI", "HONOR");
    }

    public static boolean isQiku() {
        return brandIs("QiKU", "360");
    }

    public static boolean isOppo() {
        return brandIs("OPPO");
    }

    public static boolean isVivo() {
        return brandIs("vivo");
    }

    /**
     * AppOpsManager.checkOp(op, uid, package) 为隐藏接口，按反射调用；调用失败视为没有权限
     */
    static boolean checkOp(Context context, int op) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Outside an incoming binder call getCallingUid gives this process's uid; any mode
            // other than MODE_ALLOWED counts as denied.
            return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * context 为 Activity 时按 requestCode 等待结果，否则以新任务打开
     */
    static void startForResult(Context context, Intent intent, int requestCode) {
        try {
            // Only an Activity can receive a result; other contexts ignore requestCode and need
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
