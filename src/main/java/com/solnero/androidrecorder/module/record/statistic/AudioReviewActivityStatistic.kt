/*
 * Maps recognition languages, translate types and sub-item source types to string resource ids,
 * and hands those ids either to the analytics helpers (trackTask, trackHdEventButtonClick,
 * trackHdEventTabButtonClickId) or to gotoPayWithResources to open the pay flow. Each purchase
 * helper sends gotoPayWithResources four things: a fixed action label, the title resource for the
 * translate type, the title resource for the sub-item source, and
 * EnBuySourcePage.RECORD_AND_TRANSLATING. The tracking helpers choose a resource id by branching
 * on a flag, a group index or a language, then log it. None of these functions keeps state, so the
 * order in which they are called does not matter.
 */
package com.solnero.androidrecorder.module.record.statistic

import android.app.Activity
import android.content.Context

import androidx.annotation.StringRes

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnSubItemSourceType
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventTabButtonClickId
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.gotoPayWithResources
import com.solnero.androidrecorder.module.main.statistic.subItemSourceTitleRes
import com.solnero.androidrecorder.module.main.statistic.translateTypeTitleRes

/**
 * Resolves the statistic label resource for a recognition language through one when branch per
 * listed enum value.
 */
fun Context.languageToHdNameId(language: EnRecognizeLanguage): Int {
    // The else branch sends any enum value without its own case to statistic_lan_zh, so such a
    // value is logged as ZH until it gets a case here.
    return when (language) {
        EnRecognizeLanguage.ZH -> R.string.statistic_lan_zh
        EnRecognizeLanguage.EN -> R.string.statistic_lan_en
        EnRecognizeLanguage.KOR -> R.string.statistic_lan_kor
        EnRecognizeLanguage.RU -> R.string.statistic_lan_ru
        EnRecognizeLanguage.FRA -> R.string.statistic_lan_fra
        EnRecognizeLanguage.IT -> R.string.statistic_lan_it
        EnRecognizeLanguage.DE -> R.string.statistic_lan_de
        EnRecognizeLanguage.ES -> R.string.statistic_lan_es
        EnRecognizeLanguage.JP -> R.string.statistic_lan_jp
        EnRecognizeLanguage.YUE -> R.string.statistic_lan_yue
        EnRecognizeLanguage.SCH -> R.string.statistic_lan_sch
        EnRecognizeLanguage.KA -> R.string.statistic_lan_ka
        EnRecognizeLanguage.HI -> R.string.statistic_lan_hi
        EnRecognizeLanguage.ID -> R.string.statistic_lan_id
        EnRecognizeLanguage.VIE -> R.string.statistic_lan_vie
        EnRecognizeLanguage.TH -> R.string.statistic_lan_th
        EnRecognizeLanguage.MS -> R.string.statistic_lan_ms
        EnRecognizeLanguage.ARA -> R.string.statistic_lan_ara
        EnRecognizeLanguage.FIL -> R.string.statistic_lan_fil
        EnRecognizeLanguage.HBFY -> R.string.statistic_lan_hbfy
        EnRecognizeLanguage.MNH -> R.string.statistic_lan_mnh
        EnRecognizeLanguage.SHH -> R.string.statistic_lan_shh
        EnRecognizeLanguage.SXFY -> R.string.statistic_lan_sxfy
        EnRecognizeLanguage.HNFY -> R.string.statistic_lan_hnfy
        EnRecognizeLanguage.SXH -> R.string.statistic_lan_sxh
        EnRecognizeLanguage.DBFY -> R.string.statistic_lan_dbfy
        EnRecognizeLanguage.TJFY -> R.string.statistic_lan_tjfy
        EnRecognizeLanguage.GSFY -> R.string.statistic_lan_gsfy
        EnRecognizeLanguage.GZFY -> R.string.statistic_lan_gzfy
        EnRecognizeLanguage.YNFY -> R.string.statistic_lan_ynfy
        EnRecognizeLanguage.JXFY -> R.string.statistic_lan_jxfy
        EnRecognizeLanguage.GXFY -> R.string.statistic_lan_gxfy
        EnRecognizeLanguage.NXFY -> R.string.statistic_lan_nxfy
        EnRecognizeLanguage.HNH -> R.string.statistic_lan_hnh
        EnRecognizeLanguage.SDFY -> R.string.statistic_lan_sdfy
        EnRecognizeLanguage.SZFY -> R.string.statistic_lan_szfy
        EnRecognizeLanguage.ZJFY -> R.string.statistic_lan_zjfy
        EnRecognizeLanguage.WWEY -> R.string.statistic_lan_wwey
        else -> R.string.statistic_lan_zh
    }
}

/**
 * Opens the pay flow under the statistic_to_text label. It passes the same arguments as
 * buyVipFromTxtShare and buyVipFromToTextClick.
 */
fun Activity.buyVipFromPrivacyLinkShare(
    mEnTranslateType: String,
    enSubItemSourceType: EnSubItemSourceType
) {
    // The raw translate-type string is turned into a title resource by translateTypeTitleRes
    // before it is passed on.
    val resTranslateType = mEnTranslateType.translateTypeTitleRes()
    val buyResSubItemSource =
        enSubItemSourceType.subItemSourceTitleRes()
    gotoPayWithResources(
        R.string.statistic_to_text,
        resTranslateType,
        buyResSubItemSource,
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * Same as the other purchase helpers, but the action label is statistic_import_subtitle.
 */
fun Activity.buyVipFromSrtShare(mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) {
    val resTranslateType = mEnTranslateType.translateTypeTitleRes()
    val buyResSubItemSource = enSubItemSourceType.subItemSourceTitleRes()
    gotoPayWithResources(
        R.string.statistic_import_subtitle,
        resTranslateType,
        buyResSubItemSource,
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

fun Activity.buyVipFromTxtShare(mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) {
    val resTranslateType = mEnTranslateType.translateTypeTitleRes()
    val buyResSubItemSource = enSubItemSourceType.subItemSourceTitleRes()
    gotoPayWithResources(
        R.string.statistic_to_text,
        resTranslateType,
        buyResSubItemSource,
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * On first entry it logs import recognition unless the type equals "VIDEO_TO_TEXT" exactly; in
 * that case nothing is logged. On later entries it always logs detail-to-text, whatever the type.
 * Example: (true, "VIDEO_TO_TEXT") logs nothing, and (false, "VIDEO_TO_TEXT") logs
 * statistic_detail_to_text.
 */
fun Context.trackToTextClick(mFirstEnter: Boolean, mEnTranslateType: String) {
    if (mFirstEnter) {
        if (mEnTranslateType != "VIDEO_TO_TEXT") {
            trackTask(R.string.statistic_import_audio_recognize)
        }
    } else {
        trackTask(R.string.statistic_detail_to_text)
    }
}

fun Activity.buyVipFromToTextClick(
    mEnTranslateType: String,
    enSubItemSourceType: EnSubItemSourceType
) {
    val resTranslateType = mEnTranslateType.translateTypeTitleRes()
    val buyResSubItemSource =
        enSubItemSourceType.subItemSourceTitleRes()
    gotoPayWithResources(
        R.string.statistic_to_text,
        resTranslateType,
        buyResSubItemSource,
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

fun Activity.buyVipFromTranslateClick(
    toLanguage: EnRecognizeLanguage,
    mEnTranslateType: String,
    enSubItemSourceType: EnSubItemSourceType
) {
    // Only a ZH target picks statistic_translate_to_chinese. Every other target, EN or JP for
    // example, picks translate_to_english.
    val resId =
        if (toLanguage == EnRecognizeLanguage.ZH) R.string.statistic_translate_to_chinese else R.string.translate_to_english

    val resTranslateType = mEnTranslateType.translateTypeTitleRes()
    val buyResSubItemSource = enSubItemSourceType.subItemSourceTitleRes()
    gotoPayWithResources(
        resId,
        resTranslateType,
        buyResSubItemSource,
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * statistic_translate_guide fills both of the first two arguments, and the caller supplies the
 * clicked item's name resource.
 */
fun Context.trackConvertClick(@StringRes hd_name: Int) {
    trackHdEventButtonClick(
        R.string.statistic_translate_guide,
        R.string.statistic_translate_guide,
        hd_name
    )
}

fun Context.trackAudioDetailLanguageSelect(
    languageGroupId: Int,
    language: EnRecognizeLanguage
) {
    // Index 0 maps to common languages and 1 to Chinese languages. Any other value, including 2 or
    // a negative index, falls to foreign languages.
    val hdGroupId: Int = when (languageGroupId) {
        0 -> R.string.statistic_category_common_language
        1 -> R.string.statistic_category_chinese_language
        else -> R.string.statistic_category_foreign_language
    }

    val hdLanguageId: Int = languageToHdNameId(language)

    // This call takes the context explicitly as its first argument, followed by the page and
    // action labels, the language label and the group label.
    trackHdEventTabButtonClickId(
        this,
        R.string.statistic_file_detail,
        R.string.statistic_select_language,
        hdLanguageId,
        hdGroupId
    )
}

/**
 * Only ZH, EN, JP, YUE, SCH and ES produce an event, each using statistic_file_detail for both of
 * the first two arguments. Any other language logs nothing.
 */
fun Context.trackRecognizeLanguageDialogSelect(toLanguage: EnRecognizeLanguage) {
    when (toLanguage) {
        EnRecognizeLanguage.ZH -> trackHdEventButtonClick(
            R.string.statistic_file_detail,
            R.string.statistic_file_detail,
            R.string.statistic_zh_recognize
        )
        EnRecognizeLanguage.EN -> trackHdEventButtonClick(
            R.string.statistic_file_detail,
            R.string.statistic_file_detail,
            R.string.statistic_en_recognize
        )
        EnRecognizeLanguage.JP -> trackHdEventButtonClick(
            R.string.statistic_file_detail,
            R.string.statistic_file_detail,
            R.string.statistic_jp_recognize
        )
        EnRecognizeLanguage.YUE -> trackHdEventButtonClick(
            R.string.statistic_file_detail,
            R.string.statistic_file_detail,
            R.string.statistic_yue_recognize
        )
        EnRecognizeLanguage.SCH -> trackHdEventButtonClick(
            R.string.statistic_file_detail,
            R.string.statistic_file_detail,
            R.string.statistic_sichuan_recognize
        )
        EnRecognizeLanguage.ES -> trackHdEventButtonClick(
            R.string.statistic_file_detail,
            R.string.statistic_file_detail,
            R.string.statistic_spanish_recognize
        )
        else -> {}
    }
}
