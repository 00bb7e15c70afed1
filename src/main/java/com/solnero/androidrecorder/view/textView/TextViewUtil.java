package com.solnero.androidrecorder.view.textView;

import android.widget.TextView;

/**
 * Reads a text view's text without null checks at the call site.
 */
public class TextViewUtil {

    /** The text, or "" when there is none. */
    public static String safeGetText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString();
    }

    /** The text without leading and trailing blanks, or "" when there is none. */
    public static String safeGetTrimText(TextView textView) {
        return safeGetText(textView).trim();
    }
}
