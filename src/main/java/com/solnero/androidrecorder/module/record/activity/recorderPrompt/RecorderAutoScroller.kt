/*
 * Defines a Handler that, on each message, scrolls its ScrollView down by scrollStep pixels and
 * posts message 1 again after delayMs, first removing any earlier pending message so only one tick
 * waits.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.os.Handler
import android.os.Message
import android.widget.ScrollView

class RecorderAutoScroller {
    private class ScrollHandler : Handler() {
        private lateinit var scrollView: ScrollView
        private var scrollStep = 0
        private var delayMs: Long = 0

        override fun handleMessage(msg: Message) {
            val dstY = scrollView.scrollY + scrollStep
            scrollView.scrollTo(0, dstY)
            removeMessages(1)
            sendEmptyMessageDelayed(1, delayMs)
            super.handleMessage(msg)
        }
    }

    companion object {

    }
}
