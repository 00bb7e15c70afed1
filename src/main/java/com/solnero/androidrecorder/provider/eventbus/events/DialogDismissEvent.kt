/*
 * Carries only its emitter; the bus routes it by the emitter's class.
 */
package com.solnero.androidrecorder.provider.eventbus.events

class DialogDismissEvent(override val emitter: Any) : BaseViewEvent() {
}
