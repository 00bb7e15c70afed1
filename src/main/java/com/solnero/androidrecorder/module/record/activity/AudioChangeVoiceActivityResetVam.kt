package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.function.music.secondsToMillis
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Rebuilds the effect chain on IO. The pitch is saved first and reapplied at the end.
 */
internal suspend fun AudioChangeVoiceActivity.resetVam() = withContext(Dispatchers.IO) {
    // 音效组合：音调 + 变声 + 速度
    val pitchVal = playerManager.pitch
    // Order matters: reset, set up the music, add it, then build.
    playerManager.virtualAudio?.reset()
    playerManager.music.setSpeed(speed, false)
    playerManager.music.setMusicFilter(filterType, filterLevel + 0.5f)
    playerManager.virtualAudio?.addMusic(playerManager.music)
    playerManager.virtualAudio?.build()
    durationMillis = playerManager.durationSeconds.secondsToMillis()
    // The view is only touched on the main thread.
    withContext(Dispatchers.Main) {
        mBinding.tvPlayDuration.text =
            AudioTimeFormatUtil.formatDurationMillisClamped(durationMillis)
    }
    playerManager.setPitch(pitchVal)
    // Playback resumes only if the play button shows playing.
    if (mBinding.btnPlay.isPlaying) playerManager.play()
}
