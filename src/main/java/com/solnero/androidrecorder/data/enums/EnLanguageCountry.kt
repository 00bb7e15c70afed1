/*
 * Lists the supported language and region tags, prints each as its tag, and turns a tag string
 * back into its entry without regard to letter case.
 */
package com.solnero.androidrecorder.data.enums

enum class EnLanguageCountry(val value:String) {
    DE_DE("de-DE"),
    RU_RU("ru-RU"),
    FR_FR("fr-FR"),
    KO_KR("ko-KR"),
    NL_NL("nl-NL"),
    PT_PT("pt-PT"),
    JA_JP("ja-JP"),
    ES_MX("es-MX"),
    EN_GB("en-GB"),
    IT_IT("it-IT"),
    VI_VN("vi-VN"),
    AR_EG("ar-EG"),
    ID_ID("id-ID"),
    HI_IN("hi-IN"),
    TH_TH("th-TH"),
    MS_MY("ms-MY"),
    ZH_HK("zh-HK"),
    ZH_CN("zh-CN"),
    ZH_TW("zh-TW");



    /**
     * Returning the tag means string templates and concatenation yield "zh-CN" rather than the
     * entry name ZH_CN.
     */
    override fun toString(): String {
        return value
    }

    companion object {
        fun toEnum(string: String): EnLanguageCountry {
            // Both sides are lowercased, so "ZH-cn" still finds ZH_CN. Any tag not listed, such as
            // "en-US", falls back to ZH_CN.
            return when (string.lowercase()) {
                "de-DE".lowercase() -> DE_DE
                "ru-RU".lowercase() -> RU_RU
                "fr-FR".lowercase() -> FR_FR
                "ko-KR".lowercase() -> KO_KR
                "nl-NL".lowercase() -> NL_NL
                "pt-PT".lowercase() -> PT_PT
                "ja-JP".lowercase() -> JA_JP
                "es-MX".lowercase() -> ES_MX
                "en-GB".lowercase() -> EN_GB
                "it-IT".lowercase() -> IT_IT
                "zh-CN".lowercase() -> ZH_CN
                "zh-TW".lowercase() -> ZH_TW
                "vi-VN".lowercase() -> VI_VN
                "ar-EG".lowercase() -> AR_EG
                "id-ID".lowercase() -> ID_ID
                "hi-IN".lowercase() -> HI_IN
                "th-TH".lowercase() -> TH_TH
                "ms-MY".lowercase() -> MS_MY
                "zh-HK".lowercase() -> ZH_HK
                else -> ZH_CN
            }
        }
    }
}
