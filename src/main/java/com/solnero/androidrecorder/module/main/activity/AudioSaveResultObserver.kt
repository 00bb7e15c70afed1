/*
 * Turns each audio save result into a toast: a saved-to-file-library message on SUCCESS, an
 * extract-failed message on FAIL, and nothing for any other value.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.lifecycle.Observer

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.AudioOperateResult
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.view.toast.ToastUtils

object AudioSaveResultObserver : Observer<AudioOperateResult> {
    override fun onChanged(result: AudioOperateResult) {
        // Only the toast depends on the result here, and no cache or other state is touched.
        when (result.result) {
            EnAudioOperateResult.SUCCESS -> {
                ToastUtils.showTextRes(R.string.toast_saved_to_file_lib)
            }
            EnAudioOperateResult.FAIL -> {
                ToastUtils.showTextRes(R.string.video_audio_error_extract_fail)
            }
            else -> {
            }
        }
    }
}
