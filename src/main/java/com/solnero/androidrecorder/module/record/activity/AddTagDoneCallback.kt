/*
 * Shows the add_tag_done string resource as a toast each time the wave view reports that a tag was
 * added.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView

private object AddTagDoneCallback : VoiceLineWaveView.AddTagCallback {
    override fun onTagAdded() {
        ToastUtils.showTextResource(R.string.add_tag_done)
    }
}
