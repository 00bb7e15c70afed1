/*
 * Base class for bus events; source returns the emitter, which is used for routing.
 */
package com.solnero.androidrecorder.provider.eventbus.events

abstract class BaseViewEvent {
    abstract val emitter: Any
    val source: Any
        get() {
            return emitter
        }
}
