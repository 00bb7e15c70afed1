package com.solnero.androidrecorder.util

import com.alvaza.Music
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.mediakits.ffmpegextent.DrawingWaveData
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * The waveform drawn for an audio file: its peaks, 10 a second, each scaled by the loudest one
 * to 0..1. Blocks while the audio is decoded, so call it off the main thread.
 */
object AudioWaveUtil {
    private const val PEAKS_PER_SECOND = 10

    fun getWaveformData(music: Music?): List<Float> {
        val path = music?.musicPath ?: return emptyList()
        val tempDir = FileConfigManager.getTempPcmDir()
        val wavePath = File(tempDir, File(path).name + ".wave").absolutePath
        val waveData = DrawingWaveData(path, wavePath, tempDir)
        val done = CountDownLatch(1)
        waveData.startCompress(PEAKS_PER_SECOND, 0, object : DrawingWaveData.OnCompressHandleListener {
            override fun onCompressBegin() {}

            override fun onCompress(curProgress: Int, sumProgress: Int) {}

            override fun onCompressEnd(resultCode: Int, message: String?) {
                done.countDown()
            }
        })
        done.await()
        waveData.close()
        val peaks = waveData.data ?: return emptyList()
        val max = (waveData.maxData?.firstOrNull() ?: 0).toFloat()
        return peaks.map { if (max > 0) it / max else 0f }
    }
}
