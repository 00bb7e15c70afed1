package com.welbetec.framekt.util.permission_observable

/**
 * Keeps a private list of PermissionObserver instances and implements PermissionObservable.
 */
class PermissionPostman : PermissionObservable {

    private val observers = ArrayList<PermissionObserver>()

    companion object

}
