/*
 * Returns the activity's own ViewModelStore when invoked, so the ViewModels it yields are scoped
 * to that activity.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AudioMixingActivityStoreProvider2(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
