/*
 * Lets an activity's ViewModelStore be passed around as a Function0.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore18(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Evaluated at call time rather than when constructed.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
