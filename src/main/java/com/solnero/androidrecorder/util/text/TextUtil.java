package com.solnero.androidrecorder.util.text;

/**
 * Text helpers that take null as empty.
 */
public class TextUtil {

    /** The text's length in chars (its offset span in the joined transcript); 0 for null. */
    public static int getTextLength(String text) {
        return text == null ? 0 : text.length();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
