package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 音频拆分
 **/
internal class OnAudioSplitAction(
    val fragment: ToolsFragment
) : (MainActivity) -> Unit {
    /**
     * As with playback, the split step starts only through requestStoragePermissions.
     */
    override fun invoke(activity: MainActivity) {
        fragment.permissionModel.requestStoragePermissions(
            activity,
            OnAudioSplitTypeAction(this, activity)
        )
    }
}
