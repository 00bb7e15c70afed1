/*
 * After a login-status change, waits briefly and then shows or hides the empty-recognition view,
 * based on whether the recognition text is empty.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.util.LOG
import kotlinx.coroutines.delay

internal suspend fun AudioReviewActivity.onLoginStatusUiChangeDelayed(changed: Boolean){
    if (!changed) {
        return
    }
    // State "0" counts as converting, as the log says, so the refresh is skipped.
    if ("0" == mFileExtItem.state) {
        LOG.e("AudioReviewActivity", "转换中不处理")
        return
    }
    //等待200ms再执行更新操作
    delay(200L)
    showEmptyRecognizeView(mBinding.editRecognizeResult.text.isNullOrEmpty())
}
