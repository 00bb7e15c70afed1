/*
 * Turns text into vertical form.
 */
package com.pelvovik.utils;

/**
 * 文字处理
 */
public class StringUtils {

    /**
     * 竖排: 每个字 (按 code point，不拆开代理对) 各占一行，如 "ab" 变为 "a\nb"
     */
    public static String toVertical(String text) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            // A newline goes before every code point except the first, so there is no leading or
            // trailing newline; "" returns "". Null text throws.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.appendCodePoint(codePoint);
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }
}
