// Stand-in for the outside engine com.alvaza: OSUtil, which vendor's system the device runs, from its build.
package com.alvaza.base.lib.utils;

import android.os.Build;

import java.util.Locale;

public class OSUtil {
    private static boolean maker(String... names) {
        String m = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.US);
        for (String n : names) {
            if (m.contains(n)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmui() {
        return maker("huawei", "honor");
    }

    public static boolean isMiui() {
        return maker("xiaomi", "redmi");
    }

    public static boolean isFlyme() {
        return maker("meizu");
    }

    public static boolean isOppo() {
        return maker("oppo");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    public static boolean isSmartisan() {
        return maker("smartisan");
    }

    public static boolean is360() {
        return maker("360", "qiku");
    }
}
