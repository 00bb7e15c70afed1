/*
 * Reports one recording's hd task result as a file event with its duration in seconds. It also
 * reports a limit event while isTimeExpired(0) is false.
 */
package com.solnero.androidrecorder.module.main.statistic

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import java.io.File

class RecorderHdEventFileReporter {
    /**
     * The file name comes from the clock at construction, so every report from one instance
     * carries the same name.
     */
    private val audioFile = File("", System.currentTimeMillis().toString() + ".mp3")
    fun reportEvent(
        context: Context,
        recordDuration: Int,
        result: HdTaskResult
    ) {
        // Integer division truncates milliseconds to whole seconds, e.g. 2500 ms reports 2.
        trackHdEventFileWithDuration(context,
            R.string.statistic_voice_translate,
            R.string.statistic_empty,
            HdIO.Input,
            audioFile,
            recordDuration / 1000,
            result)
        // The limit event reuses the same seconds value and is skipped once isTimeExpired(0)
        // returns true.
        if (!ProfileApp.getInstance().isTimeExpired(0)) {
            trackHdEventFileLimit(context,
                R.string.statistic_limit_name,
                R.string.statistic_voice_translate,
                recordDuration / 1000)
        }
    }
}
