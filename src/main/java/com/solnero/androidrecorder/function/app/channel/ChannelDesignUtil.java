/*
 * Answers two channel questions: the overseas check is fixed to false, and the Chinese check reads
 * the app context's current configuration language.
 */
package com.solnero.androidrecorder.function.app.channel;

import com.solnero.androidrecorder.configs.profiles.AppContext;

import java.util.Locale;

public class ChannelDesignUtil {

    private ChannelDesignUtil() {
    }

    public static boolean isOverseasChannel() {
        return false;
    }

    public static boolean isChineseLocale() {
        // Lowercasing with Locale.ROOT keeps the test independent of the device locale, and any
        // language code containing "zh" counts.
        String language = AppContext.instance.getContext().getResources().getConfiguration().locale.getLanguage().toLowerCase(Locale.ROOT);
        if (language.contains("zh")) {
            return true;
        }
        return false;
    }

}
