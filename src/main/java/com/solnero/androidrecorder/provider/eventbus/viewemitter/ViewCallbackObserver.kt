/*
 * Observer callbacks with no-op defaults; by default onBackPressed returns true, leaving the back
 * press unconsumed.
 */
package com.solnero.androidrecorder.provider.eventbus.viewemitter

import androidx.lifecycle.LifecycleObserver

interface ViewCallbackObserver : LifecycleObserver {
    fun onBackPressed(): Boolean {
        return true
    }

    fun onActivityResult(results: ActivityResult?) {
    }

    fun onKeyDown(keyDownResult: KeyDownResult?) {
    }
}
