package com.solnero.androidrecorder.module.login.util;

import org.jetbrains.annotations.Nullable;

public class PhoneNumSecurityUtil {

    private PhoneNumSecurityUtil() {
        // empty
    }

    /** Masks the digits at positions 3 to 6 of a number longer than seven characters. */
    public static String maskPhoneNumber(@Nullable String number) {
        // Null, or seven characters or fewer, is returned unchanged; "12345678901" becomes
        // "123****8901".
        if (number != null && number.length() > 7) {
            return number.substring(0, 3) + "****" + number.substring(7);
        } else {
            return number;
        }
    }
}
