/*
 * Wraps an activity so its ViewModelStore can be requested later.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore6(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Nothing is stored here; each call reads the activity's property.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
