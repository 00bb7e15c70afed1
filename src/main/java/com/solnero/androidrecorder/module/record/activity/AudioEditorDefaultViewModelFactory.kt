/*
 * Returns the activity's default ViewModelProvider.Factory on each call, so the activity can be
 * passed wherever a factory-producing lambda is expected.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class AudioEditorDefaultViewModelFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
