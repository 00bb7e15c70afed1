/*
 * Bundles an FFmpeg argument array with its listener, so a request can be stored and started
 * later.
 */
package com.solnero.androidrecorder.module.main.util.file

import com.solnero.mediakits.fftools.FFmpegCmd

data class FfmpegRunnerBean(
    val commands: Array<String>,
    val onHandleListener: FFmpegCmd.OnCmdListener
)
