/*
 * Runs FFmpeg commands one at a time through a single shared instance. When idle, start runs the
 * command at once. While a run is active, the first call only requests cancellation and does not
 * keep its command, and a later call during cancelling is stored in pendingBean. The listener
 * callbacks drive the state: begin sets isRunning, and end clears it. If the run was being
 * cancelled, end reports -10000 and then starts the stored request. Progress is dropped while
 * cancelling.
 */
package com.solnero.androidrecorder.module.main.util.file

import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegCmdUtil
import com.solnero.mediakits.fftools.FFmpegCmd

class FfmpegRunnerManager private constructor() : FFmpegCmd.OnCmdListener {

    companion object {
        private val instance = SingletonHolder.holder
        fun getInstance() = instance
    }

    private object SingletonHolder {
        val holder = FfmpegRunnerManager()
    }

    /**
     * Set only by onFfmpegHandlerBegin and cleared by onFfmpegHandlerEnd, so start's idle check
     * depends on those callbacks being delivered here.
     */
    private var isRunning: Boolean = false
    private var isCancelling = false
    private var listener: FFmpegCmd.OnCmdListener? = null
    /**
     * Holds only the newest request made while cancelling; a later call replaces an earlier one.
     */
    private var pendingBean: FfmpegRunnerBean? = null

    fun cancel() {
        isCancelling = true
        // Dropping the listener means the caller receives no end or progress callback for the
        // cancelled run.
        listener = null
        FFmpegCmd.cancel()
    }

    fun start(commands: Array<String>, onHandleListener: FFmpegCmd.OnCmdListener) {
        if (isRunning) {
            if (!isCancelling) {
                isCancelling = true;
                FFmpegCmd.cancel()
            } else {
                pendingBean = FfmpegRunnerBean(commands, onHandleListener)
            }
        } else {
            listener = onHandleListener
            // Clearing here stops a stored request from being started a second time after it has
            // been handed over.
            pendingBean = null
            FFmpegCmdUtil.runCommand(commands, onHandleListener)
        }
    }

    override fun onFfmpegHandlerBegin() {
        isRunning = true
        listener?.onFfmpegHandlerBegin()
    }

    override fun onFfmpegHandlerEnd(resultCode: Int, msg: String?) {
        if (isCancelling) {
            // a cancelled run is reported with -10000, then any queued command is started
            listener?.onFfmpegHandlerEnd(-10000, msg)
            // State is reset before the stored request is started, so that start takes the idle
            // branch instead of cancelling again.
            isCancelling = false
            isRunning = false
            listener = null

            pendingBean?.apply {
                start(commands, onHandleListener)
            }
        } else {
            listener?.onFfmpegHandlerEnd(resultCode, msg)
            listener = null
            isCancelling = false
            isRunning = false
        }
    }

    override fun onProgress(curSecond: Int, resultCode: Int) {
        if (isCancelling) return
        listener?.onProgress(curSecond, resultCode)
    }
}
