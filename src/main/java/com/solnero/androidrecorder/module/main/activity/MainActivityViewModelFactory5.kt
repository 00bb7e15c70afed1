/*
 * Wraps an activity so its default ViewModelProvider.Factory can be requested later.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory5(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * No caching: the property is read from the activity per call.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
