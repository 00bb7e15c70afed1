/*
 * Wraps an activity as a no-argument supplier of its default ViewModelProvider.Factory.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory1(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Not cached: each call reads the activity's property at that moment.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
