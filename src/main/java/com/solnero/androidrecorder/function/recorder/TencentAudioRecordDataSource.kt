/*
 * Feeds PCM from the model's recorder to the Tencent speech SDK. Each read is also fanned out to
 * MP3, WAV and raw-PCM queues and to a callback. The SDK calls start, then b repeatedly, then
 * stop. In b, samples are counted on txModel, copied, packed into bytes and enqueued, followed by
 * time, byte and every-other-read volume callbacks. stop either ends or pauses recording depending
 * on stopRequested. start clears that flag, so setStopRequested(true) must be called after start
 * for stop to end recording.
 */
package com.solnero.androidrecorder.function.recorder

import com.solnero.androidrecorder.function.recorder.callback.AudioRecorderModelCallback
import com.tencent.aai.audio.data.PcmAudioDataSource

/**
 * 腾讯语音识别的 PCM 数据源，读取录音数据并回调音量、录制时长和字节数据
 */
class TencentAudioRecordDataSource(txm: TxAudioRecorderModel, private val callback: AudioRecorderModelCallback) : PcmAudioDataSource {
    private var txModel: TxAudioRecorderModel = txm
    /**
     * False makes stop() pause instead of stop.
     */
    private var stopRequested = false
    /**
     * Flips on every read that returns data, so volume is dispatched on the 1st, 3rd, 5th read and
     * so on.
     */
    private var firstRead: Boolean = true

    private fun dispatchVolume(volume: Double) {
        callback.onAudioRecorderModelVolumeChange(volume)
    }

    private fun dispatchTime(millionSeconds: Long) {
        callback.onAudioRecorderTime(millionSeconds)
    }

    private fun dispatchBytes(buf: ByteArray) {
        callback.onAudioRecorderModelBytes(buf)
    }

    /**
     * 返回录音缓冲区大小的一半
     */
    override fun a(): Int {
        return txModel.bufferSize / 2
    }

    /**
     * 从录音对象读取 PCM 数据，分发给编码/写入线程并回调
     */
    override fun b(audioPcmData: ShortArray, length: Int): Int {
        // With no recorder, -1 is returned and no queue or callback is touched.
        val audioRecord = txModel.recorder ?: return -1
        val read = audioRecord.read(audioPcmData, 0, length)
        if (read > 0) {
            txModel.sampleCount += read

            // 拷贝一份短整型副本供 MP3 编码使用
            val shortForMp3 = audioPcmData.copyOf()
            // 将短整型样本打包为字节数组（用于 WAV/缓存写入）
            val packedForWav = ByteArray(read * 2)
            AudioUtils.packSamples(read, shortForMp3, packedForWav)

            // 将 PCM 帧分发给编码/写入线程
            txModel.mp3Encoder?.enqueue(shortForMp3, read) // MP3 编码器接收短整型采样
            txModel.wavEncoder?.enqueue(packedForWav, packedForWav.size) // WAV 编码器需要字节流
            txModel.pcmCache?.enqueue(packedForWav, packedForWav.size) // 写入原始 PCM 文件/缓存

            // Reports the model's running duration after every successful read.
            dispatchTime(txModel.durationMillis)
            dispatchBytes(packedForWav)

            // 音量每隔一次读取回调一次
            if (firstRead) {
                // RMS over only the first read samples, scaled down by 30: an RMS of 600 is
                // reported as 20.
                val computeRms = AudioUtils.computeRms(shortForMp3.copyOf(read)) / 30
                dispatchVolume(computeRms)
            }
            firstRead = !firstRead
        }
        // Zero or negative read results pass through unchanged, with no side effects.
        return read
    }

    /**
     * 开始录音，并清除停止标记
     */
    override fun start() {
        // Cleared on every start, so a stop request must be set again for each session.
        stopRequested = false
        txModel.startRecord()
    }

    override fun stop() {
        if (stopRequested) {
            txModel.stopRecord()
        } else {
            txModel.pauseRecord()
        }
    }

    /**
     * Always reports true to the SDK.
     */
    override fun c(): Boolean {
        return true
    }

    fun setStopRequested(requested: Boolean) {
        stopRequested = requested
    }

    companion object
}
