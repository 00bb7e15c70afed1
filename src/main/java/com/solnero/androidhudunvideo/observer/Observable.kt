package com.solnero.androidhudunvideo.observer

/**
 * 定义 被观察者 需要实现的接口
 * 被观察者 一般 都会拥有 Observer 接口，这样  观察者注册到被观察者的时候，被观察者才能建立 观察者和被观察者的关系
 */
interface Observable{
    fun removeObserver(observer: Observer)
    /**
     * Each registered observer receives this value through its onTick, called synchronously on the
     * notifying thread.
     */
    fun notifyObservers(message: Long)
    fun addObserver(observer: Observer)

}
