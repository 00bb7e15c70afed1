/*
 * Binding adapters for click listeners: onQuickClick attaches the listener unchanged, and
 * onNotQuickClick routes it through DoubleClickHelper's shared 500 ms throttle.
 */
package com.solnero.androidhudunvideo.view.binding

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * android:onClick 快速点击
 */
@BindingAdapter("onQuickClick")
fun setQuickClickListener(view: View, onClickListener: View.OnClickListener?) {
    // A null listener removes the current one.
    view.setOnClickListener(onClickListener)
}

/**
 * onNotQuickClick 防抖
 */
@BindingAdapter("onNotQuickClick")
fun View.bindNotQuickClick(onClickListener: View.OnClickListener?) {
    DoubleClickHelper.setNotQuickClickListener(this, onClickListener)
}
