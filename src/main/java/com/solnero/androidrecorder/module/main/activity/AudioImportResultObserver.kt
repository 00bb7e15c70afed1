/*
 * Clears the import cache on every audio import result, then shows a stored-in-file toast on
 * SUCCESS or an import-failed toast on FAIL.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.lifecycle.Observer

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.AudioOperateResult
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.util.file.clearImportCache
import com.solnero.androidrecorder.view.toast.ToastUtils

object AudioImportResultObserver : Observer<AudioOperateResult> {
    override fun onChanged(result: AudioOperateResult) {

        // 进行导入后清除一次导入缓存
        clearImportCache()

        // The cache is cleared before this check, so it also runs for result values that fall into
        // the empty else branch and show no toast.
        when (result.result) {
            EnAudioOperateResult.SUCCESS -> {
                ToastUtils.showTextRes(R.string.toast_imt_audio_is_stored_int_file)
            }
            EnAudioOperateResult.FAIL -> {
                ToastUtils.showTextRes(R.string.toast_audio_import_failed)
            }
            else -> {
            }
        }
    }
}
