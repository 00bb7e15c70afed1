/*
 * AlertDialog base that keeps the context it was built with and offers helpers to reshape its
 * window. The helpers let touches pass outside, set the default animation, fill the screen, sit at
 * the bottom or span the full width. It collects RxJava subscriptions in one CompositeDisposable
 * so owners can dispose them together. show() logs each display and logs, rather than rethrows,
 * any exception from showing.
 */
package com.solnero.androidrecorder.module.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.util.LOG
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmField

/**
 * Base Dialog
 */
abstract class BaseDialog : AlertDialog {
    @JvmField
    protected var mContext:Context

    private val compositeDisposable = CompositeDisposable()

    protected fun setOutSideClickable() {
        window?.apply {
            // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to windows behind it.
            // FLAG_WATCH_OUTSIDE_TOUCH also reports them as ACTION_OUTSIDE. Using the same value
            // as mask sets only that bit.
            setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        }
    }

    protected open fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.DialogAnimations)
    }

    protected open fun setFullScreenProgressDialog() {
        window?.apply {
            setBackgroundDrawableResource(R.color.dialog_background)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    protected open fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    protected open fun setFullWidthScreen() {
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    protected fun addSubscribe(disposable: Disposable?) {
        // A null disposable throws NullPointerException here.
        compositeDisposable.add(disposable!!)
    }

    fun clearSubscribe() {
        // clear() disposes every held subscription but leaves the composite usable for later adds.
        compositeDisposable.clear()
    }

    protected fun removeSubscribe(disposable: Disposable?) {
        // RxJava's remove also disposes the removed subscription.
        compositeDisposable.remove(disposable!!)
    }

    override fun show() {
        // Exceptions thrown while showing are logged and swallowed, so callers never see a failed
        // show.
        try {
            LOG.e("BaseDialog", "show ${javaClass.simpleName}")
            super.show()
        } catch (e: Exception) {
            LOG.e("BaseDialog", "show ${e.message}")
        }
    }

    @JvmOverloads
    constructor(context: Context, themeResId: Int = 0): super(context, themeResId) {
        mContext = context
    }

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?): super(context, cancelable, cancelListener) {
        mContext = context
    }
}
