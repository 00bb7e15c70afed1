/*
 * A seek bar whose progress is a scroll level from 0 to 10. User drags go to the registered
 * callback, but levels set from code do not.
 */
package com.solnero.androidrecorder.view.seekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * 提词器滚动速度滑杆. The progress is the scroll level, 0 stops scrolling.
 */
class ScrollSpeedSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SeekBar(context, attrs) {
    private var changeListener: ((Int) -> Unit)? = null

    val currentProgressScrollLevel: Int
        get() = progress

    init {
        // Gives eleven levels, 0 through 10.
        max = 10
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags reach the callback, so setScrollLevelToScrollProgress doesn't
                // echo back to it.
                if (fromUser) changeListener?.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    fun setScrollLevelToScrollProgress(level: Int) {
        // SeekBar clamps progress to 0..10, so a level of 15 shows as 10.
        progress = level
    }

    fun setChangeCallbackListener(listener: ((Int) -> Unit)?) {
        changeListener = listener
    }
}
