/*
 * Serves as the follow-up that OnAudioStereoSeparationAction hands to requestStoragePermissions.
 * It stores a separation-mode audio-file-type use case in the fragment's transient data provider,
 * then opens audio file selection.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.usecase.AudioFileTypeUseCase
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.gotoAudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 音频分离
 **/
internal class OnAudioStereoSeparationTypeAction(
    private val outer: OnAudioStereoSeparationAction,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val fileSelectType = AudioFileSelectType.AUDIO_STEREO_SEPARATION
        outer.fragment.transientDataProvider.putUseCase(AudioFileTypeUseCase(fileSelectType))
        // Receives the same select type placed in the stored use case, so both carry the
        // separation mode.
        gotoAudioFileSelectActivity(activity, fileSelectType)

    }
}
