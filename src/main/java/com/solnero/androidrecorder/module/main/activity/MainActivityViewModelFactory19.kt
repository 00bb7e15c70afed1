/*
 * Supplies the held activity's default ViewModelProvider.Factory through a no-argument invoke.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory19(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Each call goes back to the activity; no factory is cached.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
