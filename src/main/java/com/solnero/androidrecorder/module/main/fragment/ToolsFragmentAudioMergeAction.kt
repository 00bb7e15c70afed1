/*
 * Opens the merge screen directly, with no permission request and no stored use case, passing
 * AUDIO_MERGE and fixed remaining arguments.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.gotoAudioFilesMergeActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class ToolsFragmentAudioMergeAction(private val activity: MainActivity) :
    Function0<Unit> {
    override fun invoke() {
        // Differs from the mixing action only in the type and the first boolean, which is false
        // here.
        gotoAudioFilesMergeActivity(activity, AudioFileSelectActivity.AudioFileSelectType.AUDIO_MERGE, "", false, false)
    }
}
