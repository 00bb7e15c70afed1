/*
 * Wraps one HdPlayer and publishes its duration and position, in seconds, as LiveData. Seeks are
 * converted between seconds and 0 to 100 percent of the player's duration, and every real seek
 * also updates positionLiveData. While the seek bar is dragged, previewSeek only moves the shown
 * position, and finishSeek seeks the player. prepare loads the file and the speed level inside the
 * caller's scope. updateDuration starts playback if it is idle, then publishes the duration.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.player.setSpeedByLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Description : 这里是播放相关
 */
class PlayerModel {

    private var player: HdPlayer = HdPlayer()
    val durationLiveData = MutableLiveData(0f)
    val positionLiveData = MutableLiveData(0f)

    fun getCurrentPosition() = player.getPosition()
    fun getDuration() = player.getDuration()

    /**
     * The result is truncated, so 30 s of 120 s gives 25. A duration of 0 gives 0 instead of
     * dividing by zero.
     */
    fun toPercent(curSecond: Float): Int = if (getDuration() > 0) {
        (curSecond * 100 / getDuration()).toInt()
    } else {
        0
    }

    fun getProgress() = toPercent(getCurrentPosition())

    fun prepare(scope: CoroutineScope, mAudioFilePath: String, speed: Int): Job = scope.launch {

        player.setMusicPath(mAudioFilePath)

        player.setSpeedByLevel(speed)
    }

    fun isPlaying(): Boolean = player.isPlaying()

    fun pause() {
        player.pause()
    }

    /**
     * During playback the new file resumes at the same position. For example, at 42.5 s it stops,
     * loads the file, then plays from 42.5.
     */
    fun setAudioPath(mAudioFilePath: String) {
        if (!player.isPlaying()) {
            player.setMusicPath(mAudioFilePath)
        } else {
            val position = getCurrentPosition()
            player.stop()
            player.setMusicPath(mAudioFilePath)
            player.playFrom(position)
        }
    }

    /**
     * This steps back 10 s and clamps at 0, so 4 s gives 0.
     */
    fun rewind(): Float {
        val target = (getCurrentPosition() - 10f).coerceAtLeast(0f)
        seekTo(target)

        return target
    }

    /**
     * This steps forward 10 s and clamps at the duration, so 115 of 120 gives 120.
     */
    fun fastForward(): Float {
        val target = (getCurrentPosition() + 10f).coerceAtMost(getDuration())
        seekTo(target)

        return target
    }

    fun seekToPercent(@FloatRange(from = 0.0, to = 100.0) progress: Float) {
        val position = getCurrentPosition()
        val target = getDuration() * progress / 100f

        // Positions are compared as whole seconds. At 60.7 s, 50 percent of 120 s gives a target
        // of 60, so no seek happens.
        if (position.toLong() != target.toLong()) {
            seekTo(target)
        }
    }

    /** While the seek bar is dragged only the shown position follows it; the player seeks on release. */
    fun previewSeek(progress: Int) {
        updatePosition(getDuration() * progress / 100f)
    }

    fun finishSeek(progress: Int) {
        seekToPercent(progress.toFloat())
    }

    /**
     * This uses setValue, so it must run on the main thread.
     */
    fun seekTo(curSecond: Float) {
        player.seekTo(curSecond)
        positionLiveData.value = curSecond
    }

    fun setMuted(state: Boolean) {
        player.setAutoRepeat(state)
    }

    fun updatePosition(curSecond: Float) {
        positionLiveData.value = curSecond
    }

    fun setSpeed(@IntRange(from = 0, to = 5) level: Int) {
        player.setSpeedByLevel(level)
    }

    fun updateDuration() {
        if (!player.isPlaying()) {
            player.play()
        }
        durationLiveData.value = getDuration()
    }

    fun stop() {
        player.stop()
    }
}
