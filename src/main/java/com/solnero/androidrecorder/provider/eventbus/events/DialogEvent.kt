/*
 * Describes a dialog for the screen observing the emitter's class. It is built by chaining setters
 * that each return this same event. Every property has a private setter, so callers change it only
 * through these methods. Fields never set keep their defaults: empty strings, a null callback, and
 * false for cancelable.
 */
package com.solnero.androidrecorder.provider.eventbus.events

import androidx.annotation.ColorRes

import com.solnero.androidrecorder.view.dialog.OkCancelDialog

class DialogEvent(override val emitter: Any) : BaseViewEvent() {
    /**
     * Defaults to false, so the dialog is not cancelable unless setCancelable(true) is called.
     */
    var cancelable: Boolean = false
        private set

    /**
     * Stays null unless setCallback is called.
     */
    var callback: OkCancelDialog.OkCancelDialogCallback? = null
        private set
    var title = ""
        private set
    var content = ""
        private set
    private var leftButtonStrId = 0
    var leftButtonText = ""
        private set
    var rightButtonText = ""
        private set
    /**
     * Stays -1 unless setColorId is called, so a reader can tell whether a color was given.
     */
    var colorId: Int = -1
        private set


    fun setCancelable(cancelable: Boolean): DialogEvent {
        this.cancelable = cancelable
        return this
    }


    fun setCallback(callback: OkCancelDialog.OkCancelDialogCallback): DialogEvent {
        this.callback = callback
        return this
    }

    fun setTitle(title: String): DialogEvent {
        this.title = title
        return this
    }

    fun setContent(content: String): DialogEvent {
        this.content = content
        return this
    }

    fun setLeftButtonStrId(leftBtnStrId: Int): DialogEvent {
        this.leftButtonStrId = leftBtnStrId
        return this
    }

    fun setLeftButtonText(leftBtnText: String): DialogEvent {
        this.leftButtonText = leftBtnText
        return this
    }

    fun setRightButtonText(rightBtnText: String): DialogEvent {
        this.rightButtonText = rightBtnText
        return this
    }

    fun setColorId(@ColorRes colorId: Int): DialogEvent {
        this.colorId = colorId
        return this
    }


}
