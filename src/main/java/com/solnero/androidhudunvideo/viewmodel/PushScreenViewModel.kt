/*
 * Binds a scanned QR identifier to the signed-in user, then pushes a URL to that screen, and
 * exposes the final ResultKT through LiveData. The push runs only if the bind succeeds, and it
 * uses the string the bind returned. A failed bind result is published unchanged, so observers see
 * whichever step failed.
 */
package com.solnero.androidhudunvideo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.repository.remote.PushScreenRepository

class PushScreenViewModel(): BaseViewModel() {

    private val pushScreenRepository by lazy { PushScreenRepository() }

    private val resultLiveData = MutableLiveData<ResultKT<String>>()

    fun bindScreen(qruuid: String) {
        launchRequest {
            // This needs a logged-in user: a null UserLiveData value throws here, inside the
            // request.
            val userInfo = UserLiveData.getInstance().value!!
            // Because value is set directly rather than posted, this block must run on the main
            // thread.
            getResultLiveData().value = pushScreenRepository.bindUuid(qruuid, userInfo.username)
                .let {
                    if (it is ResultKT.Success) {
                        pushScreenRepository.pushUrl(
                            it.data,
                            userInfo.username
                        )
                    } else {
                        it
                    }
                }
        }
    }

    fun getResultLiveData(): MutableLiveData<ResultKT<String>> {
        return resultLiveData
    }
}
