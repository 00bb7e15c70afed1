package com.solnero.androidrecorder.util.device;

import android.os.Build;

import java.util.Locale;

/**
 * 手机系统(ROM)判断, by the maker and brand the device reports.
 */
public class RomUtil {

    private static String rom;

    /**
     * Reads the maker and brand once; the checks below compare against them.
     */
    public static String checkRom() {
        if (rom == null) {
            rom = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        }
        return rom;
    }

    public static boolean isMiui() {
        return checkRom().contains("xiaomi") || checkRom().contains("redmi");
    }

    public static boolean isHuaweiRom() {
        return checkRom().contains("huawei") || checkRom().contains("honor");
    }

    public static boolean isOppoRom() {
        return checkRom().contains("oppo");
    }

    public static boolean isVivoRom() {
        return checkRom().contains("vivo");
    }

    public static boolean isSmartisanRom() {
        return checkRom().contains("smartisan");
    }

    public static boolean isNeoRom() {
        return checkRom().contains("neo");
    }
}
