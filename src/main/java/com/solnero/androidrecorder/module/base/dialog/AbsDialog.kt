/*
 * Holds every Rx subscription that subclasses add through addDisposable and drops them all
 * together when the fragment is destroyed.
 */
package com.solnero.androidrecorder.module.base.dialog

import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * DialogFragment基类，订阅随对话框销毁而释放
 */
abstract class AbsDialog : DialogFragment() {

    private val compositeDisposable = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        // clear() disposes the current subscriptions but leaves the container usable, so later
        // addDisposable calls still work.
        compositeDisposable.clear()
        super.onDestroy()
    }
}
