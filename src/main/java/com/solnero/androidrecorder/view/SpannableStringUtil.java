/*
 * Wraps the text in a SpannableString and colours each case-insensitive occurrence of the keyword;
 * null text gives an empty string.
 */
package com.solnero.androidrecorder.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * 关键字高亮: every occurrence of the keyword (case ignored) in the given colour.
 */
public class SpannableStringUtil {

    public static SpannableString highlightKeyword(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        // Both strings are lowercased with Locale.ROOT, so matching does not depend on the device
        // language.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        // The search resumes after the end of each match, so matches never overlap: in "aaa", the
        // key "aa" colours only positions 0 to 1.
        for (int i = lowerText.indexOf(lowerKey); i >= 0; i = lowerText.indexOf(lowerKey, i + lowerKey.length())) {
            // Each match needs its own span object, since setting an already attached span again
            // only moves it.
            spannable.setSpan(new ForegroundColorSpan(color), i, i + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
