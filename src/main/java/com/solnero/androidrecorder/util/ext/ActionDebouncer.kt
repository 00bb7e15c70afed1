package com.solnero.androidrecorder.util.ext

import android.os.SystemClock

/**
 * A small debouncer that remembers the last execution time to reduce accidental double clicks.
 */
internal class ActionDebouncer(private val action: () -> Unit) {
    private var lastClickTime: Long = 0L

    fun runIfReady() {
        val now = SystemClock.elapsedRealtime()
        // A call within 600 ms of the previous one is dropped, yet still restarts the 600 ms
        // window.
        val ready = now - lastClickTime > 600
        lastClickTime = now
        if (ready) {
            action()
        }
    }

    companion object
}
