/*
 * Logs each emitted value's message and shows a filtered toast from its app-exception form,
 * casting the value to Throwable first.
 */
package com.solnero.androidrecorder.module.main.fragment

import androidx.lifecycle.Observer
import com.solnero.androidrecorder.exception.toAppException
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.toast.ToastUtils

internal class FileFragmentAudioShareErrorObserver<T> : Observer<T> {
    override fun onChanged(t: T) {
        // Any value that is not a Throwable makes this cast throw ClassCastException.
        t as Throwable
        LOG.e("FileFragment", "audioShareModel  error: ${t.message}")
        ToastUtils.showFilteredText(t.toAppException().message)
    }
}
