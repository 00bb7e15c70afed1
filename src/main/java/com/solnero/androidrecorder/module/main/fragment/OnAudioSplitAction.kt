package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 音频拆分
 **/
internal class OnAudioSplitAction(
    val fragment: ToolsFragment
) : (MainActivity) -> Unit {
    /**
     * As with playback, the split step starts only through withPermission.
     */
    override fun invoke(activity: MainActivity) {
        fragment.permissionModel.withPermission(
            activity,
            OnAudioSplitTypeAction(this, activity)
        )
    }
}
