package com.solnero.androidrecorder.module.base.activity

import android.app.Activity

import androidx.annotation.StringRes

import com.solnero.androidrecorder.view.toast.ToastUtils

/**
 * The receiver Activity is not used. Each overload only forwards to a different ToastUtils method.
 */
fun Activity.showToast(@StringRes msg: Int) {
    ToastUtils.showTextResId(msg)
}

fun Activity.showToast(msg: String?){
    ToastUtils.showFilteredText(msg)
}
fun Activity.showSingleToast(msg: String?){
    ToastUtils.showNonBlankText(msg)
}

fun Activity.showSingleToast(@StringRes msg: Int) {
    ToastUtils.showTextResource(msg)
}
