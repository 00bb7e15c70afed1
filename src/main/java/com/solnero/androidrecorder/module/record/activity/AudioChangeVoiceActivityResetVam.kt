/*
 * Rebuilds the player's effect chain on the IO dispatcher, updates the duration label, and resumes
 * playback if the play button shows playing.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.function.music.secondsToMillis
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AudioChangeVoiceActivity.resetVam() = withContext(Dispatchers.IO) {
    // 音效组合：音调 + 变声 + 速度
    val pitchVal = tone
    // The player is reset, the music reconfigured and re-added, then rebuilt; each player call is
    // skipped if player is null.
    player.player?.reset()
    player.music.setSpeed(speed, false)
    player.music.setMusicFilter(filterType, tone + 0.5f)
    player.player?.addMusic(player.music)
    player.player?.build()
    // Duration is read after the build, converted from seconds to milliseconds, and shown on the
    // main thread.
    duration = player.getDuration().secondsToMillis()
    withContext(Dispatchers.Main) {
        binding.tvPlayDuration.text =
            AudioTimeFormatUtil.formatDurationMillisClamped(duration)
    }
    player.music.setMusicFilter(filterType, pitchVal + 0.5f)
    // The view state is read on the main thread.
    val playing = withContext(Dispatchers.Main) { binding.btnPlay.isPlaying }
    if (playing) player.play()
}
