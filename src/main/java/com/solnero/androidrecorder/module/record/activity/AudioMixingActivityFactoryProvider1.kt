/*
 * Returns the given activity's default ViewModel factory each time it is invoked. The factory is
 * read from the activity on every call and never cached here.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AudioMixingActivityFactoryProvider1(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
