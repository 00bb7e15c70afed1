/*
 * No-argument function object returning the held activity's ViewModelStore.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore16(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * The store is read on each invoke, not kept here.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
