/*
 * Starts speech-to-subtitle recognition for a recording file through AudioToSrtRepository2, taking
 * the TransientDataProvider through its constructor. Each startTask builds a new repository with
 * fresh request objects, calls recognizeAudio with the file and its path, and keeps the returned
 * Disposable keyed by file id in a map owned by this instance.
 */
package com.solnero.androidrecorder.module.record.presenter

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.network.request.voicetosrt.AddVoiceToSrtTaskReq
import com.solnero.androidrecorder.network.request.voicetosrt.UploadAudioToServerReq
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtDownloadUrlReq
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtTaskStateReq
import com.solnero.androidrecorder.provider.TransientDataProvider
import io.reactivex.disposables.Disposable

/**
 * 功能描述：录音文件转文字
 */
class AudioToSrtQueen2(
    private val transientDataProvider: TransientDataProvider
){

    // 文件id, 任务的Disposable
    private val disposables: HashMap<Long, Disposable> = hashMapOf()

    /**
     * 开始任务
     */
    fun startTask(fileExtItem: FileExtItem, language: EnRecognizeLanguage) {
        val audioToSrtRepository = AudioToSrtRepository2(
            transientDataProvider,
            AddVoiceToSrtTaskReq(),
            UploadAudioToServerReq(),
            VoiceToSrtTaskStateReq(),
            VoiceToSrtDownloadUrlReq()
        )
        val recognizeAudioDisposable = audioToSrtRepository.recognizeAudio(
            fileExtItem,
            fileExtItem.filePath,
            language
        )
        // A null result returns early without touching the map; a repeated file id overwrites the
        // earlier Disposable without disposing it.
        disposables[fileExtItem.id] = recognizeAudioDisposable ?: return
    }
}
