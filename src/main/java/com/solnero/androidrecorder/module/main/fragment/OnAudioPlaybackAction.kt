package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 音频播放
 **/
internal class OnAudioPlaybackAction(
    val fragment: ToolsFragment
) : (MainActivity) -> Unit {
    /**
     * The follow-up action is handed to requestStoragePermissions, not run here, so that call
     * decides when it runs.
     */
    override fun invoke(activity: MainActivity) {
        fragment.permissionModel.requestStoragePermissions(
            activity,
            ToolsFragmentAudioPlaybackAction(this, activity)
        )
    }
}
