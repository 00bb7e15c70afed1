/*
 * Joins raw PCM recordings, in list order, into one WAV file by streaming each input through
 * WavFile. WavFile writes its header first and rewrites it with the real sizes on close. A failure
 * shows up only as a false return and a log line.
 */
package com.solnero.androidrecorder.module.record.util

import com.solnero.androidrecorder.function.recorder.RecordParamConfig
import com.solnero.androidrecorder.module.record.util.wav.WavFile
import com.solnero.androidrecorder.util.LOG
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object PcmToWavUtils {

    /**
     * 将多个pcm文件按列表顺序合并为一个wav文件。pcm 为录音机的格式：16000Hz、16bit、默认声道数。
     *
     * @return 全部写入成功时为 true；任一文件读写失败时为 false
     */
    fun mergePcmFilesToWav(files: List<String>, destFilePath: String): Boolean {
        return try {
            // The header must describe the PCM as it was recorded, or players will read the
            // samples at the wrong rate or channel count.
            val headInfo = WavFile.HeadInfo.create()
                .setChannelNum(RecordParamConfig.getDefaultChannelCount())
                .setSampleRate(16000)
                .setBytesPerSample(2)
            val wavFile = WavFile(destFilePath, headInfo)
            val buffer = ByteArray(8192)
            // close sits in finally so the header gets its sizes even when a later input fails.
            // The partial file is left on disk.
            try {
                for (path in files) {
                    FileInputStream(File(path)).use { input ->
                        var read = input.read(buffer)
                        // read returns -1 at end of stream, so the test on > 0 ends each file's
                        // loop there.
                        while (read > 0) {
                            wavFile.write(buffer, 0, read)
                            read = input.read(buffer)
                        }
                    }
                }
            } finally {
                wavFile.close()
            }
            true
        } catch (e: IOException) {
            LOG.e("PcmToWavUtils", "mergePcmFilesToWav ${e.message}")
            false
        }
    }
}
