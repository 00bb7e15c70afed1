/*
 * Adds the activity's file to the VirtualAudio held in the shared Ref, turns the result into
 * waveform samples and appends them to the caller's list.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.util.AudioWaveUtil
import com.alvaza.VirtualAudio
import kotlin.jvm.internal.Ref

internal class AudioEditorLoadAudioCoroutine(
    private val activity: AudioEditorActivity,
    private val waveData: ArrayList<Float>,
    private val virtualAudio: Ref.ObjectRef<VirtualAudio>
) {
    /**
     * Returns addAll's result: true only if at least one sample was added, and earlier entries are
     * kept.
     */
    fun run(): Boolean {
        return waveData.addAll(
            AudioWaveUtil.getWaveformData(
                virtualAudio.element.addMusic(activity.filePath)
            )
        )
    }
}
