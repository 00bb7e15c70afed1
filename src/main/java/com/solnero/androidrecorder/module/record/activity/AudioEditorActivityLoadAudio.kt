/*
 * Loads an audio file into the editor. It builds a VirtualAudio from the activity's file path and
 * fills a float list with its waveform on the IO dispatcher. It then hands that list to the wave
 * view on the main thread. Next it points the player at the same path and reads the duration. If
 * the duration is positive, it sets the end time, the time labels, the timeline and the crop
 * duration.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.function.music.secondsToMillis
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.LOG
import com.alvaza.VirtualAudio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.loadAudio(activity: AudioEditorActivity) {
    val virtualAudio = VirtualAudio(activity).also {
        it.addMusic(activity.filePath)
    }

    val list = arrayListOf<Float>()
    // withContext suspends until the list is filled, so the Main launch below always receives the
    // complete waveform.
    withContext(Dispatchers.IO) {
        list.loadWaveform(activity, virtualAudio)
    }
    // launch does not wait; the steps below carry on in the calling coroutine while the wave view
    // update is queued on the main thread.
    launch(Dispatchers.Main) {
        activity.binding.waveView.setWaveform(list)
    }

    //1.2 load audio data
    activity.player.setMusicPath(activity.filePath)
    // The player's duration goes through secondsToMillis before it is stored, so activity.duration
    // and every value derived from it are in milliseconds.
    activity.duration = activity.player.getDuration().secondsToMillis()
    // A zero or negative duration returns here, leaving endTime, the labels, the timeline and the
    // crop duration as they were.
    if (activity.duration <= 0) {
        return
    }
    //1.3 update ui
    activity.endTime = activity.duration.toFloat()
    activity.binding.tvEndTime.text =
        AudioTimeFormatUtil.formatDurationMillisClamped(activity.duration)
    activity.binding.tvPlayDuration.text =
        AudioTimeFormatUtil.formatDurationMillisClamped(activity.duration)
    activity.binding.tvOperaAddEndTime.text = AudioTimeFormatUtil.formatDurationFloatMillis(activity.endTime)
    // The crop time label copies the end label, so both show endTime.
    activity.binding.tvCropTime.text = activity.binding.tvOperaAddEndTime.text

    LOG.e(activity.tag, "loadAudio mAudioDurationMs :${activity.duration}")
    //set timeline
    activity.binding.scopeView.setDuration(activity.duration)
    // This runs last, after duration and endTime are both set.
    activity.updateCropDuration()
}

/**
 * Fills the list with the waveform of the activity's audio, through AudioEditorLoadAudioCoroutine.
 */
private fun ArrayList<Float>.loadWaveform(activity: AudioEditorActivity, virtualAudio: VirtualAudio) =
    AudioEditorLoadAudioCoroutine(activity, this, Ref.ObjectRef<VirtualAudio>().also { it.element = virtualAudio }).run()
