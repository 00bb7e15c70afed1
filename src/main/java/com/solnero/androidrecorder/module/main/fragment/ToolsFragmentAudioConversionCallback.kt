/*
 * Opens the audio file selection screen for conversion after asking for storage access. Inside the
 * permission callback it first puts an AUDIO_CONVERSION use case into the fragment's transient
 * data provider, then navigates with that same type.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.usecase.AudioFileTypeUseCase
import com.solnero.androidrecorder.module.gotoAudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class ToolsFragmentAudioConversionCallback(private val fragment: ToolsFragment) :
    Function1<MainActivity, Unit> {
    override fun invoke(activity: MainActivity) {
        // Storing the type and navigating happen only inside the permission callback.
        fragment.permissionModel.requestStoragePermissions(activity) {
            val type = AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION
            // This must stay ahead of the navigation call, so the use case is set before the
            // selection screen starts.
            fragment.transientDataProvider.putUseCase(AudioFileTypeUseCase(type))
            gotoAudioFileSelectActivity(activity, type)
        }
    }
}
