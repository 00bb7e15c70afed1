/*
 * Returns the wrapped activity's ViewModelStore whenever this function is invoked.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore20(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * No store is cached; it is read on every call.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
