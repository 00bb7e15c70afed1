/*
 * Opens the files-merge screen in AUDIO_MIXING mode, with no permission request and nothing
 * written to the transient data provider.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.gotoAudioFilesMergeActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class ToolsFragmentAudioMixingAction(private val activity: MainActivity) :
    Function0<Unit> {
    override fun invoke() {
        // The first boolean is true here, where the merge action passes false; the other arguments
        // match.
        gotoAudioFilesMergeActivity(activity, AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING, "", true, false)
    }
}
