/*
 * Starts the change-voice tool. Given the main activity, it asks the fragment's permission model
 * for storage access. Inside that request's callback, it records an AUDIO_CHANGE_VOICE use case in
 * the fragment's transient data provider and then opens the audio file selection screen with the
 * same type.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.usecase.AudioFileTypeUseCase
import com.solnero.androidrecorder.module.gotoAudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class ToolsFragmentAudioChangeVoiceCallback(private val fragment: ToolsFragment) :
    Function1<MainActivity, Unit> {
    override fun invoke(activity: MainActivity) {
        // Storing the type and navigating both sit inside the permission callback, so neither is
        // reached outside it.
        fragment.permissionModel.requestStoragePermissions(activity) {
            val type = AudioFileSelectActivity.AudioFileSelectType.AUDIO_CHANGE_VOICE
            // The use case is stored before navigating, so it already holds this type when the
            // selection screen is launched.
            fragment.transientDataProvider.putUseCase(AudioFileTypeUseCase(type))
            gotoAudioFileSelectActivity(activity, type)
        }
    }
}
