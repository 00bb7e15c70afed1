/*
 * Applies the app's language choice to a Context. The choice is stored as an int under
 * custom_language_pref_key, where 1 is Chinese, 2 is English and anything else follows the system.
 * On Android 7.0 and later applyLanguage returns a new configuration context that the caller must
 * use; below that it changes the given context's resources and the process default locale in
 * place. The system locales are captured at class load, so "follow system" still sees them after a
 * legacy call has changed the default. The preferences handle and cached language are static and
 * only loadConfig fills them.
 */
package com.pridaria.lang;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class ChangeLanguageHelper {
    private static SharedPreferences prefs;
    /**
     * Stays null below Android 7.0, because the static block sets it only on those versions.
     */
    private static LocaleList defaultLocales;
    /**
     * A snapshot of the default locale taken once at class load. "Follow system" reads it below
     * Android 7.0, where applyLegacyLanguage changes the default locale.
     */
    private static final Locale defaultLocale = Locale.getDefault();

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            defaultLocales = LocaleList.getDefault();
        }
    }

    /**
     * Stays 0, which means follow the system, until loadConfig runs; applyLanguage does not update
     * it.
     */
    private static int language = 0;

    public static Context applyLanguage(Context context, int language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigContext(context, language);
        } else {
            applyLegacyLanguage(context, language);
            return context;
        }
    }
    /**
     * 获取存储的系统语言设置
     */
    public static int getSavedLanguage(Context context) {
        if (prefs == null) {
            loadConfig(context);
        }
        // Reads the preference on every call, unlike getCurrentLanguage, which returns the value
        // cached by the last loadConfig.
        return prefs.getInt("custom_language_pref_key", 0);
    }

    public static int getCurrentLanguage() {
        return language;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Locale resolveLocale(int language) {
        // 1：中文 2：英文 其它：跟随系统
        Locale locale;
        if (language == 1) {
            locale = Locale.CHINESE;
        } else if (language == 2) {
            locale = Locale.ENGLISH;
        } else {
            //跟随系统(中文和英文跟随，其它语言统一使用英文)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (defaultLocales != null && defaultLocales.size() >= 1) {
                    locale = defaultLocales.get(0);
                } else {
                    locale = Locale.getDefault();
                }
            } else {
                locale = defaultLocale;
            }
            //默认不是中文，修正为英文
            if (!locale.getLanguage().contains("zh")) {
                locale = Locale.ENGLISH;
            }
        }
        return locale;
    }
    /**
     * 加载本地存储中的系统语言设置
     */
    public static void loadConfig(Context context){
        //判断当前应用设置语言
        prefs = context.getSharedPreferences("veLanguageConfig", Context.MODE_PRIVATE);
        language = prefs.getInt("custom_language_pref_key", 0);
    }

    public static boolean isEnglishMode(Context context) {
        // True when English is chosen explicitly or the context's locale is not Chinese; for
        // example, a stored choice of 1 with an English resource locale still counts as English
        // mode.
        return ChangeLanguageHelper.getCurrentLanguage() == 2
                || !isChineseLocale(context);
    }

    public static boolean isChineseLocale(Context context){
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.getLanguage().contains("zh")) {
            return true;
        }
        return false;
    }

    // 小于Android 7.0（24）的设置语言方法
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void applyLegacyLanguage(Context context, int language) {
        Locale locale = resolveLocale(language);
        Resources resources = context.getResources();
        Locale.setDefault(locale);
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    // 大于Android 7.0（24）的设置语言方法
    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigContext(Context context, int language) {
        Resources resources = context.getResources();
        Locale locale = resolveLocale(language);
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        // The locale list holds only the chosen locale, so resource lookup does not fall back to
        // any other system language.
        return context.createConfigurationContext(config);
    }

}
