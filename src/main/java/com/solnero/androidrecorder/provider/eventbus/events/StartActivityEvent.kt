/*
 * Describes an activity launch for the screen observing the emitter's class. It holds a target
 * class, an Intent, or both, set through chainable setters that return this. equals and hashCode
 * use the same fields, namely emitter, startActivityClass, newTask, flags and intent, so equal
 * events hash alike.
 */
package com.solnero.androidrecorder.provider.eventbus.events

import android.content.Intent

class StartActivityEvent(override val emitter: Any) : BaseViewEvent() {
    var startActivityClass: Class<*>? = null
        private set
    var intent: Intent? = null
        private set

    var finishCurrent = false
        private set
    var isNewTask = false
        private set

    var flags: Int = 0
        private set


    fun setStartActivityClass(startActivityClazz: Class<*>): StartActivityEvent {
        startActivityClass = startActivityClazz
        return this
    }

    fun setFinishCurrent(value: Boolean): StartActivityEvent {
        finishCurrent = value
        return this
    }

    fun setIntent(intent: Intent): StartActivityEvent {
        this.intent = intent
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass rejects null and other classes, including subclasses, which lets the
        // cast below always succeed.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as StartActivityEvent

        if (emitter != other.emitter) {
            return false
        }
        if (startActivityClass != other.startActivityClass) {
            return false
        }
        if (newTask != other.newTask) {
            return false
        }
        if (flags != other.flags) {
            return false
        }
        // Intent does not override equals, so this compares references. Two events holding
        // separate but identical Intents are therefore unequal.
        return intent == other.intent
    }

    var newTask = false
        private set

    override fun hashCode(): Int {
        // This uses the usual 31-multiplier fold, where a null startActivityClass or intent adds
        // 0. An event with neither set therefore hashes from emitter, newTask and flags alone.
        var result = emitter.hashCode()
        result = 31 * result + (startActivityClass?.hashCode() ?: 0)
        result = 31 * result + newTask.hashCode()
        result = 31 * result + flags
        result = 31 * result + (intent?.hashCode() ?: 0)
        return result
    }


}
