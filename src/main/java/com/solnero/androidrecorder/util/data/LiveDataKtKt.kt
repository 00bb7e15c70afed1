/*
 * Removes the observer only when it is non-null and the LiveData currently has at least one
 * observer; otherwise it does nothing.
 */
package com.solnero.androidrecorder.util.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.safeRemoveObserver(observer: Observer<T>?) {
    if (observer == null)
        return
    if (this.hasObservers())
        this.removeObserver(observer)
}
