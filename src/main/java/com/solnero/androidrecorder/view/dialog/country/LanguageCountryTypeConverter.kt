/*
 * Maps each EnLanguageCountry constant to the per-language values the app uses: native display
 * name, flag name, "done" label, speak prompt, translation code, TTS code, recognition keys and
 * string resource ids. Every lookup is a when over the constants whose else branch throws an
 * Exception, except the statistic resource lookup, which falls back to an empty-statistic string.
 * fillLanguageBean gathers five of these lookups into a LanguageBean, and getTranslateServer picks
 * a server from whether getAlibabaKey throws. fromTranslateCode reverses getTranslateCode, and the
 * class holds no state, so calls can come in any order.
 */
package com.solnero.androidrecorder.view.dialog.country

import android.content.Context

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.data.enums.EnTranslateServer
import com.solnero.androidrecorder.data.items.LanguageBean

class LanguageCountryTypeConverter {

    /**
     * Writes the enum's value and then five lookups into the bean in the order shown. If any
     * lookup throws for an unlisted constant, fields already written (at least languagecode) stay
     * set and the rest keep their old values. Example: EN_GB yields languageShot "English", flagId
     * "yu_englishyu", fanyiCode "en", done "Done", and a ttsCode equal to EN_GB's own value.
     */
    fun fillLanguageBean(languageBean: LanguageBean, languageCode: EnLanguageCountry) {
        languageBean.languagecode = languageCode.value
        // languageShot gets the fixed native-language name, not the app-locale name that
        // getLocalizedName returns.
        languageBean.languageShot = getDisplayName(languageCode)
        languageBean.flagId = getFlagName(languageCode)
        languageBean.fanyiCode = getTranslateCode(languageCode)
        languageBean.ttsCode = getTtsCode(languageCode)
        languageBean.done = getDoneText(languageCode)

    }


    /**
     * Covers only nine constants and throws for any other. getTranslateServer relies on exactly
     * this throw, so adding a case here also moves that language to ALIBABA. For EN_GB and VI_VN
     * through ZH_HK the key equals the one getRecognitionKey returns, while ZH_CN gets a different
     * key there.
     */
    fun getAlibabaKey(enLanguageCountry: EnLanguageCountry): String = when (enLanguageCountry) {
        EnLanguageCountry.ZH_CN -> "YOUR_APP_KEY_1"
        EnLanguageCountry.EN_GB -> "YOUR_APP_KEY_2"
        EnLanguageCountry.VI_VN -> "YOUR_APP_KEY_3"/*Tiếng Việt*/
        EnLanguageCountry.AR_EG -> "YOUR_APP_KEY_4"/*العربية*/
        EnLanguageCountry.ID_ID -> "YOUR_APP_KEY_5"/*Bahasa Indonesia*/
        EnLanguageCountry.HI_IN -> "YOUR_APP_KEY_6"/*हिन्दी (उत्तरी भारत)*/
        EnLanguageCountry.TH_TH -> "YOUR_APP_KEY_7"/*ไทย*/
        EnLanguageCountry.MS_MY -> "YOUR_APP_KEY_8"/*Malaysia*/
        EnLanguageCountry.ZH_HK -> "YOUR_APP_KEY_9"/*粤语*/
        else -> {
            throw Exception("未配置的语言，请确认该语言使用阿里识别引擎")
        }
    }

    /**
     * Returns a name string, not a resource id. ZH_CN and ZH_TW share one flag, while ZH_HK has
     * its own.
     */
    fun getFlagName(value: EnLanguageCountry): String = when (value) {
        EnLanguageCountry.DE_DE -> "yu_deyu"
        EnLanguageCountry.RU_RU -> "yu_eyu"
        EnLanguageCountry.FR_FR -> "yu_fayu"
        EnLanguageCountry.KO_KR -> "yu_hanyu"
        EnLanguageCountry.NL_NL -> "yu_helanyu"
        EnLanguageCountry.PT_PT -> "yu_putaoyayu"
        EnLanguageCountry.JA_JP -> "yu_riyu"
        EnLanguageCountry.ES_MX -> "yu_xibanyayu"
        EnLanguageCountry.EN_GB -> "yu_englishyu"
        EnLanguageCountry.IT_IT -> "yu_yidaliyu"
        EnLanguageCountry.ZH_CN, EnLanguageCountry.ZH_TW -> "yu_china"
        EnLanguageCountry.VI_VN -> "yu_vi_vn"
        EnLanguageCountry.AR_EG -> "yu_ar_eg"
        EnLanguageCountry.ID_ID -> "yu_id_id"
        EnLanguageCountry.HI_IN -> "yu_hi_in"
        EnLanguageCountry.TH_TH -> "yu_th_th"
        EnLanguageCountry.MS_MY -> "yu_ms_my"
        EnLanguageCountry.ZH_HK -> "yu_zh_hk"
        else -> throw Exception("未配置的语言，请添加 国旗配置")
    }

    /**
     * ZH_HK shares its label with ZH_CN and ZH_TW here, unlike getFlagName, where it has its own
     * entry.
     */
    fun getDoneText(value: EnLanguageCountry): String = when (value) {
        EnLanguageCountry.DE_DE -> "vollständig"
        EnLanguageCountry.RU_RU -> "окончание"
        EnLanguageCountry.FR_FR -> "Fini"
        EnLanguageCountry.KO_KR -> "완성"
        EnLanguageCountry.NL_NL -> "Compleet"
        EnLanguageCountry.PT_PT -> "Completo"
        EnLanguageCountry.JA_JP -> "完了"
        EnLanguageCountry.ES_MX -> "Terminar"
        EnLanguageCountry.EN_GB -> "Done"
        EnLanguageCountry.IT_IT -> "completa"
        EnLanguageCountry.ZH_CN, EnLanguageCountry.ZH_TW, EnLanguageCountry.ZH_HK -> "完成"
        EnLanguageCountry.VI_VN -> "Hoàn thành"
        EnLanguageCountry.AR_EG -> "ينهي"
        EnLanguageCountry.ID_ID -> "Menyelesaikan"
        EnLanguageCountry.HI_IN -> "खत्म हो"
        EnLanguageCountry.TH_TH -> "เสร็จ"
        EnLanguageCountry.MS_MY -> "Selesai"
        else -> throw Exception("未配置的语言，请添加 完成对应国家的语言配置")
    }

    /**
     * Resolves through the Context's string resources, so the result follows the app's current
     * locale, whereas getDisplayName always names each language in that language. Both list the
     * same nineteen constants, so they throw for the same ones.
     */
    fun getLocalizedName(context: Context, enLanguageCountry: EnLanguageCountry): String {
        return when (enLanguageCountry) {
            EnLanguageCountry.DE_DE -> context.getString(R.string.german)
            EnLanguageCountry.RU_RU -> context.getString(R.string.russian)
            EnLanguageCountry.FR_FR -> context.getString(R.string.french)
            EnLanguageCountry.KO_KR -> context.getString(R.string.korean)
            EnLanguageCountry.NL_NL -> context.getString(R.string.dutch)
            EnLanguageCountry.PT_PT -> context.getString(R.string.portuguese)
            EnLanguageCountry.JA_JP -> context.getString(R.string.japanese)
            EnLanguageCountry.ES_MX -> context.getString(R.string.spanish)
            EnLanguageCountry.EN_GB -> context.getString(R.string.english)
            EnLanguageCountry.IT_IT -> context.getString(R.string.italian)
            EnLanguageCountry.ZH_CN -> context.getString(R.string.chinese)
            EnLanguageCountry.ZH_TW -> context.getString(R.string.chinese_traditional)
            EnLanguageCountry.VI_VN -> context.getString(R.string.string_vi_vn)
            EnLanguageCountry.AR_EG -> context.getString(R.string.string_ar_eg)
            EnLanguageCountry.ID_ID -> context.getString(R.string.string_id_id)
            EnLanguageCountry.HI_IN -> context.getString(R.string.string_hi_in)
            EnLanguageCountry.TH_TH -> context.getString(R.string.string_th_th)
            EnLanguageCountry.MS_MY -> context.getString(R.string.string_ms_my)
            EnLanguageCountry.ZH_HK -> context.getString(R.string.string_zh_hk)
            else -> throw Exception("未配置的语言，请添加 完成对应国家的语言配置")
        }
    }

    fun getDisplayName(value: EnLanguageCountry): String = when (value) {
        EnLanguageCountry.DE_DE -> "Deutsch"
        EnLanguageCountry.RU_RU -> "русский"
        EnLanguageCountry.FR_FR -> "Français"
        EnLanguageCountry.KO_KR -> "한국어"
        EnLanguageCountry.NL_NL -> "Nederlands"
        EnLanguageCountry.PT_PT -> "Português"
        EnLanguageCountry.JA_JP -> "日本語"
        EnLanguageCountry.ES_MX -> "Español"
        EnLanguageCountry.EN_GB -> "English"
        EnLanguageCountry.IT_IT -> "Italiano"
        EnLanguageCountry.ZH_CN -> "中文"
        EnLanguageCountry.ZH_TW -> "中文繁体"
        EnLanguageCountry.VI_VN -> "Tiếng Việt"
        EnLanguageCountry.AR_EG -> "عربى"
        EnLanguageCountry.ID_ID -> "bahasa Indonesia"
        EnLanguageCountry.HI_IN -> "हिन्दी (उत्तरी भारत)"
        EnLanguageCountry.TH_TH -> "ไทย"
        EnLanguageCountry.MS_MY -> "Malaysia"
        EnLanguageCountry.ZH_HK -> "粤语"
        else -> throw Exception("未配置的语言，请添加 语言显示文本")
    }

    /**
     * Wider than getAlibabaKey: it also returns keys for DE_DE, RU_RU, FR_FR, KO_KR, JA_JP, ES_MX
     * and IT_IT. NL_NL, PT_PT and ZH_TW are listed yet throw, so callers must handle the exception
     * for those as well as for unlisted constants.
     */
    fun getRecognitionKey(enLanguageCountry: EnLanguageCountry): String = when (enLanguageCountry) {
        EnLanguageCountry.DE_DE -> "YOUR_APP_KEY_10"
        EnLanguageCountry.RU_RU -> "YOUR_APP_KEY_11"
        EnLanguageCountry.FR_FR -> "YOUR_APP_KEY_12"
        EnLanguageCountry.KO_KR -> "YOUR_APP_KEY_13"
        // These constants throw here instead of reaching else, so their message differs from the
        // one unlisted constants get.
        EnLanguageCountry.NL_NL -> throw Exception("不支持该语言")
        EnLanguageCountry.PT_PT -> throw Exception("不支持该语言")
        EnLanguageCountry.JA_JP -> "YOUR_APP_KEY_14"
        EnLanguageCountry.ES_MX -> "YOUR_APP_KEY_15"
        // Same key that getAlibabaKey gives EN_GB.
        EnLanguageCountry.EN_GB -> "YOUR_APP_KEY_2"
        EnLanguageCountry.IT_IT -> "YOUR_APP_KEY_16"
        EnLanguageCountry.ZH_CN -> "YOUR_APP_KEY_17"
        EnLanguageCountry.ZH_TW -> throw Exception("不支持该语言")
        EnLanguageCountry.VI_VN -> "YOUR_APP_KEY_3"/*Tiếng Việt*/
        EnLanguageCountry.AR_EG -> "YOUR_APP_KEY_4"/*العربية*/
        EnLanguageCountry.ID_ID -> "YOUR_APP_KEY_5"/*Bahasa Indonesia*/
        EnLanguageCountry.HI_IN -> "YOUR_APP_KEY_6"/*हिन्दी (उत्तरी भारत)*/
        EnLanguageCountry.TH_TH -> "YOUR_APP_KEY_7"/*ไทย*/
        EnLanguageCountry.MS_MY -> "YOUR_APP_KEY_8"/*Malaysia*/
        EnLanguageCountry.ZH_HK -> "YOUR_APP_KEY_9"/*粤语*/
        else -> throw Exception("不支持的识别语言，请添加 完成对应国家的语言配置")
    }

    /**
     * ZH_TW and ZH_HK share the traditional-script prompt, and ZH_CN has the simplified one.
     */
    fun getSpeakPrompt(value: EnLanguageCountry): String = when (value) {
        EnLanguageCountry.DE_DE -> "Bitte sprechen Sie…"
        EnLanguageCountry.RU_RU -> "говорите пожалуйста…"
        EnLanguageCountry.FR_FR -> "s'il te plait parle…"
        EnLanguageCountry.KO_KR -> "말해주세요…"
        EnLanguageCountry.NL_NL -> "spreek alstublieft…"
        EnLanguageCountry.PT_PT -> "por favor fale…"
        EnLanguageCountry.JA_JP -> "話してください…"
        EnLanguageCountry.ES_MX -> "por favor habla…"
        EnLanguageCountry.EN_GB -> "please speak…"
        EnLanguageCountry.IT_IT -> "per favore parla…"
        EnLanguageCountry.ZH_CN -> "请说话…"
        EnLanguageCountry.ZH_TW, EnLanguageCountry.ZH_HK -> "請說話…"
        EnLanguageCountry.VI_VN -> "Làm ơn hãy nói đi…"
        EnLanguageCountry.AR_EG -> "من فضلك تحدث…"
        EnLanguageCountry.ID_ID -> "tolong bicara…"
        EnLanguageCountry.HI_IN -> "कृपया बोलें…"
        EnLanguageCountry.TH_TH -> "กรุณาพูด…"
        EnLanguageCountry.MS_MY -> "tolong cakap…"
        else -> throw Exception("未配置的语言，请添加 完成对应国家的语言配置")


    }

    /**
     * The only lookup that never throws: any unlisted constant gets R.string.statistic_empty, so
     * callers always receive a usable resource id.
     */
    fun getStatisticStringRes(enLanguageCountry: EnLanguageCountry): Int = when (enLanguageCountry) {
        EnLanguageCountry.DE_DE -> R.string.statistic_german
        EnLanguageCountry.RU_RU -> R.string.statistic_russian
        EnLanguageCountry.FR_FR -> R.string.statistic_french
        EnLanguageCountry.KO_KR -> R.string.statistic_korean
        EnLanguageCountry.NL_NL -> R.string.statistic_dutch
        EnLanguageCountry.PT_PT -> R.string.statistic_portuguese
        EnLanguageCountry.JA_JP -> R.string.statistic_japanese
        EnLanguageCountry.ES_MX -> R.string.statistic_spanish
        EnLanguageCountry.EN_GB -> R.string.statistic_english
        EnLanguageCountry.IT_IT -> R.string.statistic_italian
        EnLanguageCountry.ZH_CN -> R.string.statistic_chinese
        EnLanguageCountry.ZH_TW -> R.string.statistic_chinese_traditional
        EnLanguageCountry.VI_VN -> R.string.statistic_vi_vn
        EnLanguageCountry.AR_EG -> R.string.statistic_ar_eg
        EnLanguageCountry.ID_ID -> R.string.statistic_id_id
        EnLanguageCountry.HI_IN -> R.string.statistic_hi_in
        EnLanguageCountry.TH_TH -> R.string.statistic_th_th
        EnLanguageCountry.MS_MY -> R.string.statistic_ms_my
        EnLanguageCountry.ZH_HK -> R.string.statistic_zh_hk

        else -> R.string.statistic_empty
    }


    /**
     * These codes are exactly the strings fromTranslateCode accepts, so the two stay inverse only
     * while both tables change together. ZH_TW maps to "cht" and ZH_HK to "yue", which keeps both
     * apart from ZH_CN's "zh".
     */
    fun getTranslateCode(value: EnLanguageCountry): String = when (value) {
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
        else -> throw Exception("未配置的语言，请添加 翻译code")
    }

    // Languages with an Alibaba key use the Alibaba server, all others Microsoft.
    fun getTranslateServer(enLanguageCountry: EnLanguageCountry): EnTranslateServer {
        // The returned key is discarded, so this call is only a membership test. Every constant
        // outside getAlibabaKey's nine cases, including ones no table lists, ends up MICROSOFT.
        // Example: DE_DE throws there and gets MICROSOFT, while VI_VN does not throw and gets
        // ALIBABA.
        try {
            getAlibabaKey(enLanguageCountry)
        } catch (e: Exception) {
            return EnTranslateServer.MICROSOFT
        }
        return EnTranslateServer.ALIBABA
    }


    /**
     * Passes each listed constant's own value through unchanged. The when serves only to reject
     * unlisted constants with an exception and to override ZH_HK.
     */
    fun getTtsCode(value: EnLanguageCountry): String = when (value) {
        EnLanguageCountry.DE_DE -> value.value
        EnLanguageCountry.RU_RU -> value.value
        EnLanguageCountry.FR_FR -> value.value
        EnLanguageCountry.KO_KR -> value.value
        EnLanguageCountry.NL_NL -> value.value
        EnLanguageCountry.PT_PT -> value.value
        EnLanguageCountry.JA_JP -> value.value
        EnLanguageCountry.ES_MX -> value.value
        EnLanguageCountry.EN_GB -> value.value
        EnLanguageCountry.IT_IT -> value.value
        EnLanguageCountry.ZH_CN -> value.value
        EnLanguageCountry.ZH_TW -> value.value
        EnLanguageCountry.VI_VN -> value.value
        EnLanguageCountry.AR_EG -> value.value
        EnLanguageCountry.ID_ID -> value.value
        EnLanguageCountry.HI_IN -> value.value
        EnLanguageCountry.TH_TH -> value.value
        EnLanguageCountry.MS_MY -> value.value
        // ZH_HK gets the fixed code "zh-CN" instead of its own value.
        EnLanguageCountry.ZH_HK -> "zh-CN"
        else -> throw Exception("未配置的语言，请添加 tts code")
    }

    /**
     * Matching is exact and case-sensitive, so inputs such as "EN" or "zh-CN" throw. Every code
     * from getTranslateCode round-trips: "yue" gives ZH_HK, and getTranslateCode(ZH_HK) gives
     * "yue" back.
     */
    fun fromTranslateCode(value: String): EnLanguageCountry = when (value) {
        "de" -> EnLanguageCountry.DE_DE
        "ru" -> EnLanguageCountry.RU_RU
        "fr" -> EnLanguageCountry.FR_FR
        "ko" -> EnLanguageCountry.KO_KR
        "nl" -> EnLanguageCountry.NL_NL
        "pt" -> EnLanguageCountry.PT_PT
        "ja" -> EnLanguageCountry.JA_JP
        "es" -> EnLanguageCountry.ES_MX
        "en" -> EnLanguageCountry.EN_GB
        "it" -> EnLanguageCountry.IT_IT
        "zh" -> EnLanguageCountry.ZH_CN
        "cht" -> EnLanguageCountry.ZH_TW
        "vi" -> EnLanguageCountry.VI_VN
        "ar" -> EnLanguageCountry.AR_EG
        "id" -> EnLanguageCountry.ID_ID
        "hi" -> EnLanguageCountry.HI_IN
        "th" -> EnLanguageCountry.TH_TH
        "ms" -> EnLanguageCountry.MS_MY
        "yue" -> EnLanguageCountry.ZH_HK
        else -> throw Exception("未配置的语言，请添加 翻译code")
    }
}
