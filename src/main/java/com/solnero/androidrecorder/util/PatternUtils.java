package com.solnero.androidrecorder.util;

import java.util.regex.Pattern;

/**
 * 文件名校验: names a file system refuses (reserved device names, control characters and
 * \ ? * : ; | / < > or zero-width characters).
 */
public class PatternUtils {

    private static final Pattern ILLEGAL_FILE_CHARS = Pattern.compile(
            "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:;\u200c\u200b|/<>])+)");

    public static boolean containsIllegalFileChars(String text) {
        return text != null && ILLEGAL_FILE_CHARS.matcher(text).find();
    }
}
