/*
 * Carries one-off screen requests (dialogs, dialog dismissals, permission requests, activity start
 * and finish, toasts) from the code that emits them to whichever observer registered for the
 * emitter's class. Each event type has its own PublishSubject. A post method pushes an event into
 * its subject, and the matching observe method returns that subject filtered by
 * isEventForViewModel. The subjects are hot, so an observer gets only events posted after it
 * subscribes, and anything posted while no one listens is dropped. The singleton scope makes every
 * poster and observer share the same subjects.
 */
package com.solnero.androidrecorder.provider.eventbus

import com.solnero.androidrecorder.provider.eventbus.events.BaseViewEvent
import com.solnero.androidrecorder.provider.eventbus.events.DialogDismissEvent
import com.solnero.androidrecorder.provider.eventbus.events.DialogEvent
import com.solnero.androidrecorder.provider.eventbus.events.FinishActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.PermissionEvent
import com.solnero.androidrecorder.provider.eventbus.events.StartActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.ToastEvent

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ViewEventBusProvider @Inject constructor() {

    /**
     * Keeping one subject per event type means each observe method sees only its own kind of event
     * and needs no cast.
     */
    private val finishActivitySubject: PublishSubject<FinishActivityEvent> =
        PublishSubject.create()
    private val startActivitySubject: PublishSubject<StartActivityEvent> = PublishSubject.create()
    private val toastSubject: PublishSubject<ToastEvent> = PublishSubject.create()
    private val dialogSubject: PublishSubject<DialogEvent> = PublishSubject.create()
    private val dialogDismissSubject: PublishSubject<DialogDismissEvent> =
        PublishSubject.create()

    private val permissionSubject: PublishSubject<PermissionEvent> = PublishSubject.create()

    // An event belongs to the view model whose class is the class of the event's emitter.
    fun isEventForViewModel(event: BaseViewEvent, viewModelClass: Class<*>): Boolean {
        // This compares class names, not Class objects or subtypes, so only the exact runtime
        // class matches. For example, an event emitted by an instance of a subclass of
        // viewModelClass returns false here.
        return viewModelClass.name == event.source.javaClass.name
    }

    fun observeDialog(viewModelClass: Class<*>): Observable<DialogEvent> {
        // Each call builds a new filtered stream, and several observers may subscribe at once.
        // Every subscriber gets every matching event rather than a share of them.
        return dialogSubject.filter {
            isEventForViewModel(it, viewModelClass)
        }
    }

    fun observeDialogDismiss(viewModelClass: Class<*>): Observable<DialogDismissEvent> {
        return dialogDismissSubject.filter {
            isEventForViewModel(it, viewModelClass)
        }
    }

    fun observePermission(viewModelClass: Class<*>): Observable<PermissionEvent> {
        return permissionSubject.filter {
            isEventForViewModel(it, viewModelClass)
        }
    }

    fun observeFinishActivity(viewModelClass: Class<*>): Observable<FinishActivityEvent> {
        return finishActivitySubject.filter {
            isEventForViewModel(it, viewModelClass)
        }
    }

    fun observeStartActivity(viewModelClass: Class<*>): Observable<StartActivityEvent> {
        return startActivitySubject.filter {
            isEventForViewModel(it, viewModelClass)
        }
    }

    fun observeToast(viewModelClass: Class<*>): Observable<ToastEvent> {
        return toastSubject.filter {
            isEventForViewModel(it, viewModelClass)
        }
    }

    fun postDialog(dialogEvent: DialogEvent) {
        // onNext hands the event straight to the current subscribers on the posting thread unless
        // an observer switches threads. With no subscriber, the event is lost.
        dialogSubject.onNext(dialogEvent)
    }

    fun postDialogDismiss(dialogDismissEvent: DialogDismissEvent) {
        dialogDismissSubject.onNext(dialogDismissEvent)
    }

    fun postPermission(permissionEvent: PermissionEvent) {
        permissionSubject.onNext(permissionEvent)
    }

    fun postFinishActivity(finishActivityEvent: FinishActivityEvent) {
        finishActivitySubject.onNext(finishActivityEvent)
    }

    fun postStartActivity(startActivityEvent: StartActivityEvent) {
        startActivitySubject.onNext(startActivityEvent)
    }

    fun postToast(toastEvent: ToastEvent) {
        toastSubject.onNext(toastEvent)
    }
}
