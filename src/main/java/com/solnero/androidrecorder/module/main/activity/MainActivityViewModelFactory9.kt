/*
 * Adapts an activity into a supplier of its default ViewModelProvider.Factory.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory9(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Each call reads the activity's property again instead of storing it.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
