/*
 * Adapts an activity into a supplier of its ViewModelStore.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore2(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Each call goes back to the activity for the store.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
