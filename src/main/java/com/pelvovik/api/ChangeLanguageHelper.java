/*
 * Reports whether the first locale of the current resource configuration is Chinese or English, by
 * comparing its language code with "zh" or "en".
 */
package com.pelvovik.api;

import android.content.Context;

import java.util.Locale;

/**
 * 当前界面语言
 */
public class ChangeLanguageHelper {

    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static boolean isZh(Context context) {
        return "zh".equals(getLocale(context).getLanguage());
    }

    public static boolean isEn(Context context) {
        return "en".equals(getLocale(context).getLanguage());
    }
}
