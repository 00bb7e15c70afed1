package com.welbetec.framekt.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /**
     * true while a launchRequest block runs; BaseVMActivity subclasses show a loading dialog from it.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Runs on the main thread, and it is cancelled when the view model is cleared.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch { block() }
    }

    /**
     * Like launch, with loadingLiveData true until the block ends, whether it ends normally or not.
     */
    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            loadingLiveData.value = true
            try {
                block()
            } finally {
                loadingLiveData.value = false
            }
        }
    }
}
