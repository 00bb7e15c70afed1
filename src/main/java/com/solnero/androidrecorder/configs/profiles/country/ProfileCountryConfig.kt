/*
 * Maps each profile type to its preference key names and its hot-country list. Each getter
 * switches on the same type, so one instance always answers for one profile.
 */
package com.solnero.androidrecorder.configs.profiles.country

import com.solnero.androidrecorder.data.enums.EnLanguageCountry

class ProfileCountryConfig(
    private val type: EnProfileCountry
) {
    /**
     * Every key for SimInterpretationConfig carries a "SimInter." prefix, so values saved for one
     * profile never overwrite the other's.
     */
    fun getHotCountryKey(): String {
        return when (type) {
            EnProfileCountry.VoiceTranslateConfig -> "hot_country"
            EnProfileCountry.SimInterpretationConfig -> "SimInter.hot_country"
        }
    }

    fun getLeftLanguageKey(): String {
        return when (type) {
            EnProfileCountry.VoiceTranslateConfig -> "LEFT_LANGUAGE"
            EnProfileCountry.SimInterpretationConfig -> "SimInter.LEFT_LANGUAGE"
        }
    }

    fun getRightLanguageKey(): String {
        return when (type) {
            EnProfileCountry.VoiceTranslateConfig -> "RIGHT_LANGUAGE"
            EnProfileCountry.SimInterpretationConfig -> "SimInter.RIGHT_LANGUAGE"
        }
    }

    /**
     * A new array is built on each call. The SimInterpretationConfig list has 15 entries against
     * 18, because it leaves out NL_NL, PT_PT and ZH_TW. Both lists keep the same relative order.
     */
    fun getHotCountries(): Array<EnLanguageCountry> {
        return when (type) {
            EnProfileCountry.VoiceTranslateConfig -> arrayOf(
                EnLanguageCountry.DE_DE, EnLanguageCountry.RU_RU,
                EnLanguageCountry.FR_FR, EnLanguageCountry.KO_KR,
                EnLanguageCountry.NL_NL, EnLanguageCountry.PT_PT,
                EnLanguageCountry.JA_JP, EnLanguageCountry.ES_MX,
                EnLanguageCountry.EN_GB, EnLanguageCountry.IT_IT,
                EnLanguageCountry.ZH_CN, EnLanguageCountry.ZH_TW,
                EnLanguageCountry.VI_VN, EnLanguageCountry.AR_EG,
                EnLanguageCountry.ID_ID, EnLanguageCountry.HI_IN,
                EnLanguageCountry.TH_TH, EnLanguageCountry.MS_MY
            )
            EnProfileCountry.SimInterpretationConfig -> arrayOf(
                EnLanguageCountry.DE_DE, EnLanguageCountry.RU_RU,
                EnLanguageCountry.FR_FR, EnLanguageCountry.KO_KR,
                EnLanguageCountry.JA_JP, EnLanguageCountry.ES_MX,
                EnLanguageCountry.EN_GB, EnLanguageCountry.IT_IT,
                EnLanguageCountry.ZH_CN, EnLanguageCountry.VI_VN,
                EnLanguageCountry.AR_EG, EnLanguageCountry.ID_ID,
                EnLanguageCountry.HI_IN, EnLanguageCountry.TH_TH,
                EnLanguageCountry.MS_MY
            )
        }
    }

    companion object
}
