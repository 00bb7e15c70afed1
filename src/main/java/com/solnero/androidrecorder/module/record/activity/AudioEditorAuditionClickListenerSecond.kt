/*
 * Behaves the same as the other audition listener: any click, from any view, shows the
 * audio_cannot_audition_tips toast.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.toast.ToastUtils

internal object AudioEditorAuditionClickListenerSecond : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtils.showTextResource(R.string.audio_cannot_audition_tips)
    }
}
