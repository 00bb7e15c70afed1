/*
 * Reports analytics events for the audio file picker. Two inputs decide which string resource ids
 * are sent: a feature type (AudioFileSelectType) and a source tab (external audio or file
 * library). onReportTabEventClick logs a tab switch from a tab position, and the onReportTrackTask
 * extensions log one import-task event per feature. The trackSearchEvent extensions log a search
 * click made of a feature title, the source tab and a search label. Single-file fragments read the
 * type through getAudioFileSelectType(), while the merge fragments read selectType and handle only
 * merge, mixing and stereo synthesis, and any type a function does not list reaches an empty else
 * and sends nothing.
 */
package com.solnero.androidrecorder.module.file.statistic

import android.content.Context

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType.*
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioFragment
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment
import com.solnero.androidrecorder.module.file.fragment.FileLibraryFragment
import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment

/**
 * Turns a tab position plus a feature type into a two-level button-click event, with the feature
 * title as the first level and the source tab as the sub-label. Example: position 1 with
 * AUDIO_SPLIT sends statistic_title_audio_split with statistic_external_audio, while position 0,
 * or any value other than 1, sends statistic_file_library as the sub-label instead.
 */
internal fun onReportTabEventClick(context: Context, position: Int, type: AudioFileSelectType) {
    //来源表单 position 为 1 时是外部音频，否则是文件库，这里作为子标签名
    val sourceTitle = if (position == 1) R.string.statistic_external_audio else R.string.statistic_file_library
    // Used as an expression with no else branch, so the when must cover every AudioFileSelectType
    // constant. Adding a constant to the enum stops this from compiling until a title is mapped
    // here, unlike the functions below, whose else branches skip unknown types without any error.
    val statisticTitleAudioConvert = when (type) {
        AUDIO_CONVERSION -> R.string.statistic_title_audio_convert
        AUDIO_EDIT -> R.string.statistic_title_audio_cut
        AUDIO_SPLIT -> R.string.statistic_title_audio_split
        AUDIO_BACKGROUND -> R.string.statistic_title_audio_background
        // Merge and mixing have titles here, although the single-file import and search reporters
        // below have no branch for them.
        AUDIO_MERGE -> R.string.statistic_title_audio_merge
        AUDIO_MIXING -> R.string.statistic_title_audio_mixing
        AUDIO_EXTRACT_APM -> R.string.statistic_title_audio_extract_apm
        AUDIO_EXTRACT_HUMAN_VOICE -> R.string.statistic_title_audio_extract_human_voice
        AUDIO_CHANGE_VOICE -> R.string.statistic_title_audio_change_voice
        AUDIO_PLAYBACK -> R.string.statistic_title_audio_playback
        AUDIO_STEREO_SURROUND -> R.string.statistic_title_audio_stereo_surround
        AUDIO_STEREO_SEPARATION -> R.string.statistic_title_audio_stereo_separation
        AUDIO_STEREO_SYNTHESIS -> R.string.statistic_title_audio_stereo_synthesis
    }
    //一级标题
    //子标签名
    trackHdEventButtonClick(context, statisticTitleAudioConvert, sourceTitle)
}

/**
 * Logs the import-audio task for the external audio tab. Each listed type maps to its own
 * ..._tab_import_audio resource, and trackTask receives the hosting activity as its context.
 */
internal fun ExternalAudioFragment.onReportTrackTask() {
    // AUDIO_MERGE and AUDIO_MIXING are not listed and fall to the empty else, so this fragment
    // reports nothing for them.
    when (getAudioFileSelectType()) {
        AUDIO_CONVERSION -> {
            // activity is null when the fragment is not attached to an activity, and let then
            // skips the call, so no event is sent; every branch below uses the same guard.
            activity?.let { trackTask(it, R.string.statistic_conversion_tab_import_audio) }
        }
        AUDIO_EDIT -> {
            activity?.let { trackTask(it, R.string.statistic_edit_tab_import_audio) }
        }
        AUDIO_SPLIT -> {
            activity?.let { trackTask(it, R.string.statistic_split_tab_import_audio) }
        }
        AUDIO_BACKGROUND -> {
            activity?.let { trackTask(it, R.string.statistic_localbgm_tab_import_audio) }
        }
        AUDIO_EXTRACT_APM -> {
            activity?.let { trackTask(it, R.string.statistic_extractapm_tab_import_audio) }
        }
        AUDIO_EXTRACT_HUMAN_VOICE -> {
            activity?.let { trackTask(it, R.string.statistic_extracthumanvoice_tab_import_audio) }
        }
        AUDIO_CHANGE_VOICE -> {
            activity?.let { trackTask(it, R.string.statistic_changevoice_tab_import_audio) }
        }
        AUDIO_PLAYBACK -> {
            activity?.let { trackTask(it, R.string.statistic_playback_tab_import_audio) }
        }
        AUDIO_STEREO_SURROUND -> {
            activity?.let { trackTask(it, R.string.statistic_stereo_surround_tab_import_audio) }
        }
        AUDIO_STEREO_SEPARATION -> {
            activity?.let { trackTask(it, R.string.statistic_stereo_separation_tab_import_audio) }
        }
        AUDIO_STEREO_SYNTHESIS -> {
            activity?.let { trackTask(it, R.string.statistic_stereo_synthesis_tab_import_audio) }
        }
        else -> {
        }
    }
}

/**
 * Same mapping as the external-audio version but with ..._tab_file resources, so reports can tell
 * which tab triggered the import. Merge and mixing again fall to else and report nothing.
 */
internal fun FileLibraryFragment.onReportTrackTask() {
    when (getAudioFileSelectType()) {
        AUDIO_CONVERSION -> {
            activity?.let { trackTask(it, R.string.statistic_conversion_tab_file) }
        }
        AUDIO_EDIT -> {
            activity?.let { trackTask(it, R.string.statistic_edit_tab_file) }
        }
        AUDIO_SPLIT -> {
            activity?.let { trackTask(it, R.string.statistic_split_tab_file) }
        }
        AUDIO_BACKGROUND -> {
            activity?.let { trackTask(it, R.string.statistic_localbgm_tab_file) }
        }
        AUDIO_EXTRACT_APM -> {
            activity?.let { trackTask(it, R.string.statistic_extractapm_tab_file) }
        }
        AUDIO_EXTRACT_HUMAN_VOICE -> {
            activity?.let { trackTask(it, R.string.statistic_extracthumanvoice_tab_file) }
        }
        AUDIO_CHANGE_VOICE -> {
            activity?.let { trackTask(it, R.string.statistic_changevoice_tab_file) }
        }
        AUDIO_PLAYBACK -> {
            activity?.let { trackTask(it, R.string.statistic_playback_tab_file) }
        }
        AUDIO_STEREO_SURROUND -> {
            activity?.let { trackTask(it, R.string.statistic_stereo_surround_tab_file) }
        }
        AUDIO_STEREO_SEPARATION -> {
            activity?.let { trackTask(it, R.string.statistic_stereo_separation_tab_file) }
        }
        AUDIO_STEREO_SYNTHESIS -> {
            activity?.let { trackTask(it, R.string.statistic_stereo_synthesis_tab_file) }
        }
        else -> {
        }
    }
}

/**
 * Sends a search click from the external audio tab as three ids in this order: feature title,
 * source tab (always statistic_external_audio here), then the search label.
 */
internal fun ExternalAudioFragment.trackSearchEvent() {
    //来源表单 外部音频
    //统计需求
    when (getAudioFileSelectType()) {
        // The first four branches call trackHdEventButtonClick without a context argument, while
        // the branches from AUDIO_EXTRACT_APM onward pass activity first.
        AUDIO_CONVERSION -> {
            //音频转换
            trackHdEventButtonClick(
                R  .string.statistic_title_audio_convert,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        AUDIO_EDIT -> {
            //音频裁剪
            trackHdEventButtonClick(
                R  .string.statistic_title_audio_cut,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        AUDIO_SPLIT -> {
            //音频分割
            trackHdEventButtonClick(
                R  .string.statistic_title_audio_split,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        AUDIO_BACKGROUND -> {
            //音频换背景
            trackHdEventButtonClick(
                R  .string.statistic_title_audio_background,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        // The extract and change-voice branches use statistic_audio_* ids rather than the
        // statistic_title_audio_* ids that onReportTabEventClick uses for the same types. Their
        // search events therefore carry a different first-level resource than their tab events.
        AUDIO_EXTRACT_APM -> {
            //音轨分割
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_audio_extract_apm,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        AUDIO_EXTRACT_HUMAN_VOICE -> {
            //音轨分割
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_audio_extract_human_voice,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        AUDIO_CHANGE_VOICE -> {
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_audio_change_voice,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        // Playback and the stereo branches go back to the statistic_title_* ids that
        // onReportTabEventClick also uses.
        AUDIO_PLAYBACK->{
            trackHdEventButtonClick(
                activity ,
                R.string.statistic_title_audio_playback,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        AUDIO_STEREO_SURROUND->{
            trackHdEventButtonClick(
                activity ,
                R.string.statistic_title_audio_stereo_surround,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        // AUDIO_STEREO_SYNTHESIS has no branch in this when, so a search in that mode falls to
        // else and sends nothing from this fragment.
        AUDIO_STEREO_SEPARATION->{
            trackHdEventButtonClick(
                activity ,
                R.string.statistic_title_audio_stereo_separation,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        else -> {
        }
    }
}

/**
 * Merge-style counterpart for the external audio tab. It reads the selectType property instead of
 * calling getAudioFileSelectType() and reports only merge, mixing and stereo synthesis, ignoring
 * every other type.
 */
internal fun ExternalAudioMergeFragment.trackSearchEvent() {
    //来源表单 外部音频
    //统计需求
    when (selectType) {
        AUDIO_MERGE -> {
            //音频合并
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_audio_merge,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        AUDIO_MIXING -> {
            //音频叠加
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_audio_mixing,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        // Stereo synthesis is reported here and by the single-file import-task reporters, but not
        // by the single-file search reporters, whose when has no branch for it.
        AUDIO_STEREO_SYNTHESIS -> {
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_title_audio_stereo_synthesis,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }
        else -> {
        }
    }
}

/**
 * File-library version of the external-audio search reporter. It covers the same types with the
 * same title ids and puts statistic_file_library in the source-tab position.
 */
internal fun FileLibraryFragment.trackSearchEvent() {
    //来源表单 文件库
    //统计需求
    when (getAudioFileSelectType()) {
        // Here the conversion, cut and split branches pass activity, unlike the matching branches
        // of the external-audio version.
        AUDIO_CONVERSION -> {
            //音频转换
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_title_audio_convert,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        AUDIO_EDIT -> {
            //音频裁剪
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_title_audio_cut,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        AUDIO_SPLIT -> {
            //音频分割
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_title_audio_split,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        // Unlike the branches around it, this one passes no context argument, matching the
        // background branch of the external-audio version.
        AUDIO_BACKGROUND -> {
            //音频换背景
            trackHdEventButtonClick(
                R  .string.statistic_title_audio_background,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        AUDIO_EXTRACT_APM -> {
            //音轨分割
            trackHdEventButtonClick(
                activity ,
               R  .string.statistic_audio_extract_apm,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        AUDIO_EXTRACT_HUMAN_VOICE -> {
            //音轨分割
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_audio_extract_human_voice,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        AUDIO_CHANGE_VOICE -> {
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_audio_change_voice,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        AUDIO_PLAYBACK->{
            trackHdEventButtonClick(
                activity ,
                R.string.statistic_title_audio_playback,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        AUDIO_STEREO_SURROUND->{
            trackHdEventButtonClick(
                activity ,
                R.string.statistic_title_audio_stereo_surround,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        // As in the external-audio version, there is no stereo synthesis branch, so that type
        // reaches else and sends nothing.
        AUDIO_STEREO_SEPARATION->{
            trackHdEventButtonClick(
                activity ,
                R.string.statistic_title_audio_stereo_separation,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        else -> {
        }
    }
}

/**
 * File-library counterpart of the merge search reporter. It pairs the same three types with
 * statistic_file_library as the source tab, and all other types are ignored.
 */
internal fun FileLibraryMergeFragment.trackSearchEvent() {
    //来源表单 文件库
    //统计需求
    when (selectType) {
        AUDIO_MERGE -> {
            //音频合并
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_audio_merge,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        AUDIO_MIXING -> {
            //音频叠加
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_audio_mixing,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        // Uses statistic_title_audio_stereo_synthesis, the same id that onReportTabEventClick maps
        // for this type.
        AUDIO_STEREO_SYNTHESIS -> {
            trackHdEventButtonClick(
                activity ,
                R  .string.statistic_title_audio_stereo_synthesis,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }
        else -> {
        }
    }
}
