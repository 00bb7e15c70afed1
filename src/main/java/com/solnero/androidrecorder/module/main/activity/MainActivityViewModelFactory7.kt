/*
 * Function0 that hands back the wrapped activity's default ViewModelProvider.Factory on request.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory7(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Evaluated on each invoke, never when the wrapper is created.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
