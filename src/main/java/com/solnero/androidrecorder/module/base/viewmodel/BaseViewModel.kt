/*
 * Base view model holding a PublishSubject for integer signals, an optional ViewCallbackEmitter it
 * registers itself with, and a disposable set cleared when a lifecycle it observes is destroyed.
 */
package com.solnero.androidrecorder.module.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import com.solnero.androidrecorder.provider.eventbus.viewemitter.ViewCallbackEmitter
import com.solnero.androidrecorder.provider.eventbus.viewemitter.ViewCallbackObserver

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

open class BaseViewModel : ViewModel(), ViewCallbackObserver {

    /**
     * A hot subject: each subscriber gets only the values emitted after it subscribes.
     */
    val subject: PublishSubject<Int> = PublishSubject.create()
    private var viewCallbackEmitter: ViewCallbackEmitter? = null
    private val disposables = CompositeDisposable()

    open fun setViewCallbackEmitter(viewCallbackEmitter: ViewCallbackEmitter) {
        this.viewCallbackEmitter = viewCallbackEmitter
        this.viewCallbackEmitter?.register(this)
    }

    /**
     * Runs only when this object observes a lifecycle that reaches ON_DESTROY; clear() disposes
     * all subscriptions and keeps the container reusable.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearBaseLifecycleSubscriptions() {
        disposables.clear()
    }

    open fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
