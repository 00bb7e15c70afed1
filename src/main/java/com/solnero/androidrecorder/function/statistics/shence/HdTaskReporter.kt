/*
 * Times one run of a task and reports its result once through HdSensorsUtil.trackTask, using the
 * hdAName given at construction. An onTaskStart overload records the start time, stores a name
 * built from file extensions and clears the reported flag. The first onTaskCancel, onTaskComplete
 * or onTaskFail after that sends the elapsed seconds and the result, and any later end call is
 * ignored until the next start.
 */
package com.solnero.androidrecorder.function.statistics.shence

import android.os.SystemClock
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdTaskResult
import java.io.File

class HdTaskReporter(var hdAName: String) {
    /**
     * Stays 0 until a start call, so an end call made before any start reports the whole time
     * since boot.
     */
    private var start = 0L
    private var hdTaskName = ""
    /**
     * Guards the three end methods so that one run produces at most one event.
     */
    private var reported = false

    private fun getHdTaskElapsed(): Float {
        val elapsed = SystemClock.elapsedRealtime() - start
        // Converts milliseconds to seconds: an elapsed time of 2500 ms is reported as 2.5f.
        return elapsed.toFloat() / 1000
    }

    fun onTaskCancel() {
        if (reported) return
        reported = true
        HdSensorsUtil.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Cancelled, HdContextProperties())
    }

    fun onTaskComplete() {
        if (reported) return
        reported = true
        HdSensorsUtil.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Success, HdContextProperties())
    }

    fun onTaskFail() {
        if (reported) return
        reported = true
        HdSensorsUtil.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Fail, HdContextProperties())
    }

    fun onTaskStart(file: File) {
        onTaskStart(file.getExtensionLowCase())
    }

    fun onTaskStart(list: List<String>) {
        // This local shadows the field, which is set only through onTaskStart(String). The
        // extensions are joined with "+": ["a.mp3", "b.WAV"] gives "mp3+wav", and an empty list
        // gives "".
        var hdTaskName = ""
        list.forEach {
            hdTaskName += if (hdTaskName.isEmpty()) {
                File(it).getExtensionLowCase()
            } else {
                "+" + File(it).getExtensionLowCase()
            }
        }
        onTaskStart(hdTaskName)
    }

    fun onTaskStart(file: File, destFile: File) {
        // Source and target extensions are joined with "-", so a.mp3 to b.wav gives "mp3-wav".
        onTaskStart(file.getExtensionLowCase() + "-" + destFile.getExtensionLowCase())
    }

    /**
     * Every start overload ends here. Calling it again before an end call restarts the clock and
     * replaces the name, so the earlier run is never reported.
     */
    fun onTaskStart(hdTaskName: String) {
        reported = false
        start = SystemClock.elapsedRealtime()
        this.hdTaskName = hdTaskName
    }

}
