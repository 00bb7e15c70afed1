package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import android.os.SystemClock
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.function.recorder.RecordParamConfig
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import java.util.concurrent.TimeUnit

class RecorderViewModel @ViewModelInject constructor(
    @ActivityContext
    _context: Context,
    profileApp: ProfileApp,
    profileRecorder: ProfileRecorder
) : BaseViewModel() {
    private val contextLazy = lazy { _context }


    /**
     * 是否启动降噪
     */
    val enabledLive = MutableLiveData(profileApp.isNsEnabled())

    /**
     * 是否点击
     */
    val clickedLive = MutableLiveData(false)

    /**
     * 当前时长
     */
    val durationLive = MutableLiveData(0L)

    /**
     * 是否静默超过3s
     */
    val silenceLive = MutableLiveData(false)

    /**
     * 是否启动
     */
    val startedLive = MutableLiveData(false)


    /**
     * 最后一次检测到声音的时间
     */
    private var lastActiveTime: Long = SystemClock.elapsedRealtime()

    private fun checkSilence() {
        // Silence is flagged only after 3000 ms with no loud sample. For example, last active at
        // 10000 and now 13000 sets it. This never clears the flag.
        if (SystemClock.elapsedRealtime() - lastActiveTime >= TimeUnit.SECONDS.toMillis(3)) {
            silenceLive.value = true
        }
    }

    /**
     * 重置
     */
    fun resetSilence() {
        lastActiveTime = SystemClock.elapsedRealtime()
        silenceLive.value = false
    }

    /**
     * 检测下音量
     */
    fun onVolumeChanged(volume: Double) {
        // Volume below volumeRatio counts as quiet. At or above it, the silence timer restarts.
        if (volume < RecordParamConfig.getVolumeRatio()) {
            checkSilence()
        } else {
            resetSilence()
        }
    }

    fun setClicked(isClicked: Boolean) {
        clickedLive.value = isClicked
    }

    private val fileNameBuilder = FileNameBuilder()

    /**
     * 文件名称
     */
    val fileNameLive = MutableLiveData(fileNameBuilder.createNewFile(File(""), "RECORDER", profileRecorder.outputFormat).nameWithoutExtension)


    val fileName: String
        get() = fileNameLive.value ?: ""

    /**
     * 更新文件名称
     */
    fun setFileName(name: String) {
        fileNameLive.value = name
    }

    /**
     * 当前时长
     */
    val duration: Long
        get() = durationLive.value ?: 0

    fun hasDurationOverSecond(): Boolean {
        val duration = durationLive.value ?: 0
        // Inclusive: exactly 1000 ms counts as over a second.
        return duration >= TimeUnit.SECONDS.toMillis(1)
    }

    fun isClicked() = clickedLive.value == true

    fun updateDuration(currentTime: Long) {
        // Strictly over 1000 ms, so exactly 1000 does not start. Once true, startedLive is never
        // set back to false here.
        if (currentTime > TimeUnit.SECONDS.toMillis(1) && startedLive.value == false) {
            startedLive.value = true
        }
        durationLive.value = currentTime
    }
}
