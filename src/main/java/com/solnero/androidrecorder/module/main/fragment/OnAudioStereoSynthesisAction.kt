/*
 * Opens the audio file merge screen in stereo synthesis mode right away. Unlike split, separation
 * and surround, it stores no use case and goes through no storage permission request first.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.gotoAudioFilesMergeActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 音频合成
 **/
internal class OnAudioStereoSynthesisAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // The string and both flags are fixed here and never vary between launches.
        gotoAudioFilesMergeActivity(
            activity,
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS,
            "",
            true,
            false
        )
    }
}
