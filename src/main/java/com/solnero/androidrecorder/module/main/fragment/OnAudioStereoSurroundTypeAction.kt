/*
 * Serves as the follow-up that OnAudioStereoSurroundAction hands to requestStoragePermissions. It
 * stores a surround-mode audio-file-type use case in the fragment's transient data provider, then
 * opens audio file selection.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.usecase.AudioFileTypeUseCase
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.gotoAudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 音频环绕声效
 **/
internal class OnAudioStereoSurroundTypeAction(
    private val outer: OnAudioStereoSurroundAction,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val fileSelectType = AudioFileSelectType.AUDIO_STEREO_SURROUND
        outer.fragment.transientDataProvider.putUseCase(AudioFileTypeUseCase(fileSelectType))
        // Receives the same select type placed in the stored use case, so both carry the surround
        // mode.
        gotoAudioFileSelectActivity(activity, fileSelectType)

    }
}
