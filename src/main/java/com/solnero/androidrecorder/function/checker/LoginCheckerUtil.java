/*
 * Validates login inputs: verification codes and captchas must be exactly four characters, and
 * phone numbers must match an eleven-digit pattern.
 */
package com.solnero.androidrecorder.function.checker;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginCheckerUtil {

    private LoginCheckerUtil() {
    }

    public static boolean isValidVerifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.length() == 4;
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Matches exactly eleven digits, starting with 1 and then 3 to 9, so 13000000000 passes
        // and 12000000000 fails; the input must be non-null.
        String phoneRegExp = "^1[3-9]\\d{9}$";
        Pattern pattern = Pattern.compile(phoneRegExp);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    public static boolean isValidCaptcha(String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            return false;
        }
        return captcha.length() == 4;
    }
}
