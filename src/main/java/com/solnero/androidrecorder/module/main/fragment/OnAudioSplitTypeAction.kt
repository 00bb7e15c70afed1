/*
 * Serves as the follow-up that OnAudioSplitAction hands to requestStoragePermissions. It stores an
 * audio-file-type use case for the split mode in the fragment's transient data provider, then
 * opens audio file selection.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.usecase.AudioFileTypeUseCase
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.gotoAudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 音频拆分
 **/
internal class OnAudioSplitTypeAction(
    private val outer: OnAudioSplitAction,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val fileSelectType = AudioFileSelectType.AUDIO_SPLIT
        outer.fragment.transientDataProvider
            .putUseCase(AudioFileTypeUseCase(fileSelectType))
        // Receives the same select type already put into the stored use case, so both carry the
        // split mode.
        gotoAudioFileSelectActivity(activity, fileSelectType)

    }
}
