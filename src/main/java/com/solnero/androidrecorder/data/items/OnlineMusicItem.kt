package com.solnero.androidrecorder.data.items

import com.solnero.androidrecorder.function.file.FileConfigManager
import java.io.File

/**
 * 在线背景音乐: a track on the music server, at extPath + musicName, of the given size text. Once
 * downloaded it sits in the background folder under the same path.
 */
class OnlineMusicItem(val extPath: String, val musicName: String, val size: String) {
    var isPlaying = false

    var savePath: String = FileConfigManager.getBackgroundDir() + extPath + musicName

    /** 4 once the file is on disk. */
    var downloadStatus = 0

    val isDownloaded: Boolean
        get() = musicName.isNotEmpty() && File(savePath).isFile
}
