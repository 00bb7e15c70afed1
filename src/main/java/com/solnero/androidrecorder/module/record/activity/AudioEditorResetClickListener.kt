/*
 * Handles a reset click: it clears the edit state and scope view, puts the controls back to their
 * starting values, shows a tip, then reloads the file.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.toast.ToastUtils
import kotlinx.coroutines.launch

internal class AudioEditorResetClickListener(private val activity: AudioEditorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.resetEditState()
        activity.binding.scopeView.reset()
        activity.binding.ivCheckboxSaveSelectPart.isChecked = true
        activity.binding.seekBarVolume.progress = 100
        activity.binding.seekBarFadein.progress = 0
        activity.binding.seekBarFadeout.progress = 0
        ToastUtils.showTextResource(R.string.audio_edit_reset_tips)
        // The reload is launched last, after every control is reset, and runs in lifecycleScope,
        // so it is cancelled if the activity is destroyed.
        activity.lifecycleScope.launch { activity.loadAudio(activity.filePath) }
    }
}
