/*
 * Function0 wrapper that hands out an activity's ViewModelStore.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore4(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Read only when invoked, and again on each call.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
