package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.function.music.secondsToMillis
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.LOG
import com.alvaza.VirtualAudio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadAudio(activity: AudioEditorActivity) {
    val virtualAudio = VirtualAudio(activity).also {
        it.addMusic(activity.audioPath)
    }

    val list = arrayListOf<Float>()
    // Waveform decoding runs on the IO dispatcher; withContext suspends until the list is filled,
    // so the Main block below never sees a partial list.
    withContext(Dispatchers.IO) {
        list.loadWaveform(activity, virtualAudio)
    }
    // Not awaited: the waveform is drawn on Main while loading the duration below carries on.
    launch(Dispatchers.Main) {
        activity.mBinding.waveformView.setWaveform(list)
    }

    //1.2 load audio data
    activity.audioPlayer.load(activity.audioPath)
    activity.audioDurationMs = activity.audioPlayer.duration.secondsToMillis()
    // A zero or negative duration stops here, leaving the crop end, time labels and timeline
    // unset.
    if (activity.audioDurationMs <= 0) {
        return
    }
    //1.3 update ui
    activity.cropEndMs = activity.audioDurationMs
    activity.mBinding.tvEndTime.text =
        AudioTimeFormatUtil.formatDurationMillisClamped(activity.audioDurationMs)
    activity.mBinding.tvPlayDuration.text =
        AudioTimeFormatUtil.formatDurationMillisClamped(activity.audioDurationMs)
    activity.mBinding.tvOperaAddEndTime.text = AudioTimeFormatUtil.formatDurationFloatMillis(activity.cropStartMs)
    // The crop time label copies the start label, so both show cropStartMs.
    activity.mBinding.tvCropTime.text = activity.mBinding.tvOperaAddEndTime.text

    LOG.e(activity.logTag, "loadAudio mAudioDurationMs :${activity.audioDurationMs}")
    //set timeline
    activity.mBinding.timelineView.duration = activity.audioDurationMs
    activity.refreshTimeline()
}
