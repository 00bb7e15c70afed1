/*
 * Keeps registered observers in insertion order and hands each message to all of them
 * synchronously, in that order.
 */
package com.solnero.androidhudunvideo.observer

class Postman : Observable{

    private val  observers:ArrayList<Observer> = ArrayList()

    override fun removeObserver(observer: Observer) {
        // Duplicates are allowed, and removal drops only the first match.
        observers.remove(observer)
    }

    override fun notifyObservers(message: Long) {
        observers.forEach {
            it.onTick(message)
        }
    }

    override fun addObserver(observer: Observer) {
        observers.add(observer)
    }
}
