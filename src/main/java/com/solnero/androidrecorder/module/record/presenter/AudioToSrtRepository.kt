/*
 * Runs one audio-to-subtitle job as a chain of network steps: create a server task, upload the
 * audio, poll its state, fetch a download URL, then save the result as an .srt file. transcribe
 * builds the output file, resets the database record and subscribes to the chain that createTask
 * builds by nesting each step inside the previous step's flatMap. Every step re-reads the newest
 * database record before writing to it, and pushes a progress case through TransientDataProvider
 * so other code can follow the job. Both the success and the failure callback finish by calling
 * cancelTask, which releases the upload and the subscription held in disposable.
 */
package com.solnero.androidrecorder.module.record.presenter

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.function.db.utils.ext.getDbFileInfo
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setAddSegment
import com.solnero.androidrecorder.function.db.utils.ext.setCancel
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.setFileTaskTag
import com.solnero.androidrecorder.function.db.utils.ext.setShareTaskTag
import com.solnero.androidrecorder.function.db.utils.ext.setStaticStart
import com.solnero.androidrecorder.function.db.utils.ext.switchRecognizeEngine
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.record.bean.AudioConvertBean
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.beans.translate.DownloadUrlTaskBean
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.CancelException
import com.solnero.androidrecorder.network.request.voicetosrt.AddVoiceToSrtTaskReq
import com.solnero.androidrecorder.network.request.voicetosrt.SrtFileDownloadReq
import com.solnero.androidrecorder.network.request.voicetosrt.UploadAudioToServerReq
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtDownloadUrlReq
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtTaskStateReq
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject

/**
 * Holds the state of a single running job: disposable and hdTaskReporter are overwritten or reused
 * by each transcribe call.
 */
class AudioToSrtRepository @Inject constructor(
        private val transientDataProvider: TransientDataProvider,
        private val addVoiceToSrtTaskReq: AddVoiceToSrtTaskReq,
        private val uploadAudioToServerReq: UploadAudioToServerReq,
        private val voiceToSrtTaskStateReq: VoiceToSrtTaskStateReq,
        private val voiceToSrtDownloadUrlReq: VoiceToSrtDownloadUrlReq
) {

    /**
     * Created directly rather than injected, so one download request object serves every job of
     * this repository.
     */
    private val srtFileDownloadReq = SrtFileDownloadReq()

    /**
     * Set only in transcribe; isTaskDisposed treats null as not disposed.
     */
    private var disposable: Disposable? = null

    private val hdTaskReporter = HdTaskReporter("音频转文字")


    /**
     * Writes state "0" to the newest record before the state query is sent.
     */
    private fun requestTaskState(item: FileExtItem, addTaskBean: AddTaskBean): Observable<TaskResponse> {
        ///上报
        reportStatus(item, EnVoiceToSrtStatus.REQUEST_STATUS_START)


        item.queryNewest().setState("0").update()

        ///请求服务器状态
        return voiceToSrtTaskStateReq.requestTaskState(addTaskBean)
    }

    ///步骤1 创建任务
    private fun createTask(item: FileExtItem, file: File, voiceName: String, fromLanguage: EnRecognizeLanguage, outFile: File): Observable<AudioConvertBean> {

        // Called before the add-task request, which receives the same item and language.
        item.switchRecognizeEngine(fromLanguage)

        return addVoiceToSrtTaskReq.addVoiceToSrtTask(item, fromLanguage)

                ///步骤2 上传音频
                .flatMap {
                    // Each flatMap checks for disposal first, so a cancelled job ends with
                    // CancelException instead of starting the next network request.
                    if (isTaskDisposed()) {
                        return@flatMap Observable.error(CancelException())
                    }
                    ///上报
                    reportStatus(item, EnVoiceToSrtStatus.CREATE_TASK_COMPLETE)

                    // Saves the server tasktag, state "0" and the creation time before the upload
                    // starts.
                    markTaskCreated(item, it)

                    ///上报
                    reportStatus(item, EnVoiceToSrtStatus.UPLOAD_FILE_START)
                    // The upload result does not come from uploadFile's return value; it arrives
                    // on the subject from renewResultSubject, whose emission drives the next step.
                    uploadAudioToServerReq.uploadFile(item, it, file)
                    uploadAudioToServerReq.renewResultSubject().flatMap { bean ->
                        if (isTaskDisposed()) {
                            return@flatMap Observable.error(CancelException())
                        }
                        ///上报状态
                        reportStatus(item, EnVoiceToSrtStatus.UPLOAD_FILE_COMPLETE)

                        ////更新数据库
                        updateTaskTag(item, it)

                        ///请求服务器状态
                        requestTaskState(item, it).flatMap { _ ->
                            if (isTaskDisposed()) {
                                return@flatMap Observable.error(CancelException())
                            }
                            ///上报结束
                            reportStatus(item, EnVoiceToSrtStatus.REQUEST_STATUS_COMPLETE)

                            //统计识别成功
                            trackTask(AppContext.instance.getContext(), R.string.statistic_files_recognize_success)


                            ///上报
                            reportStatus(item, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_START)
                            // `it` here is still the AddTaskBean from task creation, so the state
                            // query and the download URL request both use the created task.
                            requestDownloadUrl(it).flatMap { downLoadUrlBean ->

                                if (isTaskDisposed()) {
                                    return@flatMap Observable.error(CancelException())
                                }
                                ///上报
                                reportStatus(item, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_COMPLETE)

                                ///上报
                                reportStatus(item, EnVoiceToSrtStatus.DOWNLOAD_FILE_START)
                                // The chain's final AudioConvertBean comes from the download
                                // subject; its file item is what transcribe passes to
                                // onRecognizeComplete.
                                downloadSrt(item, downLoadUrlBean.downurl, outFile.absolutePath)

                            }
                        }

                    }


                }
    }

    private fun downloadSrt(item: FileExtItem, url: String, outPath: String): Observable<AudioConvertBean> {

        // The subject is taken from the request object and returned, so the flatMap subscriber
        // receives what download reports instead of a value from the call itself.
        val subject = srtFileDownloadReq.subject
        srtFileDownloadReq.download(item, url, outPath)
        return subject


    }

    private fun isTaskDisposed(): Boolean {
        return disposable?.isDisposed ?: false
    }


    /**
     * On success the chain delivers the item from AudioConvertBean, not the item first passed to
     * transcribe.
     */
    private fun onRecognizeComplete(item: FileExtItem, srtSaveFile: File) {

        hdTaskReporter.onTaskComplete()
        LOG.e(TAG, "onAudioToSrtModelComplete $item")

        // If the job was disposed, the task reporter still records completion, but the record is
        // not updated and no success case is published.
        if (isTaskDisposed()) {
            return
        }

        reportStatus(item, EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE)

        // Clears the file task tag but copies the item's tasktag into the share task tag, marks
        // the file as dealt with and stores the .srt path.
        item.queryNewest()
                .setState("1")
                .setRecognizeFilePath(srtSaveFile.absolutePath)
                .setAddSegment(true)
                .setFileTaskTag("")
                .setFileDealState(true)
                .setShareTaskTag(item.tasktag)
                .update()

        reportResult(item, HdTaskResult.Success)
        // The Throwable here only carries a message for a SUCCESS case; the saved file is passed
        // as the last argument.
        transientDataProvider.putUseCase(RecognizeResultCase(item, EnResultStatus.SUCCESS, null, Throwable("音频转srt成功"), srtSaveFile))
    }


    private fun onRecognizeFail(fileExtItem: FileExtItem, throwable: Throwable) {

        hdTaskReporter.onTaskFail()
        LOG.e(TAG, "onAudioToSrtModelFail ${throwable.message}")
        trackTask(AppContext.instance.getContext(), R.string.statistic_files_recognize_fail)
        // Unlike the success path, this runs with no disposal check, writing state "-1" and
        // clearing the file task tag.
        val item = fileExtItem.queryNewest()
                .setState("-1")
                .setFileTaskTag("")
                .setFileDealState(true)
        item.update()
        reportResult(fileExtItem, HdTaskResult.Fail)

        transientDataProvider.putUseCase(RecognizeResultCase(fileExtItem, EnResultStatus.FAIL, null, throwable, null))

    }

    /**
     * Sent as a CHANGE case with the given step; error and file are empty and the Throwable only
     * carries a message.
     */
    private fun reportStatus(item: FileExtItem, status: EnVoiceToSrtStatus) {
        ///上报
        transientDataProvider.putUseCase(RecognizeResultCase(item, EnResultStatus.CHANGE, status, Throwable("音频转srt状态更新"), null))
    }

    private fun markTaskCreated(fileExtItem: FileExtItem, bean: AddTaskBean) {

        val item = fileExtItem.queryNewest()
                .setTasktag(bean.tasktag)
                .setState("0")
                .setCreateTime(System.currentTimeMillis())
        item.update()
    }


    private fun updateTaskTag(fileExtItem: FileExtItem, bean: AddTaskBean) {

        val item = fileExtItem.queryNewest().setFileTaskTag(bean.tasktag)
        item.update()
    }


    /**
     * Called after both success and failure, so the upload request is cancelled and the
     * subscription released once the job ends.
     */
    private fun cancelTask() {
        uploadAudioToServerReq.cancelUpload()
        disposable?.dispose()
    }

    //上报音频转文字结果
    private fun reportResult(item: FileExtItem, result: HdTaskResult) {

        // staticStart is the server time written in transcribe; with the current server time it
        // gives the reporter the job's start and end.
        val dbFileInfo = item.getDbFileInfo()

        MainFunctionReporter.getInstance()
                .onReport("主功能_音频转文字", result, dbFileInfo.staticStart, PublicBeanManager.getInstance().serverTimeMillis)

    }


    private fun requestDownloadUrl(bean: AddTaskBean): Observable<DownloadUrlTaskBean> {
        return voiceToSrtDownloadUrlReq.requestDownloadUrl(bean)
    }

    ///音频转字幕
    fun transcribe(fileExtItem: FileExtItem, voiceName: String, fromLanguage: EnRecognizeLanguage): Disposable? {

        val file = File(voiceName)

        // The output name comes from FileConfigManager.getTimeFileName in the srt directory, so
        // each call targets a new file rather than one tied to the audio name.
        val srtFile = File(FileConfigManager.getSrtDir() + File.separator + FileConfigManager.getTimeFileName() + ".srt")
        // Resets the cancel flag and stores the start time before any network step runs.
        val item = fileExtItem.queryNewest().setCancel(false)

        item.setStaticStart(PublicBeanManager.getInstance().serverTimeMillis).update()

        LOG.i(TAG, "开始识别 ${fileExtItem.filePath}")

        hdTaskReporter.onTaskStart(file)

        ///上报
        reportStatus(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_START)

        // The disposable is assigned only after subscribe returns, so checks made during subscribe
        // still see the previous value or null.
        disposable = createTask(fileExtItem, file, voiceName, fromLanguage, srtFile).subscribe({
            onRecognizeComplete(it.getFileExt(), srtFile)
            cancelTask()
        }, {
            // Gets the caller's original item, not a reloaded one; onRecognizeFail reloads the
            // newest record itself.
            onRecognizeFail(fileExtItem, it
            )
            cancelTask()
        })

        return disposable
    }

    companion object {
        private const val TAG = "AudioToSrtRepository"
    }


}
