/*
 * Stores the start delay and speed level in private SharedPreferences and drives a Handler that
 * moves the ScrollView 1 px per tick. startScroll saves both values, sets the tick interval from
 * the level, clears pending messages and posts message 0 after the delay. Each handled message
 * then posts message 1, and this chain runs until stopScroll removes both codes or the level is 0.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.widget.ScrollView
import com.solnero.androidrecorder.util.LOG
import java.util.concurrent.TimeUnit

class RecorderFastScroller(context: Context, private val scrollView: ScrollView) {
    private val preferences: SharedPreferences = context.getSharedPreferences("RecorderAutoScroller", Context.MODE_PRIVATE)
    private val scrollHandler: ScrollHandler = ScrollHandler(scrollView)

    private class ScrollHandler(private val scrollView: ScrollView) : Handler() {
        private var scrollPx = 1
        private var scrollLevel = 1

        private var delayMs: Long = 50

        private var lastScrollTime: Long = 0

        init {
            lastScrollTime = SystemClock.elapsedRealtime();
        }

        fun setScrollLevel(value: Int) {
            scrollLevel = value
            // The interval is 1000 / (level * 2) ms. Level 10 gives 50 ms, which is 20 px per
            // second, and level 1 gives 500 ms. Level 0 gives 0, so handleMessage neither scrolls
            // nor reschedules.
            delayMs = if (scrollLevel == 0) {
                0
            } else {
                (1000.0f / (scrollLevel * 2)).toLong()
            }
            LOG.e("RecorderAutoScroller", "config delayScrollALineMs:" + delayMs);
        }

        //在主线程中运行的,不要进行 耗时操作
        override fun handleMessage(msg: Message) {
            if (delayMs <= 0) {
                super.handleMessage(msg)
                return;
            }
            scrollView.scrollBy(0, scrollPx)
            val time = delayMs - (SystemClock.elapsedRealtime() - lastScrollTime)
            //实际 可能超时来 时间偏小
            val boundTime = time.coerceAtLeast(delayMs);
            val delayTime = if (boundTime >= 0) {
                boundTime
            } else {
                0
            }
            removeMessages(1)
            sendEmptyMessageDelayed(1, delayTime)
            lastScrollTime = SystemClock.elapsedRealtime()
            super.handleMessage(msg)
        }

    }

    fun getDelaySecond(): Int {
        return preferences.getInt("scroll.delaySecond", 5)
    }

    private fun saveSettings(delaySecond: Int, scrollHeightPx: Int) {
        preferences.edit().let {
            it.putInt("scroll.delaySecond", delaySecond)
            it.putInt("scroll.scrollHeightPx", scrollHeightPx)
            it.apply()
        }
    }

    fun getScrollHeightPx(): Int {
        return preferences.getInt("scroll.scrollHeightPx", 10)
    }

    fun stopScroll() {
        scrollHandler.removeMessages(0)
        scrollHandler.removeMessages(1)
    }

    fun setDelaySecond(value: Int) {
        preferences.edit().putInt("scroll.delaySecond", value).apply()
    }

    fun setScrollHeightPx(value: Int) {
        preferences.edit().putInt("scroll.scrollHeightPx", value).apply()
    }

    //startScroll 可以重复调用/调整参数
    fun startScroll(delaySecond: Int, scrollLevel: Int) {
        LOG.e("RecorderAutoScroller", "startScroll delaySecond:" + delaySecond + "   scrollLevel:" + scrollLevel + " ");
        saveSettings(delaySecond, scrollLevel)
        scrollHandler.setScrollLevel(scrollLevel)
        // Clearing both message codes means each call starts the full delay again, replacing any
        // running chain.
        scrollHandler.removeMessages(0)
        scrollHandler.removeMessages(1)

        Message.obtain(scrollHandler, 0).also {
            scrollHandler.sendMessageDelayed(it, TimeUnit.SECONDS.toMillis(delaySecond.toLong()))
        }
    }

    companion object {

    }
}
