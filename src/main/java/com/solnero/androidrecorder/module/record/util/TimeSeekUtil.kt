/*
 * Holds one LiveData and nothing else. New observers receive only the latest value.
 */
package com.solnero.androidrecorder.module.record.util

import androidx.lifecycle.MutableLiveData

/**
 * 播放进度跳转：seekProgressLiveData 为目标进度（百分比），由回放页观察后让播放器跳转
 */
class TimeSeekUtil {
    val seekProgressLiveData = MutableLiveData<Int>()
}
