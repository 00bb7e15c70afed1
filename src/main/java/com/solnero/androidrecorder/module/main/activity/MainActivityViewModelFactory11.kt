/*
 * Adapts an activity into a Function0 that yields its default ViewModelProvider.Factory.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory11(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Nothing is stored; the factory is fetched from the activity on every call.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
