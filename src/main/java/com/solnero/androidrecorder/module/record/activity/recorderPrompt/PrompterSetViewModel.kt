/*
 * Holds the font size and the scroll start delay for the settings screen. The delay buttons step
 * the delay by one within 0 to maxDelaySecond.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel

class PrompterSetViewModel : BaseViewModel() {
    private val maxDelaySecond = 10
    val fontSize = MutableLiveData<Float>()
    val liveScrollDelaySecond = MutableLiveData<Int>(10)

    fun decreaseDelaySecond() {
        // The !! holds because the field starts at 10. At a bound the value is not set again, so
        // observers do not fire.
        var intValue: Int = liveScrollDelaySecond.value!!
        if (intValue > 0) {
            intValue--
            liveScrollDelaySecond.value = intValue
        }
    }

    fun increaseDelaySecond() {
        var value: Int = liveScrollDelaySecond.value!!
        if (value < maxDelaySecond) {
            value++
            liveScrollDelaySecond.value = value
        }
    }
}
