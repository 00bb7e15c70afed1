/*
 * Turns a tap on a tools-screen entry into two side effects. The tapped entry is wrapped in a
 * ToolsFragmentClick use case and stored in the TransientDataProvider, and a statistics event is
 * recorded for it. handleClick is the only public entry point. It stores the use case first and
 * then calls trackClick, which picks the statistics call and string resource for each enum value.
 * The injected activity context is held behind a Lazy and read through getContext when tracking.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.content.Context

import androidx.hilt.lifecycle.ViewModelInject

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.provider.TransientDataProvider

import dagger.hilt.android.qualifiers.ActivityContext

/**
 * Receives the activity-scoped context rather than the application context, so statistics calls
 * are made with the screen's activity as their context.
 */
class ToolsFragmentViewModel @ViewModelInject constructor(
    @ActivityContext _context: Context,
    private val transientDataProvider: TransientDataProvider,
) : BaseViewModel() {

    /**
     * The lambda only returns the constructor argument it captured, so reading value yields that
     * same context every time.
     */
    private val context: Lazy<Context> = lazy { _context }

    /**
     * The use case is stored before tracking runs, so it is already in the provider even if the
     * tracking call throws. Every enum value reaches putUseCase, including values that trackClick
     * leaves untracked.
     */
    fun handleClick(click: EnToolsFragmentClick) {
        transientDataProvider.putUseCase(ToolsFragmentClick(click))
        trackClick(getContext(), click)
    }

    /**
     * Maps each tracked entry to exactly one statistics call. Most entries go through trackTask
     * with a single entry-specific string resource. The five entries from RecorderPrompt to
     * SimultaneousInterpretation instead use trackHdEventButtonClick, passing statistic_tool and
     * statistic_empty first and the entry-specific resource last.
     */
    private fun trackClick(context: Context, click: EnToolsFragmentClick) {
        when (click) {
            EnToolsFragmentClick.VoiceTranslate -> trackTask(
                context,
                R.string.statistic_tools_voice_translator
            )
            EnToolsFragmentClick.Recorder -> trackTask(
                context,
                R.string.statistic_tools_recorder
            )
            EnToolsFragmentClick.VideoToAudio -> trackTask(
                context,
                R.string.statistic_tools_video_to_audio
            )
            EnToolsFragmentClick.TextToVoice -> trackTask(
                context,
                R.string.statistic_tools_text_to_voice
            )
            EnToolsFragmentClick.VideoToText -> trackTask(
                context,
                R.string.statistic_tools_video_to_text
            )
            EnToolsFragmentClick.RecorderPrompt -> trackHdEventButtonClick(context, R.string.statistic_tool, R.string.statistic_empty,
                R.string.statistic_recorder_prompt
            )
            EnToolsFragmentClick.ImgToText -> trackHdEventButtonClick(context, R.string.statistic_tool, R.string.statistic_empty,
                R.string.statistic_image_to_text
            )
            EnToolsFragmentClick.ImgToAudio -> trackHdEventButtonClick(context, R.string.statistic_tool, R.string.statistic_empty,
                R.string.statistic_image_to_audio
            )
            EnToolsFragmentClick.VoiceChangerRecorder -> trackHdEventButtonClick(context, R.string.statistic_tool, R.string.statistic_empty,
                R.string.statistic_voice_changer
            )
            EnToolsFragmentClick.SimultaneousInterpretation -> trackHdEventButtonClick(context, R.string.statistic_tool, R.string.statistic_empty,
                R.string.statistic_sim_interpretation
            )
            EnToolsFragmentClick.AudioConversion -> trackTask(
                context,
                R.string.statistic_tools_video_conversion
            )
            EnToolsFragmentClick.AudioMerge -> trackTask(
                context,
                R.string.statistic_tools_merge
            )
            EnToolsFragmentClick.AudioSplit -> trackTask(
                context,
                R.string.statistic_tools_split
            )
            EnToolsFragmentClick.AudioCut -> trackTask(
                context,
                R.string.statistic_tools_cut
            )
            EnToolsFragmentClick.AudioMixing -> trackTask(
                context,
                R.string.statistic_tools_mixing
            )
            EnToolsFragmentClick.AudioExtractApm -> trackTask(
                context,
                R.string.statistic_tools_extract_apm
            )
            EnToolsFragmentClick.AudioExtractHumanVoice -> trackTask(
                context,
                R.string.statistic_tools_extract_human_voice
            )
            EnToolsFragmentClick.AudioChangeVoice -> trackTask(
                context,
                R.string.statistic_tools_change_voice
            )
            EnToolsFragmentClick.RecordAndTranslating -> trackTask(
                context,
                R.string.statistic_tools_record_and_translating
            )
            // Enum values not named in this when fall to the empty else branch below and record no
            // statistics event. A new value needs its own branch here to be tracked.
            EnToolsFragmentClick.ImportExternalAudio -> trackTask(
                context,
                R.string.statistic_tools_import_external_audio
            )
            else -> {}
        }
    }

    private fun getContext(): Context {
        return context.value
    }
}
