/*
 * No-argument function object returning the wrapped activity's default ViewModelProvider.Factory.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory15(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * The result is fetched on each call and not kept here.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
