/*
 * Abstract RxJava observer that leaves onNext, onError and the other callbacks to subclasses. It
 * adds a reusable ProgressDialogB and a stored subscription, which dispose() can cancel only after
 * setDisposable has been called.
 */
package com.solnero.androidrecorder.network.request.base

import android.content.Context
import androidx.annotation.StringRes
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class ProgressRxObserver<T> : Observer<T>{

    private var disposable: Disposable? = null
    private var progressDialog:ProgressDialogB? = null

    fun dispose(){
        disposable?.dispose()
    }

    fun showProgress(context: Context,@StringRes content:Int) {
        // The dialog is built once with the first context and reused, so a later call with a
        // different context still shows the first dialog; its percentage bar is hidden.
        if(progressDialog == null)progressDialog = ProgressDialogB(context)
        progressDialog?.setProgressVisible(false)
        progressDialog?.setContent(content)
        progressDialog?.let { showDialogSafely(it) }
    }

    fun dismissProgress() {
        dismissDialogSafely(progressDialog)
    }

    fun setDisposable(disposable: Disposable?){
        this.disposable = disposable
    }

}
