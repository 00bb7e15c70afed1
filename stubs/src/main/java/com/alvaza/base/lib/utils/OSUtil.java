// Stand-in for the outside engine com.alvaza: OSUtil.
package com.alvaza.base.lib.utils;

public class OSUtil {

    public static boolean is360() {
        return false;
    }

    public static boolean isEmui() {
        return false;
    }

    public static boolean isFlyme() {
        return false;
    }

    public static boolean isMiui() {
        return false;
    }

    public static boolean isOppo() {
        return false;
    }

    public static boolean isSmartisan() {
        return false;
    }

    public static boolean isVivo() {
        return false;
    }
}
