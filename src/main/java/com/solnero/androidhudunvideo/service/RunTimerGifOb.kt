/*
 * Process-wide stopwatch for GIF capture that ticks every 50 ms and pushes elapsed milliseconds to
 * observers through a Postman. The Handler binds to the looper of the thread that first touches
 * this object, and all ticks run there. Counting stops just past timeLimit, but ticks and
 * notifications continue until reset removes the runnable.
 */
package com.solnero.androidhudunvideo.service

import android.os.Handler

import com.solnero.androidhudunvideo.observer.Observable
import com.solnero.androidhudunvideo.observer.Observer
import com.solnero.androidhudunvideo.observer.Postman

/**
 * 秒表单例
 */
object RunTimerGifOb {

    /**
     * 时间经过（毫秒）
     */
    var elapsedTime:Long = 0

    /**
     * 限制最大时间
     */
    val timeLimit:Long = 10 * 1000

    /**
     * 手柄
     */
    private val handler = Handler()

    /**
     * 观察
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
        // Removing the runnable first keeps repeated starts from running two loops; elapsedTime is
        // not cleared here, so only reset returns it to zero.
        handler.removeCallbacks(timeRunnable)
        handler.post(timeRunnable)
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
            // Example: at 10000 the check passes and the value becomes 10050; after that it stays
            // at 10050 on every tick.
            if (elapsedTime <= timeLimit) {
                elapsedTime += 50
            }
            // Observers are notified from a separate posted message, after this tick has
            // rescheduled itself; an exception from an observer is logged and does not stop the
            // loop.
            handler.post {
                try {
                    observable.notifyObservers(elapsedTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Reschedules unconditionally; only removeCallbacks in reset, startTimer or
            // resumeTimer ends or restarts the loop.
            handler.postDelayed(this, 50)
        }
    }

    /**
     * 恢复计时
     */
    fun resumeTimer() {
        // Same steps as startTimer, so counting continues from the current elapsedTime.
        handler.removeCallbacks(timeRunnable)
        handler.post(timeRunnable)
    }

    /**
     * 重置
     */
    fun reset() {
        //取消runnable
        handler.removeCallbacks(timeRunnable)
        //重置
        elapsedTime = 0
        //通知观察者重置数值
        observable.notifyObservers(0L)
    }


}
