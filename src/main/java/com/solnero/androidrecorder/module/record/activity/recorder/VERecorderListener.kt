/*
 * Adapts the recording SDK's message listener into app-side updates. Status reports go through
 * updateStatus, which drops repeats, stores the new value, posts it to LiveData and forwards it to
 * the optional callback. Microphone buffers are turned into a loudness value by processBuffer and
 * sent to the same callback. Duration reports only go to durationLiveData. The callback can be
 * given at construction or replaced later through setCallback.
 */
package com.solnero.androidrecorder.module.record.activity.recorder

import androidx.lifecycle.MutableLiveData
import com.pridaria.audio.core.RecSdkManager
import com.solnero.androidrecorder.function.recorder.enums.EnRecordStatus
import com.solnero.androidrecorder.util.LOG
import java.util.concurrent.atomic.AtomicReference

class VERecorderListener(
    private var callback: VERecorderCallback? = null,
) : RecSdkManager.RecSdkMessageListener {
    private val statusLiveData = MutableLiveData(EnRecordStatus.STATUS_NO_READY)
    private val status = AtomicReference<EnRecordStatus>(EnRecordStatus.STATUS_NO_READY)
    val durationLiveData = MutableLiveData(0)

    private fun updateStatus(status: EnRecordStatus) {
        // A repeated status is ignored, so the callback fires only when the status actually
        // changes.
        if (status == this.status.get()) {
            return
        }

        this.status.set(status)
        // postValue lets this update come from a non-main thread.
        statusLiveData.postValue(status)
        callback?.onStatusChanged(status)
    }

    private fun notifyVolume(volume: Double) {
        callback?.onVolumeChanged(volume)
    }

    fun setCallback(callback: VERecorderCallback?) {
        this.callback = callback
    }

    override fun onGetRecordStatus(durationMs: Int) {
        durationLiveData.postValue(durationMs)
    }

    override fun onMICData(buffer: ShortArray, length: Int) {
        // Only the samples read are measured.
        processBuffer(buffer.copyOf(length), ::notifyVolume)
    }

    override fun onAppData(buffer: ShortArray, length: Int) {
    }

    override fun onRecordBegin() {
        updateStatus(EnRecordStatus.STATUS_START)
    }

    /**
     * Failure and success both end in STATUS_STOP; only the log tells them apart.
     */
    override fun onRecordFailed(nResult: Int, msg: String?) {
        LOG.e(TAG, "onRecordFailed nResult:$nResult msg:$msg")
        updateStatus(EnRecordStatus.STATUS_STOP)
    }

    override fun onRecordSuccess() {
        LOG.e(TAG, "onRecordSuccess")
        updateStatus(EnRecordStatus.STATUS_STOP)
    }

    companion object {
        private const val TAG = "VERecorderListener"
    }
}
