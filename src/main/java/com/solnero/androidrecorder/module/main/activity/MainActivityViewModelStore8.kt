/*
 * Supplies the held activity's ViewModelStore through a no-argument invoke.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore8(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * The store is fetched at call time, never at construction.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
