/*
 * Carries only its emitter; self returns this same instance, not a copy.
 */
package com.solnero.androidrecorder.provider.eventbus.events

class FinishActivityEvent (override val emitter: Any): BaseViewEvent() {

    fun self(): FinishActivityEvent {
        return this
    }
}
