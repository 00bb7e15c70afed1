/*
 * Turns an audio file into an srt subtitle file by chaining RxJava Observables: a task request, an
 * upload whose result arrives on a separate subject, a task-state request, a download-url request
 * and a file download, each started inside the previous stage's flatMap. recognizeAudio subscribes
 * to the chain built by createTask and keeps the resulting Disposable in a field. Every stage
 * first checks that field, so disposing it keeps the later requests from starting. Progress goes
 * to TransientDataProvider as CHANGE cases, and the run ends with one SUCCESS or FAIL case
 * followed by disposeTask.
 */
package com.solnero.androidrecorder.module.record.presenter

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.function.db.utils.ext.switchRecognizeEngine
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.record.bean.AudioConvertBean
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.beans.translate.DownloadUrlTaskBean
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import com.solnero.androidrecorder.network.execption.CancelException
import com.solnero.androidrecorder.network.request.voicetosrt.AddVoiceToSrtTaskReq
import com.solnero.androidrecorder.network.request.voicetosrt.SrtFileDownloadReq
import com.solnero.androidrecorder.network.request.voicetosrt.UploadAudioToServerReq
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtDownloadUrlReq
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtTaskStateReq
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File

/**
 * Runs the audio to srt pipeline: create the task, upload the audio, query the task state,
 * request the download url and download the srt file. Every step reports its status
 * through [TransientDataProvider].
 */
class AudioToSrtRepository2(
    private val transientDataProvider: TransientDataProvider,
    private val addVoiceToSrtTaskReq: AddVoiceToSrtTaskReq,
    private val uploadAudioToServerReq: UploadAudioToServerReq,
    private val voiceToSrtTaskStateReq: VoiceToSrtTaskStateReq,
    private val voiceToSrtDownloadUrlReq: VoiceToSrtDownloadUrlReq
) {

    companion object {
        const val TAG = "AudioToSrtRepository2"
    }

    /**
     * Holds only the subscription from the latest recognizeAudio call, so a second call replaces
     * it and the checks then follow the newer run. It stays null until subscribe returns, and
     * isTaskDisposed treats null as not disposed, so stages that emit synchronously during
     * subscribe are never cancelled.
     */
    private var disposable: Disposable? = null

    /**
     * Built here rather than passed in, so one download request object and its subject are reused
     * by every run of this repository.
     */
    private val srtFileDownloadReq: SrtFileDownloadReq = SrtFileDownloadReq()

    // current task state
    private fun requestTaskState(
        item: FileExtItem,
        addTaskBean: AddTaskBean
    ): Observable<TaskResponse> {
        // The CHANGE case is published and the item is marked "0" (in progress) before the request
        // Observable is even subscribed.
        notifyStatusChanged(item, EnVoiceToSrtStatus.REQUEST_STATUS_START)
        item.setState("0")
        return voiceToSrtTaskStateReq.requestTaskState(addTaskBean)
    }

    /**
     * create audio to extract srt task
     *      1、create the task
     *      2、upload audio
     *      3、query task state and download url
     *      4、download the srt file
     */
    private fun createTask(
        item: FileExtItem,
        file: File,
        voiceName: String,
        fromLanguage: EnRecognizeLanguage,
        outFile: File
    ): Observable<AudioConvertBean> {
        // Applied to the item before the add-task request is created with that same item and
        // language.
        item.switchRecognizeEngine(fromLanguage)
        return addVoiceToSrtTaskReq.addVoiceToSrtTask(item, fromLanguage).flatMap { addTaskBean ->
            if (isTaskDisposed()) {
                // The same guard opens every nested stage, so a disposed run emits CancelException
                // here instead of starting the next network call.
                return@flatMap Observable.error<AudioConvertBean>(CancelException())
            }
            notifyStatusChanged(
                item,
                EnVoiceToSrtStatus.CREATE_TASK_COMPLETE
            )
            // The server's tasktag is stored on the item before the upload starts.
            updateTaskInfo(item, addTaskBean)
            notifyStatusChanged(
                item,
                EnVoiceToSrtStatus.UPLOAD_FILE_START
            )
            // The return value of uploadFile is ignored; the upload outcome is read from the
            // subject that renewResultSubject returns below.
            this.uploadAudioToServerReq.uploadFile(item, addTaskBean, file)
            // The steps below run for each emission of this stream, not when uploadFile returns.
            this.uploadAudioToServerReq.renewResultSubject().flatMap {
                if (isTaskDisposed()) {
                    return@flatMap Observable.error<AudioConvertBean>(
                        CancelException()
                    )
                }
                notifyStatusChanged(item, EnVoiceToSrtStatus.UPLOAD_FILE_COMPLETE)
                handleUploadTask(item, addTaskBean)
                requestTaskState(item, addTaskBean).flatMap {
                    if (isTaskDisposed()) {
                        return@flatMap Observable.error<AudioConvertBean>(
                            CancelException()
                        )
                    }
                    notifyStatusChanged(
                        item,
                        EnVoiceToSrtStatus.REQUEST_STATUS_COMPLETE
                    )
                    // The success statistic is recorded as soon as the task state response
                    // arrives, before the download url or the file itself has been fetched.
                    trackTask(
                        AppContext.instance.getContext(),
                        R.string.statistic_files_recognize_success
                    )
                    notifyStatusChanged(
                        item,
                        EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_START
                    )
                    requestDownloadUrl(addTaskBean).flatMap { downLoadUrlBean ->
                        if (isTaskDisposed()) {
                            return@flatMap Observable.error<AudioConvertBean>(
                                CancelException()
                            )
                        }
                        notifyStatusChanged(
                            item,
                            EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_COMPLETE
                        )
                        notifyStatusChanged(
                            item,
                            EnVoiceToSrtStatus.DOWNLOAD_FILE_START
                        )
                        // Its AudioConvertBean becomes the value delivered to recognizeAudio's
                        // success callback, which reads getFileExt from it.
                        downloadSrtFile(
                            item,
                            downLoadUrlBean.downurl,
                            outFile.absolutePath
                        )
                    }
                }
            }
        }
    }

    // no additional handling after the upload completes
    private fun handleUploadTask(item: FileExtItem, bean: AddTaskBean) {

    }

    /**
     *  item 操作的item
     *  url srt文件的下载地址
     *  outPath 下载后srt输出的路径
     * */
    private fun downloadSrtFile(
        item: FileExtItem,
        url: String,
        outPath: String
    ): Observable<AudioConvertBean> {
        // The subject is read before download starts, and that same subject is returned for the
        // caller to subscribe to.
        val subject = this.srtFileDownloadReq.subject
        srtFileDownloadReq.download(item, url, outPath)
        return subject
    }

    private fun isTaskDisposed(): Boolean {
        // Null means no run has been subscribed yet, and that counts as not disposed.
        return if (this.disposable != null) this.disposable!!.isDisposed else false
    }

    private fun onRecognizeComplete(item: FileExtItem, srtSaveFile: File) {
        // A disposed run ends without a SUCCESS case, so listeners see no final result and the
        // item keeps its earlier state.
        if (isTaskDisposed()) return
        // The item's state codes are "0" while working, "1" after success and "-1" after failure.
        item.setState("1")
        item.setRecognizeFilePath(srtSaveFile.absolutePath)
        LOG.e(TAG, "onAudioToSrtModelComplete $item")
        notifyStatusChanged(item, EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE)
        // The Throwable carries only a message; the srt file passed alongside is the one that
        // matters to listeners.
        transientDataProvider.putUseCase(
            RecognizeResultCase(
                item,
                EnResultStatus.SUCCESS,
                state = null,
                throwable = Throwable("音频转srt成功"),
                file = srtSaveFile
            )
        )
    }

    /**
     * Unlike onRecognizeComplete, this has no disposed check, so any error that reaches it is
     * reported as FAIL with the original throwable.
     */
    private fun onRecognizeFail(
        fileExtItem: FileExtItem,
        throwable: Throwable
    ) {
        LOG.e(TAG, "onAudioToSrtModelFail " + throwable.message)
        fileExtItem.setState("-1")
        transientDataProvider.putUseCase(
            RecognizeResultCase(
                fileExtItem,
                EnResultStatus.FAIL,
                state = null,
                throwable = throwable,
                file = null
            )
        )
    }

    /**
     * Each call publishes a CHANGE case whose state field names the stage, for example
     * UPLOAD_FILE_START just before the upload.
     */
    private fun notifyStatusChanged(item: FileExtItem, status: EnVoiceToSrtStatus) {
        transientDataProvider.putUseCase(
            RecognizeResultCase(
                item,
                EnResultStatus.CHANGE,
                state = status,
                throwable = Throwable("音频转srt状态更新"),
                file = null
            )
        )
    }

    private fun updateTaskInfo(
        fileExtItem: FileExtItem,
        bean: AddTaskBean
    ) {
        // The chain works only because each setter returns the item; the creation time is set to
        // the moment the task response was handled.
        fileExtItem.setTasktag(bean.tasktag)
            .setState("0")
            .setCreateTime(System.currentTimeMillis())
    }

    private fun disposeTask() {
        // This runs after both success and failure, so the upload is cancelled and the
        // subscription disposed even when the run finished normally.
        uploadAudioToServerReq.cancelUpload()
        this.disposable?.run {
            this.dispose()
        }
    }

    private fun requestDownloadUrl(
        bean: AddTaskBean
    ): Observable<DownloadUrlTaskBean> {
        return voiceToSrtDownloadUrlReq.requestDownloadUrl(bean)
    }

    /**
     * voiceName is used as the audio file path, and the output path is the text directory plus a
     * time-based name plus ".srt", for example a name "t" gives "<textDir>/t.srt".
     */
    fun recognizeAudio(
        fileExtItem: FileExtItem,
        voiceName: String,
        fromLanguage: EnRecognizeLanguage
    ): Disposable? {
        val file = File(voiceName)
        val srtFile =
            File(FileConfigManager.getTextDir() + File.separator + FileConfigManager.getTimeFileName() + ".srt")
        LOG.i(TAG, "开始识别 " + fileExtItem.filePath)
        notifyStatusChanged(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_START)
        // The field is assigned only after subscribe returns, and both callbacks report their
        // result first and then call disposeTask.
        disposable = createTask(fileExtItem, file, voiceName, fromLanguage, srtFile).subscribe({
            onRecognizeComplete(it.getFileExt(), srtFile)
            disposeTask()
        }, {
            onRecognizeFail(fileExtItem, it)
            disposeTask()
        })
        // Callers can dispose this to stop the remaining stages; it is the same object the stage
        // checks read.
        return this.disposable
    }

}
