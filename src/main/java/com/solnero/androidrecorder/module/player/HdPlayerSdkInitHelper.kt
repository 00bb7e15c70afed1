package com.solnero.androidrecorder.module.player

import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.FileUtils
import com.alvaza.AlvaZa
import com.alvaza.exception.InitializeException

/**
 * 音频播放器虚拟引擎初始化。
 */
object HdPlayerSdkInitHelper {

    /**
     * Initialization errors are only logged, so callers must check AlvaZa.isInitialized()
     * afterwards.
     */
    fun initSdk() {
        try {
            if (!AlvaZa.isInitialized()) {
                AlvaZa.initialize(
                    AppContext.getContext(),
                    FileUtils.getDirPath(AppContext.getContext(), "ve"),
                    "YOUR_ALVAZA_APP_KEY",
                    "",
                    "YOUR_ALVAZA_LICENSE_CODE",
                    false
                )
            }
        } catch (e: InitializeException) {
            LOG.e("", "音频播放器初始化错误：" + e.message)
        }
    }

    /**
     * Returns the state after this call, so the call that runs initSdk returns its result.
     */
    fun ensureInitialized(): Boolean {
        val initialized = AlvaZa.isInitialized()
        if (!initialized) {
            initSdk()
        }
        return AlvaZa.isInitialized()
    }
}
