/*
 * Fans view callbacks out to every registered ViewCallbackObserver in registration order. An
 * observer is also added to the Lifecycle only if withLifecycle was called before register;
 * observers registered earlier are never added. dispatch reaches every observer, while
 * handleBackPress can stop early.
 */
package com.solnero.androidrecorder.provider.eventbus.viewemitter

import androidx.lifecycle.Lifecycle

class ViewCallbackEmitter {
    companion object {
    }

    private val observers: MutableList<ViewCallbackObserver> = mutableListOf()
    private var lifecycle: Lifecycle? = null

    fun register(viewCallbackObserver: ViewCallbackObserver) {
        lifecycle?.addObserver(viewCallbackObserver)
        observers.add(viewCallbackObserver)
    }

    fun withLifecycle(lifecycle: Lifecycle): ViewCallbackEmitter {
        this.lifecycle = lifecycle
        return this
    }

    enum class ViewCallback {
        ON_HIDDEN,
        ON_UNHIDDEN,
        ON_ACTIVITY_RESULT,
        ON_BACK_PRESS,
        ON_KEY_DOWN
    }

    // Returns true as soon as an observer consumes the back press (its onBackPressed returns false).
    fun handleBackPress(viewCallBack: ViewCallback): Boolean {
        for (observer in observers) {
            // For any other callback type every observer is skipped and the result is false; with
            // no observers it is false too.
            if (viewCallBack == ViewCallback.ON_BACK_PRESS) {
                if (!observer.onBackPressed()) {
                    return true
                }
            }
        }
        return false
    }

    fun dispatch(viewCallBack: ViewCallback, any: Any?) {
        for (observer in observers) {
            when (viewCallBack) {
                // The payload must be an ActivityResult here, or a KeyDownResult for ON_KEY_DOWN,
                // or the cast throws; ON_BACK_PRESS reaches every observer and ignores their
                // return values.
                ViewCallback.ON_ACTIVITY_RESULT -> observer.onActivityResult(any as ActivityResult)
                ViewCallback.ON_BACK_PRESS -> observer.onBackPressed()
                ViewCallback.ON_KEY_DOWN -> observer.onKeyDown(any as KeyDownResult)
                else -> {
                }
            }
        }
    }
}
