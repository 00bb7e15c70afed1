/*
 * Starts and cancels speech-to-subtitle jobs for recording files, keyed by file id. startTask
 * builds a new AudioToSrtRepository with fresh request objects, starts transcribe and stores the
 * returned Disposable under the file's id; cancelTask removes and disposes that entry and writes
 * cancelled flags to the database record. Being a singleton, its map is shared by every caller.
 */
package com.solnero.androidrecorder.module.record.presenter

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setCancel
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.network.request.voicetosrt.AddVoiceToSrtTaskReq
import com.solnero.androidrecorder.network.request.voicetosrt.UploadAudioToServerReq
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtDownloadUrlReq
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtTaskStateReq
import com.solnero.androidrecorder.provider.TransientDataProvider
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 功能描述：录音文件转文字任务的启动与取消
 */
@Singleton
class AudioToSrtQueen @Inject constructor() {
    // 依赖注入
    @Inject
    lateinit var transientDataProvider: TransientDataProvider

    // 文件id, 任务的Disposable
    private val disposables: HashMap<Long, Disposable> = hashMapOf()

    /**
     * 取消任务
     */
    fun cancelTask(fileExtItem: FileExtItem){
        // Removing the entry first means a second cancel finds nothing to dispose but still
        // rewrites the record.
        val disposable = disposables.remove(fileExtItem.id)
        disposable?.dispose()

        // Works on the item returned by queryNewest rather than the one passed in, sets its state,
        // clears the processing flag, sets the cancel flag, then saves it.
        fileExtItem.queryNewest().setState("20").setFileDealState(false).setCancel(true).update()
    }

    /**
     * 开始任务
     */
    fun startTask(fileExtItem: FileExtItem, language: EnRecognizeLanguage) {
        val repo = AudioToSrtRepository(
            transientDataProvider,
            AddVoiceToSrtTaskReq(),
            UploadAudioToServerReq(),
            VoiceToSrtTaskStateReq(),
            VoiceToSrtDownloadUrlReq()
        )
        // Prunes finished or disposed jobs by value, leaving running jobs for other files in
        // place.
        disposables.values.removeAll { it.isDisposed }
        val recognizeAudioDisposable = repo.transcribe(fileExtItem,fileExtItem.filePath,language)
        // A null result stores nothing and keeps any earlier entry for the id; otherwise the new
        // Disposable replaces the old one without disposing it.
        disposables[fileExtItem.id] = recognizeAudioDisposable ?: return
    }

}
