/*
 * Each setter changes fields of the AudioInfoItem held by a FileExtItem. It reads the object with
 * getAudioInfoItem, sets the wave graph path, the tag path or the max volume, and hands the object
 * back through setAudioInfoItem. The get, change, set order lets the item hold the new values.
 */
package com.solnero.androidrecorder.function.db.utils.ext

import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem

/**
 * 音频信息类DbUtil
 */
object AudioInfoItemDbUtil {
    private const val TAG = "AudioInfoItemDbUtil"

    @JvmStatic
    fun setWaveGraphPath(item: FileExtItem, waveGraphPath: String) {
        val audioInfoItem = item.getAudioInfoItem()
        audioInfoItem.wgPath = waveGraphPath
        item.setAudioInfoItem(audioInfoItem)
    }

    @JvmStatic
    fun setTagPath(item: FileExtItem, tagPath: String) {
        val audioInfoItem = item.getAudioInfoItem()
        audioInfoItem.tagPath = tagPath
        item.setAudioInfoItem(audioInfoItem)
    }

    @JvmStatic
    fun setAudioInfo(item: FileExtItem, waveGraphPath: String, tagPath: String, maxVolume: Long) {
        val audioInfoItem = item.getAudioInfoItem()
        audioInfoItem.wgPath = waveGraphPath
        audioInfoItem.tagPath = tagPath
        // maxV is a Float, so the Long volume is converted here. This setter and setMaxVolume
        // write the same field.
        audioInfoItem.maxV = maxVolume.toFloat()
        item.setAudioInfoItem(audioInfoItem)
    }

    @JvmStatic
    fun setMaxVolume(item: FileExtItem, maxVolume: Float) {
        val audioInfoItem = item.getAudioInfoItem()
        audioInfoItem.maxV = maxVolume.toFloat()
        item.setAudioInfoItem(audioInfoItem)
    }
}
