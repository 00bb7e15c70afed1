package com.welbetec.framekt.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /**
     * true while a launchRequest block runs; BaseVMActivity subclasses show a loading dialog from it.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    private val scope = MainScope()

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    /**
     * Runs on the main thread, and it is cancelled when the view model is cleared.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch { block() }
    }

    /**
     * Like launch, with loadingLiveData true until the block ends, whether it ends normally or not.
     */
    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch {
            loadingLiveData.value = true
            try {
                block()
            } finally {
                loadingLiveData.value = false
            }
        }
    }
}
