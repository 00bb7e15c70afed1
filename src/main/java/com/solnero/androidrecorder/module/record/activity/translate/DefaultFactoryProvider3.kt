/*
 * Supplies the activity's default ViewModel factory on each call by delegating Function0 to the
 * activity's getDefaultViewModelProviderFactory.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultFactoryProvider3(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> by activity::getDefaultViewModelProviderFactory
