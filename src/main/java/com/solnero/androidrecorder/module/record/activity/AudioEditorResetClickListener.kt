package com.solnero.androidrecorder.module.record.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.toast.ToastUtils
import kotlinx.coroutines.launch

internal class AudioEditorResetClickListener(private val activity: AudioEditorActivity) : View.OnClickListener {
    /**
     * Restores the defaults: whole part selected, volume 100, no fade-in or fade-out, then the
     * audio reloads.
     */
    override fun onClick(v: View?) {
        AudioEditorActivity.resetEditState(activity)
        AudioEditorActivity.binding(activity).scopeView.reset()
        AudioEditorActivity.binding(activity).ivCheckboxSaveSelectPart.isChecked = true
        AudioEditorActivity.binding(activity).seekBarVolume.progress = 100
        AudioEditorActivity.binding(activity).seekBarFadein.progress = 0
        AudioEditorActivity.binding(activity).seekBarFadeout.progress = 0
        ToastUtils.showTextResource(R.string.audio_edit_reset_tips)
        // Runs in lifecycleScope, so the reload is cancelled when the activity is destroyed.
        activity.lifecycleScope.launch { activity.reloadAudio() }
    }
}
