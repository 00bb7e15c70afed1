/*
 * Transliterates Chinese characters to Latin pinyin without tones, and leaves other text, null and
 * empty input unchanged; the ICU transliterator is created lazily once and shared under a lock.
 */
package com.pelvovik.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 汉字转拼音 (无声调)，其他字符不变，用于按名称排序
 */
public class HanziToPinyin {
    private static Transliterator transliterator;

    public static synchronized String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }
}
