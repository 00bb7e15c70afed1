/*
 * Receives recorder updates: a loudness value for each microphone buffer and each change of record
 * status.
 */
package com.solnero.androidrecorder.module.record.activity.recorder

import com.solnero.androidrecorder.function.recorder.enums.EnRecordStatus

interface VERecorderCallback {
    fun onVolumeChanged(volume: Double)
    fun onStatusChanged(status: EnRecordStatus)
}
