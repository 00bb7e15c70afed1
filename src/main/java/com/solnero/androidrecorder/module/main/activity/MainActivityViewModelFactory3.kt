/*
 * Turns an activity into a Function0 producing its default ViewModelProvider.Factory.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory3(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Nothing is fetched until invoke runs, and every call fetches again.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
