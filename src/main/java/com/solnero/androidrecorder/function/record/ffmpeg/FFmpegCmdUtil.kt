package com.solnero.androidrecorder.function.record.ffmpeg

import com.solnero.mediakits.fftools.FFmpegCmd

/**
 * Runs one FFmpeg command line; the listener hears begin, progress and end from the runner's thread.
 */
object FFmpegCmdUtil {
    fun runCommand(commands: Array<String>, listener: FFmpegCmd.OnCmdListener) {
        FFmpegCmd.execute(commands, listener)
    }
}
