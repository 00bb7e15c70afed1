/*
 * Holds an activity and returns its default ViewModelProvider.Factory whenever invoked.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory13(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Read at call time, so construction does not touch the factory.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
