/*
 * Binding adapter that sets a TextView's text size, read as sp units.
 */
package com.solnero.androidhudunvideo.view.binding

import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("textSize")
fun setTextSize(textView: TextView, size: Float) {
    textView.textSize = size
}
