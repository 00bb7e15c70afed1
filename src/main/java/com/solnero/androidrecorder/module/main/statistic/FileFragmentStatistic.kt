/*
 * Turns app states into string resource IDs and passes them on as analytics labels and pay-page
 * parameters. The mappers at the top feed the openBuyPageFor* functions. Each opener resolves a
 * cashier title, a translate-type title and a source-page title, then calls gotoPayWithResources.
 * The track* functions pick a first-level page label from isFileFragment and pass resource IDs to
 * trackTask or trackHdEventButtonClick. No state is kept between calls.
 */
package com.solnero.androidrecorder.module.main.statistic

import android.app.Activity
import android.content.Context

import androidx.annotation.StringRes

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnSubItemSourceType
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.gotoPayWithResources
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity

/**
 * 埋点事件扩展函数
 *
 */

@StringRes
fun EnSubItemSourceType.subItemSourceTitleRes(): Int = when (this) {
    // This when is an expression with no else, so it must cover every EnSubItemSourceType
    // constant. A new source type will not compile until it is given a title here.
    EnSubItemSourceType.AUDIO_DETAIL -> R.string.statistic_file_detail_page
    EnSubItemSourceType.FILE_LIBRARY -> R.string.statistic_library_title

    EnSubItemSourceType.RECENTLY_USED -> R.string.statistic_recently_used
}

/**
 * Operate IDs 1, 2 and 4 get their own titles. Any other ID, such as 0 or 3, falls back to the
 * to-text title rather than failing.
 */
@StringRes
fun operateTitleRes(operateId: Int): Int = when (operateId) {
    1 -> R.string.statistic_to_text
    2 -> R.string.statistic_to_cloud_save
    4 -> R.string.statistic_share_private_link
    else -> R.string.statistic_to_text
}

@StringRes
fun EnShareMenuType.shareMenuTitleRes(): Int = when (this) {
    // There is no else, so every EnShareMenuType constant must be listed here. A new share type
    // needs its title added before this compiles.
    EnShareMenuType.ShareWeChat -> R.string.statistic_share_to_wechat
    EnShareMenuType.ShareQQ -> R.string.statistic_share_to_qq
    EnShareMenuType.ShareFriends -> R.string.statistic_share_to_friends
    EnShareMenuType.ShareMore -> R.string.statistic_share_to_more
    EnShareMenuType.ShareAudioFile -> R.string.statistic_share_file
    EnShareMenuType.ShareWord -> R.string.statistic_export_word
    EnShareMenuType.SharePdf -> R.string.statistic_export_pdf
    EnShareMenuType.ShareRecognizeText -> R.string.statistic_export_txt
    EnShareMenuType.ShareVideo -> R.string.statistic_create_video_share
    EnShareMenuType.SharePrivateLink -> R.string.statistic_private_link
    EnShareMenuType.ShareLink -> R.string.statistic_link
    EnShareMenuType.ShareSrt -> R.string.statistic_import_subtitle
}

/**
 * Matching is exact and case-sensitive on the raw type string. Anything not listed, such as
 * "recorder" in lower case, gets the import-external title, the same as "ADD_FILE".
 */
@StringRes
fun String.translateTypeTitleRes(): Int = when (this) {
   "RECORDER"->R.string.statistic_recorder
    "ADD_FILE" -> R.string.statistic_import_external
    "VIDEO_TO_TEXT" -> R.string.statistic_video_to_text

    "SIMULTANEOUS_INTERPRETATION" -> R.string.statistic_simultaneous_interpretation
    "RECORD_AND_TRANSLATING" -> R.string.statistic_record_and_translating

    "AUDIO_PLAYBACK" -> R.string.statistic_title_audio_playback
    "AUDIO_MIXING" -> R.string.statistic_title_audio_mixing
    "AUDIO_EXTRACT_HUMAN_VOICE" -> R.string.statistic_title_audio_extract_human_voice
    "AUDIO_EXTRACT_APM" -> R.string.statistic_title_audio_extract_apm
    "AUDIO_CONVERSION" -> R.string.statistic_title_audio_convert
    "AUDIO_CHANGE_VOICE" -> R.string.statistic_title_audio_change_voice
    "VOICE_CHANGER_RECORDER" -> R.string.statistic_voice_changer

    "AUDIO_STEREO_SYNTHESIS" -> R.string.statistic_title_audio_stereo_synthesis
    "AUDIO_STEREO_SEPARATION" -> R.string.statistic_title_audio_stereo_separation
    "AUDIO_STEREO_SURROUND" -> R.string.statistic_title_audio_stereo_surround
    "AUDIO_SPLIT" -> R.string.statistic_title_audio_split
    "AUDIO_CUT" -> R.string.statistic_title_audio_cut
    "AUDIO_MERGE" -> R.string.statistic_audio_merge
    "VIDEO_TO_AUDIO" -> R.string.statistic_video_to_speech

    "TEXT_TO_VOICE" -> R.string.statistic_text_to_voice
    "IMAGE_TO_TEXT" -> R.string.statistic_image_to_text
    "IMAGE_TO_AUDIO" -> R.string.statistic_image_to_audio
    "RECORDER_PROMPT" -> R.string.statistic_recorder_prompt

    else -> R.string.statistic_import_external
}

fun getExpiredStatisticId( expired:Boolean): Int {
    return if(expired) R.string.statistic_expired else R.string.statistic_to_expire
}

fun fragmentTitleRes(isFileFragment: Boolean ): Int {
    return if(isFileFragment) R.string.statistic_library_title else R.string.statistic_main_fragment
}

fun fragmentLabelRes(isFileFragment: Boolean ): Int {
    return if(isFileFragment) R.string.statistic_library_title else R.string.statistic_main_fragment
}

/**
 * Only the four social targets have short titles. Every other share type, for example SharePdf,
 * falls back to the WeChat short title.
 */
@StringRes
fun shareMenuShortTitleRes(type: EnShareMenuType): Int = when (type) {
    EnShareMenuType.ShareFriends -> R.string.statistic_friends
    EnShareMenuType.ShareQQ -> R.string.statistic_qq
    EnShareMenuType.ShareMore -> R.string.statistic_more
    EnShareMenuType.ShareWeChat -> R.string.statistic_wechat
    else -> R.string.statistic_wechat
}

/**
 * Any mode other than PUBLIC_SHARE is labelled as a private link.
 */
fun audioShareTitleRes(mode: EnAudioShareMode): Int {
    return if(mode == EnAudioShareMode.PUBLIC_SHARE) R.string.statistic_audio_link else R.string.statistic_private_link
}

/**
 * Only "ADD_FILE" and "VIDEO_TO_TEXT" get their own purchase source page. Every other type string,
 * including "RECORDER", is attributed to RECORD_AND_TRANSLATING.
 */
fun buySourcePageOf(fileType: String): EnBuySourcePage = when (fileType) {
    "ADD_FILE"-> EnBuySourcePage.IMPORT_AUDIO
    "VIDEO_TO_TEXT"-> EnBuySourcePage.VIDEO_TO_TEXT
  else ->EnBuySourcePage.RECORD_AND_TRANSLATING
}

fun openBuyPageForTranslate(activity: Activity?, @StringRes hdCashierTitle:Int, mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType, sourcePage: EnBuySourcePage) {

    // A null activity ends the call at once, so no pay page is requested.
    activity ?: return
    val fileTranslateType= mEnTranslateType.translateTypeTitleRes()
    val aNameRes=enSubItemSourceType.subItemSourceTitleRes()
    // The arguments go in this order: cashier title, translate-type title, source title, then
    // source page.
    activity.gotoPayWithResources( hdCashierTitle, fileTranslateType, aNameRes, sourcePage)
}
/**
 * The cashier title comes from operateTitleRes, so an unknown ID shows as to-text. The source page
 * is fixed to RECORD_AND_TRANSLATING whatever the type string is.
 */
fun openBuyPageForOperate(activity: Activity?, operateId:Int, mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) {
    activity ?: return
    val fileTranslateType = mEnTranslateType.translateTypeTitleRes()
    val aNameRes = enSubItemSourceType.subItemSourceTitleRes()
    activity.gotoPayWithResources(
        operateTitleRes(operateId),
        fileTranslateType,
        aNameRes,
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

fun openBuyPageForShare(activity: Activity?, type:EnShareMenuType, mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType, sourcePage: EnBuySourcePage) {
    activity ?: return
    // The cashier title is the full share-menu title, not the short one from
    // shareMenuShortTitleRes.
    val hdCashierTitleRes =type.shareMenuTitleRes()
    val fileTranslateType= mEnTranslateType.translateTypeTitleRes()
    val aNameRes=enSubItemSourceType.subItemSourceTitleRes()
    activity.gotoPayWithResources(  hdCashierTitleRes,fileTranslateType, aNameRes,sourcePage)
}

/**
 * IDs follow operateTitleRes: 1 is to-text, 2 is cloud save and 4 is private link. Any other ID
 * records nothing.
 */
fun trackVipLimitCancel(activity: Activity,operateId:Int) {
    when (operateId) {
        1 -> trackTask(activity, R.string.statistic_files_to_text_cancel)
        2 -> trackTask(activity, R.string.statistic_files_cloud_save_cancel)
        4 -> trackTask(activity, R.string.statistic_files_share_private_link_cancel)
    }
}
/**
 * This uses the same ID scheme as trackVipLimitCancel but reports the OK event. Unknown IDs record
 * nothing.
 */
fun trackVipLimitOk(activity: Activity,operateId:Int) {
    when (operateId) {
        1 -> trackTask(activity, R.string.statistic_files_to_text_ok)
        2 -> trackTask(activity, R.string.statistic_files_cloud_save_ok)
        4 -> trackTask(activity, R.string.statistic_files_share_private_link_ok)
    }
}

/**
 * The first- and second-level labels are fixed to file share and file detail. Only the third-level
 * name varies.
 */
fun trackAudioDetailShare(context: Context, @StringRes hdName: Int) {
    trackHdEventButtonClick(context,
        R.string.statistic_file_share,
        R.string.statistic_file_detail, hdName)
}


/**
 * This delegates with statistic_empty as the second-level label, for clicks that have no sub-area.
 */
fun trackFileFragmentButtonClick(context: Context, isFileFragment: Boolean, @StringRes hdName: Int) {
    trackFileFragmentButtonClickDetailed(
        context, isFileFragment, R.string.statistic_empty, hdName)
}

fun trackFileFragmentButtonClickDetailed(context: Context, isFileFragment: Boolean, @StringRes hdAName: Int, @StringRes hdName: Int) {
    trackHdEventButtonClick(context,
        if(isFileFragment) R.string.statistic_library_title else R.string.statistic_main_fragment,
        hdAName, hdName)
}

/**
 * The second-level label is fixed to file operate, so only the page and the button name vary.
 */
fun trackFileOperate(context: Context, isFileFragment: Boolean, @StringRes hdName: Int) {
    trackHdEventButtonClick(context,
        if(isFileFragment) R.string.statistic_library_title else R.string.statistic_main_fragment,
        R.string.statistic_file_operate, hdName)
}

/**
 * This matches trackFileOperate, except the first-level label is always file detail instead of a
 * fragment choice.
 */
fun trackAudioReviewFileOperate(activity: AudioReviewActivity, @StringRes hdName: Int) {
    trackHdEventButtonClick(activity,
        R.string.statistic_file_detail,
        R.string.statistic_file_operate, hdName)
}

/**
 * The arguments and the call are the same as in trackFileFragmentButtonClickDetailed.
 */
fun trackFileFragmentEvent(context: Context, isFileFragment: Boolean, @StringRes hd_aname: Int, @StringRes hd_name: Int) {
    trackHdEventButtonClick(context,
        if(isFileFragment) R.string.statistic_library_title else R.string.statistic_main_fragment,
        hd_aname, hd_name)
}
