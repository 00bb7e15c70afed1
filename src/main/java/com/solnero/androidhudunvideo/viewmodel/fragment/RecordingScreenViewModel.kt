/*
 * Fetches cloud activity data and, on success, stores it in MyApplication, posts it to
 * cloudActivityLiveData and sends an empty event on the CloudActivityCode bus. On failure it waits
 * one second and calls itself again, which starts a new coroutine, until retryCount passes 20.
 */
package com.solnero.androidhudunvideo.viewmodel.fragment

import androidx.lifecycle.MutableLiveData
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.model.entity.CloudActivity
import com.solnero.androidhudunvideo.model.repository.remote.CloudActivityRemoteRepository
import com.solnero.androidhudunvideo.model.repository.remote.InitRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay

class RecordingScreenViewModel : BaseViewModel() {
    val cloudActivityLiveData = MutableLiveData<CloudActivity?>()
    val flagLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val cloudActivityRepository = CloudActivityRemoteRepository()
    private val initRepository by lazy { InitRepository() }
    private var retryCount: Int = 0 // 当前重试次数

    fun fetchCloudActivity(){
        launch {
            val result = cloudActivityRepository.getCloudActivity()
            when (result) {
                is ResultKT.Success -> {
                    retryCount = 0 // 重置重试计数器
                    MyApplication.cloudActivity = result.data
                    cloudActivityLiveData.value = result.data
                    //更新全局的数据
                    LiveEventBus.get<Any>("CloudActivityCode").post("")
                }
                is ResultKT.Error -> {
                    // The first failure makes the count 1, so the check allows 20 delayed retries,
                    // or 21 requests in all; only a success resets the count.
                    retryCount++
                    if (retryCount<=20) {
                        delay(1000)
                        fetchCloudActivity()
                    }
                }
            }
        }
    }
}
