/*
 * Holds permission names and a callback, both null until assigned.
 */
package com.solnero.androidrecorder.provider.eventbus.events

class PermissionEvent(override val emitter: Any) : BaseViewEvent() {
    var permissions: Array<String>? = null
    var callback: (() -> Unit)? = null


}
