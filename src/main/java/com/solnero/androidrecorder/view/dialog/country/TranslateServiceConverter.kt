/*
 * Turns a language-country enum value into a translation request argument. toTranslateCode picks
 * the short language code the translation service expects, and buildTranslateArg pairs that code
 * with a core tag chosen by whether the code is in supportedCodes. Any enum constant without a
 * branch in the mapping makes the build throw.
 */
package com.solnero.androidrecorder.view.dialog.country

import com.solnero.androidrecorder.data.enums.EnLanguageCountry

/**
 * Convert EnLanguageCountry to server supported translation language code.
 */
class TranslateServiceConverter {

    /**
     * Most entries get two-letter codes, but ZH_TW maps to "cht" and ZH_HK to "yue", so the
     * Chinese variants stay distinct. Every constant not listed here falls to the else branch and
     * throws rather than returning a default.
     */
    private fun toTranslateCode(enLanguageCountry: EnLanguageCountry): String {
        return when (enLanguageCountry) {
            EnLanguageCountry.DE_DE -> "de"
            EnLanguageCountry.RU_RU -> "ru"
            EnLanguageCountry.FR_FR -> "fr"
            EnLanguageCountry.KO_KR -> "ko"
            EnLanguageCountry.NL_NL -> "nl"
            EnLanguageCountry.PT_PT -> "pt"
            EnLanguageCountry.JA_JP -> "ja"
            EnLanguageCountry.ES_MX -> "es"
            EnLanguageCountry.EN_GB -> "en"
            EnLanguageCountry.IT_IT -> "it"
            EnLanguageCountry.ZH_CN -> "zh"
            EnLanguageCountry.ZH_TW -> "cht"
            EnLanguageCountry.VI_VN -> "vi"
            EnLanguageCountry.AR_EG -> "ar"
            EnLanguageCountry.ID_ID -> "id"
            EnLanguageCountry.HI_IN -> "hi"
            EnLanguageCountry.TH_TH -> "th"
            EnLanguageCountry.MS_MY -> "ms"
            EnLanguageCountry.ZH_HK -> "yue"
            else -> throw Exception("不支持该语言，请添加 完成对应国家的语言配置")
        }
    }


    // Language codes that are translated with CORE1; all others stay UN_SET
    private val supportedCodes = hashSetOf(
        "zh",
        "en",
        "yue",
        "wyw",
        "ja",
        "ko",
        "fr",
        "es",
        "th",
        "ar",
        "ru",
        "pt",
        "de",
        "it",
        "el",
        "nl",
        "pl",
        "bg",
        "et",
        "da",
        "fi",
        "cs",
        "ro",
        "sl",
        "sv",
        "hu",
        "cht",
        "vi"
    )

    fun buildTranslateArg(enLanguageCountry: EnLanguageCountry): FastTranslateArg {
        val languageCode = toTranslateCode(enLanguageCountry)
        // Only codes in the set get CORE1. For example, ZH_TW gives "cht", which is listed, so it
        // gets CORE1. ID_ID gives "id", which is not listed, so it gets UN_SET, as do HI_IN and
        // MS_MY.
        val coreTag = if (supportedCodes.contains(languageCode)) {
            FastTranslateCoreTag.CORE1
        } else {
            FastTranslateCoreTag.UN_SET
        }
        return FastTranslateArg(languageCode, coreTag.value)
    }

}
