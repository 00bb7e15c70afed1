/*
 * Returns the activity's ViewModelStore on each call by delegating Function0 to getViewModelStore.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider2(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> by activity::getViewModelStore
