package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 音频环绕声效
 **/
internal class OnAudioStereoSurroundAction(
    val fragment: ToolsFragment
) : (MainActivity) -> Unit {
    /**
     * The surround step starts only through requestStoragePermissions, never directly from here.
     */
    override fun invoke(activity: MainActivity) {
        fragment.permissionModel.requestStoragePermissions(
            activity,
            OnAudioStereoSurroundTypeAction(this, activity)
        )
    }
}
