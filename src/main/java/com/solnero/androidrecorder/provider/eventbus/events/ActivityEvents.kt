package com.solnero.androidrecorder.provider.eventbus.events

/**
 * The view events a screen handles; a screen overrides the ones it takes, the rest do nothing.
 */
interface ActivityEvents {
    fun onFinishActivityEvent(finishActivityEvent: FinishActivityEvent) {}

    fun onStartActivityEvent(event: StartActivityEvent) {}

    fun onToastEvent(event: ToastEvent) {}

    fun onDialogEvent(dialogEvent: DialogEvent) {}

    fun onDialogDismissEvent(dialogDismissEvent: DialogDismissEvent) {}
}
