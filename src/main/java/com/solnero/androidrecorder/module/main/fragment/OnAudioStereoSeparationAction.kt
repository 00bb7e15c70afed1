package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 音频分离
 **/
internal class OnAudioStereoSeparationAction(
    val fragment: ToolsFragment
) : (MainActivity) -> Unit {
    /**
     * The separation step starts only through requestStoragePermissions, never directly from here.
     */
    override fun invoke(activity: MainActivity) {
        fragment.permissionModel.requestStoragePermissions(
            activity,
            OnAudioStereoSeparationTypeAction(this, activity)
        )
    }
}
