/*
 * Observer for share errors: each emitted value is cast to Throwable, logged, and shown as a toast
 * with its app-exception message.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.lifecycle.Observer
import com.solnero.androidrecorder.exception.toAppException
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.toast.ToastUtils

class AudioReviewActivitySubscribeAudioShareModelObserver<T : Any?> : Observer<T>{
    override fun onChanged(t: T?) {
        // The cast throws if a value that is not a Throwable, null included, is emitted.
        val exception = t as Throwable
        LOG.e("GotoActivityUtil", "audioShareModel  error: ${exception.message}")
        ToastUtils.showFilteredText(exception.toAppException().message)
    }
}
