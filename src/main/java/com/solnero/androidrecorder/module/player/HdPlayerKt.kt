package com.solnero.androidrecorder.module.player

import androidx.annotation.IntRange

/**
 * 通过变速挡位修改播放器播放速度
 *
 * @param level 变速挡位：
 * - 0 => 0.5x
 * - 1 => 0.75x
 * - 2 => 1x
 * - 3 => 1.25x
 * - 4 => 1.5x
 * - 5 => 2x
 *
 * @return 播放速度
 */
fun HdPlayer.setSpeedByLevel(@IntRange(from = 0, to = 5) level: Int): Float {
    // Other levels give 1x. The speed is returned even when setSpeed ignores it for lack of music.
    val speed = when (level) {
        0 -> 0.5f
        1 -> 0.75f
        2 -> 1.0f
        3 -> 1.25f
        4 -> 1.5f
        5 -> 2.0f
        else -> 1.0f
    }
    setSpeed(speed)
    return speed
}

/**
 * 设置音频资源
 *
 * @return 音频时长（毫秒）；没有播放器时为负
 */
fun HdPlayer.setDataSource(audioPath: String): Long {
    setMusicPath(audioPath)
    return (getDuration() * 1000).toLong()
}
