/*
 * Supplies the wrapped activity's ViewModelStore on demand as a no-argument function.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore10(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Read at call time, not captured at construction.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
