/*
 * Starts audio playback selection. It records an AUDIO_PLAYBACK use case in the owning fragment's
 * transient data provider, then opens the audio file selection screen for the given activity with
 * that type.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.usecase.AudioFileTypeUseCase
import com.solnero.androidrecorder.module.gotoAudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class ToolsFragmentAudioPlaybackAction(
    private val ownerCallback: OnAudioPlaybackAction,
    private val activity: MainActivity
) : Function0<Unit> {

    /**
     * Unlike the other tool callbacks, this makes no permission request. The fragment is reached
     * through ownerCallback.
     */
    override fun invoke() {
        val type = AudioFileSelectActivity.AudioFileSelectType.AUDIO_PLAYBACK
        // The use case is stored before navigating, so the provider already holds the playback
        // type when the selection screen is launched.
        ownerCallback.fragment.transientDataProvider.putUseCase(AudioFileTypeUseCase(type))
        gotoAudioFileSelectActivity(activity, type)
    }
}
