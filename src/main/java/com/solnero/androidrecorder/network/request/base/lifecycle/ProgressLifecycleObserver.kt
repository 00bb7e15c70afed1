/*
 * Empty abstract LiveData Observer; subclasses must implement onChanged.
 */
package com.solnero.androidrecorder.network.request.base.lifecycle

import androidx.lifecycle.Observer

abstract class ProgressLifecycleObserver<T> : Observer<T>
