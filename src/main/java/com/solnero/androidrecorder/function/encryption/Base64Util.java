/*
 * Base64-encodes strings after turning them into bytes with a chosen charset, or UTF-8 when none
 * is given.
 */
package com.solnero.androidrecorder.function.encryption;

import android.text.TextUtils;
import android.util.Base64;

import com.solnero.androidrecorder.util.LOG;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class Base64Util {
    private static final String DEFAULT_CHARSET = StandardCharsets.UTF_8.displayName();

    private Base64Util() {
    }

    /**
     * 自带默认
     *
     * @param input 输入字符串
     * @return base后的结果
     */
    public static String encode(String input) {
        return encodeWithCharset(input, DEFAULT_CHARSET);
    }

    public static String encodeWithCharset(String input, String charset) {
        // A null or empty charset falls back to UTF-8.
        String mCharset = TextUtils.isEmpty(charset) ? DEFAULT_CHARSET : charset;
        String encode = "";
        try {
            // Base64.DEFAULT wraps long output with line breaks and ends it with a newline; an
            // unknown charset name is logged and the method returns an empty string.
            encode = Base64.encodeToString(input.getBytes(mCharset), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            LOG.e("", "base64Encode " + e.getMessage());
        }
        return encode;
    }
}
