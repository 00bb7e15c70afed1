/*
 * Wraps an activity as a Function0 returning its ViewModelStore.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore12(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Nothing is cached; every call reads the activity's store.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
