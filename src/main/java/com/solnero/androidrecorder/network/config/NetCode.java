/*
 * Turns a code string into an int, falling back to 9000003, and marks three codes as retryable.
 */
package com.solnero.androidrecorder.network.config;

import android.text.TextUtils;

public class NetCode {

    private NetCode() {
    }

    public static int parseCode(String strCode) {
        int code = 9000003;
        if (TextUtils.isEmpty(strCode)) {
            return code;
        }
        // "200" gives 200, while "abc" or a value beyond int range fails to parse and keeps
        // 9000003.
        try {
            code = Integer.parseInt(strCode);
        } catch (Exception ignored) {
        }
        return code;
    }

    public static boolean isRetryableError(int code) {
        switch (code) {
            case 28000:
            case 28001:
            case 10061:
                return true;
        }
        return false;
    }

}
