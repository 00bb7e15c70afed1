/*
 * Process-wide stopwatch that adds 500 ms per tick and pushes the total to observers through a
 * Postman, on the looper of the thread that first uses this object. The paused flag and
 * removeCallbacks together end the tick loop. startTimer and resumeTimer keep the accumulated
 * time, and reset sets paused, clears the time and sends 0 to observers directly.
 */
package com.solnero.androidhudunvideo.service

import android.os.Handler

import com.solnero.androidhudunvideo.observer.Observable
import com.solnero.androidhudunvideo.observer.Observer
import com.solnero.androidhudunvideo.observer.Postman

/**
 * 秒表单例
 */
object RunTimerOb {
    /**
     * 时间经过
     */
    var elapsedTime:Long = 0

    /**
     * 是否暂停
     */
    private var paused = false

    /**
     * 手柄
     */
    private val handler = Handler()

    /**
     * 观察者
     */
    private var observable: Observable = Postman()

    /**
     * 添加观察者
     *
     * @param observer 观察者
     */
    fun addObserver(observer: Observer) {
        observable.addObserver(observer)
    }

    /**
     * 开始计时
     */
    fun startTimer() {
        // elapsedTime is kept, so starting after a pause continues the count; only reset zeroes
        // it.
        paused = false
        handler.post(timeRunnable)
    }

    /**
     * 暂停定时器
     */
    fun pauseTimer() {
        // The flag also makes any run that is already executing skip its reschedule, so the loop
        // ends even if removeCallbacks had nothing queued to remove.
        paused = true
        handler.removeCallbacks(timeRunnable)
    }

    /**
     * 删除观察者
     *
     * @param observer 观察者
     */
    fun removeObserver(observer: Observer) {
        observable.removeObserver(observer)
    }

    /**
     * 计时runnable
     */
    private val timeRunnable: Runnable = object : Runnable {
        override fun run() {
            // While paused, run returns without rescheduling, so the loop ends until startTimer or
            // resumeTimer posts it again.
            if (!paused) {
                // Example: three ticks after a start from zero give 1500, delivered to observers
                // as a Long.
                elapsedTime += 500
                handler.post {
                    try {
                        observable.notifyObservers(elapsedTime)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                handler.postDelayed(this, 500)
            }
        }
    }

    /**
     * 继续定时器
     */
    fun resumeTimer() {
        // Same steps as startTimer; the name only marks the caller's intent.
        paused = false
        handler.post(timeRunnable)
    }

    /**
     * 重置
     */
    fun reset() {
        //暂停
        paused = true
        //取消runnable
        handler.removeCallbacks(timeRunnable)
        //重置
        elapsedTime = 0
        //通知观察者重置数值
        observable.notifyObservers(0L)
    }
}
