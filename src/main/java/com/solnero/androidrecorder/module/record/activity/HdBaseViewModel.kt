/*
 * Base view model that runs coroutines in viewModelScope and turns their failures into
 * AppException. A failure is shown as a toast through LiveData, or it is passed to a callback that
 * the caller supplies. The UI observes toastMessage, toastMessageRes and dialogLoading. call wraps
 * one suspend function, can raise and clear the loading flag around it, and returns a Promise that
 * holds either the result or the error instead of throwing.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.exception.AppException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class HdBaseViewModel : ViewModel() {

    /**
     * Any thread can post to this, but toast never posts a null message.
     */
    val toastMessage = MutableLiveData<String?>()
    val toastMessageRes = MutableLiveData<Int>()
    val dialogLoading = MutableLiveData<Boolean>()
    /**
     * This is the default context for launch: any uncaught exception from a coroutine started
     * there becomes a toast of the wrapped message.
     */
    private val handler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                toast(AppException(exception).message)
            }
        }

    /**
     * Each call builds a new handler, so every launchWithError sends its failure to its own
     * callback and shows no toast.
     */
    private fun getHandlerError(block: ((AppException) -> Unit)): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                block(AppException(exception))
            }
        }
    }

    /**
     * This uses setValue, so it must be called on the main thread. hideLoading uses postValue and
     * works from any thread.
     */
    fun showLoading() {
        dialogLoading.value = true
    }

    fun hideLoading() {
        dialogLoading.postValue(false)
    }

    fun launch(context: CoroutineContext = handler, block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(context, block = block)

    fun launchWithError(handlerError: ((AppException) -> Unit), block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(getHandlerError(handlerError), block = block)

    /**
     * func may itself return null, so a Promise with null data and a null error still means
     * success.
     */
    suspend fun <T> call(
        loading: Boolean = false,
        toastType: ToastType = ToastType.ERROR,
        func: suspend () -> T?
    ): Promise<T> {
        if (loading) showLoading()

        try {
            val data = func()
            if (loading) hideLoading()
            return Promise(data, null)
        } catch (it: Throwable) {
            it.printStackTrace()
            // On failure the loading flag is cleared even when loading was false.
            hideLoading()

            // An existing AppException is kept as it is, so it is not wrapped a second time.
            val e = if (it is AppException) it else AppException(it)
            // Only ALL and ERROR show the error; any other ToastType fails silently and leaves the
            // error in the Promise.
            when (toastType) {
                ToastType.ALL, ToastType.ERROR ->
                    toast(e.message)
                else -> {

                }
            }

            return Promise(null, e)
        }
    }

    fun toast(message: String? = "") {
        message?.let {
            toastMessage.postValue(it)
        }
    }

    fun toastRes(messageRes: Int) {
        postToastRes(messageRes)
    }

    fun postToastRes(messageRes: Int) {
        toastMessageRes.postValue(messageRes)
    }
}
