package com.solnero.androidrecorder.module.base.activity

import android.app.Activity

import androidx.annotation.StringRes

import com.solnero.androidrecorder.view.toast.ToastUtils

/**
 * The Activity (receiver or first argument) is not used. Each overload only forwards to a
 * different ToastUtils method.
 */
fun showToastRes(activity: Activity?, @StringRes msg: Int) {
    ToastUtils.showTextResId(msg)
}

fun Activity.showToast(msg: String?){
    ToastUtils.showFilteredText(msg)
}
fun Activity.showSingleToast(msg: String?){
    ToastUtils.showNonBlankText(msg)
}

fun showSingleToastRes(activity: Activity?, @StringRes msg: Int) {
    ToastUtils.showTextResource(msg)
}
