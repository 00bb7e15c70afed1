/*
 * Handles a click by showing the audio_cannot_audition_tips string as a toast, ignoring the view,
 * so one object serves any view.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.toast.ToastUtils

internal object AudioEditorAuditionClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtils.showTextResource(R.string.audio_cannot_audition_tips)
    }
}
