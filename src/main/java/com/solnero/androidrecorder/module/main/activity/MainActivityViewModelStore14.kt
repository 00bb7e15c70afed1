/*
 * Holds an activity and yields its ViewModelStore each time invoked.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore14(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Fetched per call, so construction does not touch the store.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
