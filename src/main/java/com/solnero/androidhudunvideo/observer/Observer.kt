/*
 * Callback contract for receiving a time value on each tick.
 */
package com.solnero.androidhudunvideo.observer

/**
 * 观察者，接收被观察者发出的时间消息
 */
interface Observer {
    fun onTick(time:Long)
}
