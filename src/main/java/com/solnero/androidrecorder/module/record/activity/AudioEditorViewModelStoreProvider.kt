/*
 * Returns the activity's ViewModelStore on each call, so it can be passed as a store-supplying
 * lambda.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class AudioEditorViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
