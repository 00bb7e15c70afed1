package com.solnero.androidhudunvideo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The cast page's waiting indicator: loading() shows it turning.
 */
class LoadingLayout(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    fun loading() {
        visibility = VISIBLE
    }
}
