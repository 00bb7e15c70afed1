/*
 * Carries toast text or a string resource id, set through chainable setters, with an empty string
 * and 0 as defaults.
 */
package com.solnero.androidrecorder.provider.eventbus.events

class ToastEvent(override val emitter: Any) : BaseViewEvent() {
    var message = ""
        private set
    var messageResId = 0
        private set

    fun setMessageResId(strId: Int): ToastEvent {
        messageResId = strId
        return this
    }

    /**
     * Only message and messageResId are compared, so toasts from different emitters with the same
     * content are equal. hashCode folds the same two fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ToastEvent

        if (message != other.message) return false
        if (messageResId != other.messageResId) return false

        return true
    }

    fun setMessage(message: String): ToastEvent {
        this.message = message
        return this
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + messageResId
        return result
    }


}
