/*
 * Runs one text-to-speech job against a remote service and shows its progress in a modal dialog.
 * requestAddTask creates a server task, and success leads to uploading the marked-up text. The
 * Handler then polls the task status, and once a status query succeeds it requests a download URL.
 * That URL goes either straight to the callback (taskType 0) or to UrlDownloadRequest, which
 * reports back through this object's DownloadCallback methods. The shared flags cancelled and
 * running gate every asynchronous step, and each terminal notify method reports statistics before
 * calling the callback. The class also holds editor helpers that find the sentence around a cursor
 * and cut a roughly 100-character preview.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.function.download.data.DownloadArg
import com.solnero.androidrecorder.function.download.urlconnection.DownloadCallback
import com.solnero.androidrecorder.function.download.urlconnection.UrlDownloadRequest
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.record.activity.EnTextToVoiceSource
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import com.solnero.androidrecorder.network.beans.translate.DownloadUrlTaskBean
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import com.solnero.androidrecorder.network.repostitory.TranslationService
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository
import com.solnero.androidrecorder.network.request.texttovoice.TextToVoiceAddUploadTaskReq
import com.solnero.androidrecorder.network.request.texttovoice.TextToVoiceDownloadUrlReq
import com.solnero.androidrecorder.network.request.texttovoice.TextToVoiceUploadFileReq
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider
import com.solnero.androidrecorder.provider.BuildConfigWrapper
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.DialogUtil
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogC
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * 处理文字转语音的交互
 */
class TextToVoiceModel(
    private val context: Context,
    private val callback: TextToVoiceModelCallback?,
    @EnTextToVoiceSource sourcePage: Int
) : ProgressDialogC.ProgressDialogCCallback, DownloadCallback {
    private val tag = "TextToVoiceModel"

    /**
     * Set by onAddTaskComplete and read by the poll handler and requestDownloadUrl; while it is
     * still null a POLL_NEXT message ends the job with a failure instead of polling.
     */
    private var addTaskBean: AddTaskBean? = null
    private val addTaskReq: TextToVoiceAddUploadTaskReq
     private val translateRepository: TranslateRepository

    private val uploadFileReq: TextToVoiceUploadFileReq
    /**
     * Each stage keeps its Rx handle so onCancel and release can dispose whatever is in flight
     * through disposeSubscriptions.
     */
    private var addTaskDisposable: Disposable? = null
    private var uploadDisposable: Disposable? = null
    private var pollDisposable: Disposable? = null
    private val downloadUrlReq: TextToVoiceDownloadUrlReq
    private var downloadUrlDisposable: Disposable? = null

    /**
     * 进度框
     */
    private val progressDialog: FfmpegProgressDialog
    /**
     * Confirmation shown from the progress dialog's cancel button; its right button calls onCancel
     * and its left button reopens the progress dialog while a job is still running.
     */
    private val cancelDialog: OkCancelDialog

    /**
     * 轮询超时
     */
    private var pollTimeOut = false

    /**
     * 任务是否已取消
     */
    private var cancelled = false

    /**
     * 任务是否正在执行
     */
    private var running = false

    /**
     * Assigned in requestAddTask only after the empty-text check, and read by applyVoiceMarkup, so
     * markup can only run after a job was requested with non-empty text.
     */
    private lateinit var fileExtraList: HashSet<FileExtra>

    /**
     * Raw source text kept until the add-task response arrives and submitUploadTask needs it.
     */
    private var text = ""

    /**
     * Target path of the downloaded audio; if empty when the download starts, onDownloadUrlTask
     * fills in a default under the music directory.
     */
    private var outputFile: String? = null

    /**
     * 任务type；0：获取语音url 其他：下载语音文件
     */
    private var taskType = 0

    /**
     * True from requestAddTask until notifyCancelled, notifySuccessFile, notifyFailure or the
     * URL-only branch clears it.
     */
    fun isRunning(): Boolean {
        return running
    }

    /**
     * Runs block only while no task is running and the page is still alive, so one save never
     * starts over another.
     */
    fun runChecked(activity: Activity, block: () -> Unit) {
        if (!running && !activity.isFinishing) {
            block()
        }
    }

    /**
     * Returns the reporter picked in init from sourcePage.
     */
    fun getTaskReporter(): HdTaskReporter {
        return reporter
    }

    //数据统计
    var reporter: HdTaskReporter
    /**
     * 轮询消息处理
     */
    private val handler: Handler = object : Handler() {
        // POLL_NEXT polls again unless the task bean is missing or the timeout flag is set, and
        // either of those ends the job with a failure. POLL_TIME_OUT only raises the flag, so a
        // timeout takes effect at the next scheduled poll, not at once.
        override fun dispatchMessage(msg: Message) {
            when (msg.what) {
                POLL_NEXT -> if (addTaskBean == null) {
                    notifyFailure(this@TextToVoiceModel.context.getString(R.string.error_request_convert_status))
                } else if (pollTimeOut) {
                    notifyFailure(this@TextToVoiceModel.context.getString(R.string.error_req_convert_status_time_out))
                } else {
                    val bean = addTaskBean
                    pollTaskStatus(bean!!)
                }
                POLL_TIME_OUT -> pollTimeOut = true
            }
        }
    }

    /**
     * 过滤数字后面的点（如小数点）
     */
    private fun filterEnglishPeriods(parent: String, indexList: ArrayList<Int>): List<Int> {
        // Keeps only the indices of '.' whose preceding character is not a digit, so decimal
        // points do not end sentences. Example: parent "ab. 1.5", indexList [2, 5]: the char
        // before 2 is 'b', kept; the char before 5 is '1', dropped; result [2]. For index 0 the
        // checked substring is empty, which isDigitsOnly treats as digits, so that index is
        // dropped.
        val newList: MutableList<Int> = ArrayList()
        for (i in indexList.indices) {
            var nextIndex = indexList[i]
            if (nextIndex < 0) {
                nextIndex = 0
            }
            var lastIndex = nextIndex - 1
            if (lastIndex < 0) {
                lastIndex = 0
            }
            val str = parent.substring(lastIndex, nextIndex)
            if (!isDigitsOnly(str)) {
                newList.add(indexList[i])
            }
        }
        // The list from indexesOf is already ascending; sorting keeps that order for callers that
        // take the first or last element.
        newList.sortWith { o1: Int, o2: Int -> o1.compareTo(o2) }
        return newList
    }

    /**
     * Scans from the end and stops at the first non-digit; an empty string returns true.
     * Character.isDigit accepts any Unicode digit, not only ASCII.
     */
    fun isDigitsOnly(str: String): Boolean {
        var i = str.length
        while (--i >= 0) {
            if (!Character.isDigit(str[i])) {
                return false
            }
        }
        return true
    }

    /**
     * 是否为拼音标注格式
     *
     * @param content
     * @return
     */
    private fun isPhonemeCode(content: String): Boolean {
        // Matches one to five lowercase letters followed by a tone digit 1–5: "hao3" matches,
        // "hao", "Hao3" and "hao6" do not. The pattern is compiled again on each call.
        if (content.length < 2) {
            return false
        }
        val pattern: Pattern = Pattern.compile("^([a-z]{1,5}[1-5])$")
        return pattern.matcher(content).matches()
    }

    /**
     * Marks the job cancelled so late network or download callbacks return early, disposes the
     * subscriptions, hides the progress dialog and drops queued poll and timeout messages. Unlike
     * onCancel it does not notify the callback or the reporters.
     */
    fun release() {
        cancelled = true
        disposeSubscriptions()
        DialogUtil.dismissSafely(progressDialog)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 请求添加任务
     *
     * @param sourceText
     * @param extraList
     * @param type
     */
    fun requestAddTask(sourceText: String, extraList: HashSet<FileExtra>, type: Int) {
        this.taskType = type
        // running is set before the empty-text check; that failure path goes through
        // notifyFailure, which clears it again.
        this.running = true
        LOG.e(tag, "requestAddTask ")
        if (TextUtils.isEmpty(sourceText)) {
            val msg = context.getString(R.string.please_input_text)
            notifyFailure(msg)
            return
        }
        // Clearing cancelled lets a model run a new job after a cancel or a URL-only result,
        // because every later stage returns early while the flag is set.
        this.cancelled = false
        this.text = sourceText
        this.fileExtraList = extraList
        // First stage of the chain: success continues in onAddTaskComplete, errors in
        // onAddTaskError.
        this.addTaskDisposable = addTaskReq.addUploadTask().subscribe(
            Consumer<AddTaskBean> { bean: AddTaskBean -> onAddTaskComplete(bean) },
            Consumer { throwable: Throwable -> onAddTaskError(throwable) }
        )
        // The dialog is shown after subscribing and its bar is reset to 0 for the new job.
        progressDialog.showDialogSafely()
        updateProgress(0)
        MainFunctionReporter.getInstance()
            .onStart("主功能_文字转语音")
    }

    fun setOutputFile(path: String?) {
        this.outputFile = path
    }

    private fun onAddTaskComplete(bean: AddTaskBean) {
        LOG.e(tag, "onTextToVoiceAddUploadTaskComplete ")
        this.addTaskBean = bean
        submitUploadTask(this.text, bean)
        // Each stage bumps the bar by one point through advanceProgress, capped at 99, so the bar
        // shows activity but never reaches 100 before download progress arrives.
        advanceProgress(99)
    }

    private fun onAddTaskError(throwable: Throwable) {
        // An ApiException carries a server message that is shown as is; any other error gets the
        // generic localized text.
        if (throwable is ApiException) {
            notifyFailure(throwable.msg)
        } else {
            val msg = context.getString(R.string.fail_to_add_task_with_server)
            notifyFailure(msg)
        }
    }

    /**
     * Reached from the progress dialog callback and from the confirm dialog's right button.
     * cancelled is set first so callbacks already queued return early; a POLL_NEXT still in the
     * handler queue ends in pollTaskStatus, which also returns on cancelled.
     */
    override fun onCancel() {
        cancelled = true
        disposeSubscriptions()
        notifyCancelled()
    }

    /**
     * Each handle exists only once its stage has started, hence the null checks. The file download
     * has no handle here; its callbacks are silenced only through the cancelled flag.
     */
    private fun disposeSubscriptions() {
        if (addTaskDisposable != null) {
            addTaskDisposable!!.dispose()
        }
        if (uploadDisposable != null) {
            uploadDisposable!!.dispose()
        }
        if (downloadUrlDisposable != null) {
            downloadUrlDisposable!!.dispose()
        }
        if (pollDisposable != null) {
            pollDisposable!!.dispose()
        }
    }

    /**
     * 处理语音下载链接结果
     *
     * @param bean
     */
    private fun onDownloadUrlTask(bean: DownloadUrlTaskBean) {
        if (cancelled) {
            return
        }
        // With taskType 0 the URL is the result, and cancelled is also set so any later callback
        // for this job is ignored. Otherwise the file download starts, and onStart, onProgress,
        // onSuccess and onFail below take over.
        if (taskType == 0) {
            notifySuccessUrl(bean.downurl)
            running = false
            cancelled = true
            dismissDialogs()
        } else {
            advanceProgress(99)
            if (TextUtils.isEmpty(outputFile)) {
                // The default path is the music directory, a separator, a localized prefix and the
                // current time formatted as month-day-time; no extension is added here.
                outputFile = (FileConfigManager.getMusicDir() + File.separator
                        + context.getString(R.string.file_name_convert_voice_)
                        + AudioTimeFormatUtil.formatMonthDayTime(System.currentTimeMillis()))
            }
            UrlDownloadRequest(bean.downurl, outputFile!!)
                .request(this)
        }
    }

    private fun onDownloadUrlError(throwable: Throwable) {
        if (throwable is ApiException) {
            // Here error code 50000 maps to a dedicated message and ends the job, whereas during
            // polling the same code means retry.
            if (throwable.errorCode == 50000) {
                notifyFailure(context.getString(R.string.text_to_voice_50000))
            } else {
                notifyFailure(throwable.msg)
            }
        } else {
            notifyFailure(context.getString(R.string.req_convert_audio_url_fail))
        }
    }

    /**
     * Unlike the other notify methods, this one leaves running and the dialogs alone;
     * onDownloadUrlTask handles both after calling it.
     */
    private fun notifySuccessUrl(outUrl: String) {
        reporter.onTaskComplete()
        MainFunctionReporter.getInstance().onStop("主功能_文字转语音", HdTaskResult.Success)
        if (callback != null) {
            callback.onOutputUrl(outUrl)
        }
    }

    private fun notifyCancelled() {
        reporter.onTaskCancel()
        MainFunctionReporter.getInstance().onStop("主功能_文字转语音", HdTaskResult.Cancelled)
        running = false
        dismissDialogs()
        callback?.onCancelled()
    }

    private fun notifySuccessFile(outputFile: String) {
        reporter.onTaskComplete()
        MainFunctionReporter.getInstance().onStop("主功能_文字转语音", HdTaskResult.Success)
        running = false
        dismissDialogs()
        callback?.onOutputFile(outputFile)
    }

    /**
     * Every failure path ends here: both reporters record the failure, running is cleared and the
     * dialogs close before the callback runs, so the callback sees the model idle.
     */
    private fun notifyFailure(msg: String) {
        reporter.onTaskFail()
        MainFunctionReporter.getInstance().onStop("主功能_文字转语音", HdTaskResult.Fail)
        running = false
        dismissDialogs()
        callback?.onError(msg)
    }

    /**
     * 查询任务状态
     *
     * @param bean
     */
    fun pollTaskStatus(bean: AddTaskBean) {
        // Normally invoked by the handler's POLL_NEXT. It queries the task by its tasktag, and any
        // successful response moves on to the download URL without inspecting the status content.
        if (cancelled) {
            return
        }
        advanceProgress(99)
        val taskId = bean.tasktag
        pollDisposable = translateRepository.getTaskResult(taskId)
            .subscribe(
                Consumer<TaskResponse> { bean: TaskResponse -> onTaskPolled(bean) },
                Consumer { error: Throwable -> onPollError(error) }
            )
    }

    private fun onTaskPolled(bean: TaskResponse) {
        if (cancelled) {
            return
        }
        advanceProgress(99)
        requestDownloadUrl()
    }

    private fun onPollError(error: Throwable) {
        if (error is ApiException) {
            // An ApiException with code 50000 means the result is not ready yet, so another
            // POLL_NEXT is queued 3 s later. With the first poll at 1 s, queries run at about 1 s
            // and then every 3 s plus request time until the one-hour flag is set.
            if (error.errorCode == 50000) {
                handler.sendEmptyMessageDelayed(
                    POLL_NEXT, TimeUnit.SECONDS.toMillis(3L)
                )
            } else {
                // Other API errors use the exception's message; non-API errors show the network
                // error text.
                notifyFailure(error.message)
            }
        } else {
            notifyFailure(context.getString(R.string.network_error))
        }
    }

    /**
     * 提交合成任务
     *
     * @param inputText
     * @param addTaskBean
     */
    private fun submitUploadTask(inputText: String, addTaskBean: AddTaskBean) {
        if (cancelled) {
            return
        }
        // The upload carries the marked-up text; the response body is ignored and success only
        // starts polling.
        val newText = applyVoiceMarkup(inputText)
        uploadDisposable = uploadFileReq.uploadText(newText, addTaskBean)
            .subscribe(
                Consumer { response: BaseResponse? -> startPolling() },
                Consumer { throwable: Throwable -> onUploadError(throwable) }
            )
    }

    /**
     * 合并标注为转语音格式
     *
     * @param text
     * @return
     */
    private fun applyVoiceMarkup(text: String): String {
        // Rewrites each annotation with plain String.replace, so every occurrence of the matched
        // substring changes, and later extras see text already rewritten by earlier ones. The
        // rules below are separate checks, so one extra can trigger more than one of them, and the
        // HashSet gives no fixed order.
        var newText = text
        for (fileExtra in fileExtraList) {
            // For a pinyin annotation, original "X" with content "[=hao3]" becomes <phoneme
            // alphabet="py" ph="hao3">X</phoneme>; the original must directly precede the content
            // in the text for a match.
            if (isPhonemeCode(fileExtra.content.replace("[=", "").replace("]", ""))) {
                newText = newText.replace(
                    fileExtra.original + fileExtra.content,
                    "<phoneme alphabet=\"py\" ph=\"" + fileExtra.content.replace("[=", "").replace("]", "") + "\">" + fileExtra.original + "</phoneme>"
                )
            }
            // For a pause, content with an 's' and a digit 0–5, such as "[0.5s]", becomes <break
            // time="0.5s"/>.
            if (fileExtra.content.contains("s") && fileExtra.content.matches(".*[0-5].*".toRegex())) { //停顿符号
                newText = newText.replace(
                    fileExtra.content,
                    "<break time=\"" + fileExtra.content.replace("[", "").replace("]", "") + "\"/>"
                )
            }
            // A voice extra's content is swapped for a soundEvent tag pointing at its link.
            if (fileExtra.isVoiceExtra()) {
                newText = newText.replace(
                    fileExtra.content,
                    "<soundEvent src=\"" + fileExtra.link + "\"/>"
                )
            }
            // These three fixed tags wrap the original text in say-as with currency, digits or
            // telephone reading; only one of the three can apply per extra.
            if (fileExtra.content == "[=value]") {
                newText = newText.replace(
                    fileExtra.original + fileExtra.content,
                    "<say-as interpret-as=\"currency\">" + fileExtra.original + "</say-as>"
                )
            } else if (fileExtra.content == "[=number]") {
                newText = newText.replace(
                    fileExtra.original + fileExtra.content,
                    "<say-as interpret-as=\"digits\">" + fileExtra.original + "</say-as>"
                )
            } else if (fileExtra.content == "[=tel]") {
                newText = newText.replace(
                    fileExtra.original + fileExtra.content,
                    "<say-as interpret-as=\"telephone\">" + fileExtra.original + "</say-as>"
                )
            }
        }
        return newText
    }

    /**
     * Same message rule as onAddTaskError, but non-API errors show the network error text.
     */
    private fun onUploadError(throwable: Throwable) {
        if (throwable is ApiException) {
            notifyFailure(throwable.msg)
        } else {
            notifyFailure(context.getString(R.string.network_error))
        }
    }

    /**
     * Resets the timeout flag and restarts the 3,600,000 ms (one hour) timeout, removing any
     * earlier timeout message first so a new job gets a full hour; the first status query follows
     * 1 s later.
     */
    private fun startPolling() {
        if (cancelled) {
            return
        }
        advanceProgress(99)
        pollTimeOut = false
        handler.removeMessages(POLL_TIME_OUT)
        handler.sendEmptyMessageDelayed(POLL_TIME_OUT, 3600000)
        handler.sendEmptyMessageDelayed(POLL_NEXT, 1000)
    }

    /**
     * 请求输出语音下载链接
     */
    private fun requestDownloadUrl() {
        if (cancelled) {
            return
        }
        advanceProgress(99)
        // Uses the stored addTaskBean from the first stage, not the poll response.
        downloadUrlDisposable = downloadUrlReq.requestDownloadUrl(addTaskBean)
            .subscribe(
                Consumer { bean: DownloadUrlTaskBean -> onDownloadUrlTask(bean) },
                Consumer { throwable: Throwable -> onDownloadUrlError(throwable) }
            )
    }

    /**
     * 获取光标所在的句子
     *
     * @param selection
     * @param edText
     * @return
     */
    fun getSentenceAtCursor(selection: Int, edText: String): String {
        // Finds the nearest delimiter (。, non-decimal '.', ；, ;, newline) before the cursor and
        // the first one after it, keeping both delimiters. Example: text "Hi. Yo; ok", selection
        // 5: start is the '.' at 2, the after-part "o; ok" ends after ';', and the result is ".
        // Yo;". An empty text or an out-of-range selection returns "".
        if (TextUtils.isEmpty(edText)) {
            return ""
        }
        val text = edText
        if (selection < 0 || selection > text.length) {
            return ""
        }
        var beforeText = text.substring(0, selection)
        //中文的句号
        val chiesePeroidIndex = beforeText.lastIndexOf("。")
        //英文的句号
        val englishTotalIndexes = indexesOf(beforeText, ".")
        // The cast holds because indexesOf builds an ArrayList.
        val englishPeroidIndexes = filterEnglishPeriods(beforeText, englishTotalIndexes as ArrayList<Int>)
        // Defaults to 0, not -1, so with no delimiter before the cursor the sentence starts at the
        // beginning of the text.
        var englishPeroidIndex = 0
        if (!englishPeroidIndexes.isEmpty()) {
            englishPeroidIndex = englishPeroidIndexes[englishPeroidIndexes.size - 1]
        }
        //分号
        val chineseSemicolonIndex = beforeText.lastIndexOf("；")
        val englishSemicolonIndex = beforeText.lastIndexOf(";")

        //回车
        val newLineIndex = beforeText.lastIndexOf("\n")
        //取最大值（即找到最后一个符号的位置）
        val startPosIndex = Math.max(
            Math.max(
                Math.max(
                    Math.max(chiesePeroidIndex, chineseSemicolonIndex),
                    englishPeroidIndex
                ), englishSemicolonIndex
            ), newLineIndex
        )

        var afterText: String? = ""
        if (selection != text.length) {
            afterText = text.substring(selection, text.length)
            //中文的句号
            var endChiesePeroidIndex = afterText.indexOf("。")
            // Each end index counts past the delimiter (+1) so the delimiter stays in the
            // sentence; a missing delimiter maps to the full length, which never wins the min
            // below.
            endChiesePeroidIndex = if (endChiesePeroidIndex == -1) {
                afterText.length
            } else {
                endChiesePeroidIndex + 1
            }
            //英文的句号
            val endPeroidTotalIndexes = indexesOf(afterText, ".")
            val endEnglishPeroidIndexes =
                filterEnglishPeriods(afterText, endPeroidTotalIndexes as ArrayList<Int>)
            var endEnglishPeroidIndex = 0
            endEnglishPeroidIndex = if (endEnglishPeroidIndexes.isEmpty()) {
                afterText.length
            } else {
                endEnglishPeroidIndexes[0] + 1
            }
            //分号
            var endChineseSemicolonIndex = afterText.indexOf("；")
            endChineseSemicolonIndex = if (endChineseSemicolonIndex == -1) {
                afterText.length
            } else {
                endChineseSemicolonIndex + 1
            }
            var endEnglishSemicolonIndex = afterText.indexOf(";")
            endEnglishSemicolonIndex = if (endEnglishSemicolonIndex == -1) {
                afterText.length
            } else {
                endEnglishSemicolonIndex + 1
            }
            //回车
            var endNewLineIndex = afterText.indexOf("\n")
            endNewLineIndex =
                if (endNewLineIndex == -1) afterText.length else endNewLineIndex + 1

            //结束位置
            val endIndex = Math.min(
                Math.min(
                    Math.min(
                        Math.min(endChiesePeroidIndex, endChineseSemicolonIndex),
                        endEnglishSemicolonIndex
                    ), endEnglishPeroidIndex
                ), endNewLineIndex
            )

            beforeText = beforeText.substring(startPosIndex)
            afterText = afterText.substring(0, endIndex)
        } else {
            // With the cursor at the end there is no after-part, so the sentence runs from the
            // last delimiter to the cursor.
            beforeText = beforeText.substring(startPosIndex, selection)
        }
        val currentSentence = beforeText + afterText
        //回车
        return if (currentSentence == "\n" || currentSentence == "\n\n") {
            getSentenceAtCursor(selection - 1, edText)
        } else {
            currentSentence
        }
    }

    /**
     * 当前子串在父串中的开始位置
     *
     * @param parent
     * @param child
     * @return
     */
    private fun indexesOf(parent: String, child: String): List<Int> {
        // Collects non-overlapping start indices in ascending order, resuming after each match; it
        // is only called with "." here.
        val all: MutableList<Int> = ArrayList()
        var ind = 0
        var fromIndex = 0
        while (parent.indexOf(child, fromIndex) != -1) {
            ind = parent.indexOf(child, fromIndex)
            all.add(ind)
            fromIndex = ind + child.length
        }
        return all
    }

    /**
     * The download start counts as one more progress step.
     */
    override fun onStart(downloadArg: DownloadArg) {
        advanceProgress(99)
    }

    override fun onFail(downloadArg: DownloadArg) {
        if (cancelled) {
            return
        }
        notifyFailure(context.getString(R.string.download_convert_audio_fail))
    }

    /**
     * Reports the path stored in downloadArg rather than the outputFile field.
     */
    override fun onSuccess(downloadArg: DownloadArg) {
        if (cancelled) {
            return
        }
        val outputFile: String = downloadArg.targetFilePath
        notifySuccessFile(outputFile)
    }

    /**
     * Download progress only moves the bar forward: a reported value below the current one bumps
     * the bar by one instead. This path calls setProgress directly, so it is not capped at 99.
     */
    override fun onProgress(downloadArg: DownloadArg, progress: Int) {
        if (cancelled) {
            return
        }
        if (progressDialog != null) {
            if (progressDialog.progress <= progress) {
                progressDialog.setProgress(progress)
            } else {
                advanceProgress(99)
            }
        }
    }

    /**
     * Resetting the bar to 0 means the next job starts from an empty bar.
     */
    private fun dismissDialogs() {
        if (progressDialog != null) {
            progressDialog.setProgress(0)
            DialogUtil.dismissSafely(progressDialog)
        }
        if (cancelDialog != null) {
            DialogUtil.dismissSafely(cancelDialog)
        }
    }

    /**
     * Example: at 40 the bar becomes 41; at 99 or above it is set to max.
     */
    private fun advanceProgress(max: Int) {
        if (progressDialog != null) {
            val curProgress = progressDialog.progress
            val updateProgress = if (curProgress < max) curProgress + 1 else max
            LOG.e(tag, "setProgress ")
            updateProgress(updateProgress)
        }
    }

    /**
     * Caps any requested value at 99.
     */
    private fun updateProgress(progress: Int) {
        var progress = progress
        if (progress > 99) {
            progress = 99
        }
        if (progressDialog != null) {
            progressDialog.setProgress(progress)
        }
    }

    /**
     * Text shorter than 100 is returned unchanged, and text of 500 or more is first cut to 500.
     * Segments from SplitPre100Helper are then appended until at least 100 original characters are
     * counted. Extra segments add their extra form but count their original length and are never
     * cut, so a plain 90 characters plus a 20-character extra gives a count of 110 and stops
     * there.
     */
    fun getPre100Text(curText: String, extraList: HashSet<FileExtra>): String {
        var text = curText
        if (text.length < 100) {
            return text
        } else if (text.length >= 500) {
            text = text.substring(0, 500)
        }
        val result = StringBuilder()
        val splitExtraList: List<FileExtra> = SplitPre100Helper
            .split(text, extraList.toList())
        var size = 0
        for (splitExtra in splitExtraList) {
            if (splitExtra.isExtra()) {
                result.append(splitExtra.extra)
                size += splitExtra.original.length
            } else {
                val maxLength = 100 - size
                var res = if (splitExtra.original.length > maxLength) splitExtra.original.substring(0, maxLength) else splitExtra.original
                result.append(res)
                size += res.length
            }
            if (size >= 100) {
                break
            }
        }
        return result.toString()
    }

    /**
     * The job ends through one of these: the URL or the file on success depending on taskType,
     * onError with a server or localized message, or onCancelled after a user cancel.
     */
    interface TextToVoiceModelCallback {
        fun onCancelled()
        fun onOutputFile(outputFile: String)
        fun onOutputUrl(outUrl: String)
        fun onError(error: String)
    }

    /**
     * Handler message codes: POLL_NEXT runs the next status query, POLL_TIME_OUT marks the polling
     * hour as used up.
     */
    companion object {
        /**
         * 请求转换状态
         */
        private const val POLL_NEXT = 1

        /**
         * 请求状态超时
         */
        private const val POLL_TIME_OUT = 2
    }

    init {
        // The statistics label depends on sourcePage: 1 and 2 get their own labels, and every
        // other value gets the text-to-speech label.
        reporter = when (sourcePage) {
            1 -> HdTaskReporter("图片转语音")
            2 -> HdTaskReporter("图片转文字")
            else -> HdTaskReporter("文字转语音")
        }
        addTaskReq = TextToVoiceAddUploadTaskReq()
        //转语音
        val translationService: TranslationService =
            SingleRetrofitProvider.getInstance().retrofit.create(TranslationService::class.java)
        val schedulingHelper = SchedulingHelper()
        val responseTransformerHelper = ResponseTransformerHelper()
        val buildConfigWrapper = BuildConfigWrapper()
        // The repository used for status polling is built from the shared Retrofit instance plus
        // new helper objects for each model.
        translateRepository = TranslateRepository(
            translationService,
            schedulingHelper,
            responseTransformerHelper,
            buildConfigWrapper
        )
        uploadFileReq = TextToVoiceUploadFileReq()
        downloadUrlReq = TextToVoiceDownloadUrlReq()
        cancelDialog = OkCancelDialog(context)
        progressDialog = FfmpegProgressDialog(context)
        // The progress dialog's cancel button does not cancel by itself; it opens cancelDialog so
        // the user confirms first.
        progressDialog
            .setDialogTitleRes(R.string.file_processing)
            .setDescription(context.getString(R.string.please_do_not_leave_the_current_page))
            .setCancelListener(object : CancelListener {
                override fun onCancelClick() {
                    if (cancelDialog != null) {
                        cancelDialog.show()
                    }
                }
            })
        cancelDialog.setContent(context.getString(R.string.file_being_processed_sure_cancel))
            .setLeftBtnText(context.getString(R.string.not_yet))
            .setRightBtnText(context.getString(R.string.ok))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onLeftClick() {
                    // Going back to the progress dialog only makes sense while a job is running;
                    // after a terminal notify the dialog stays closed.
                    if (progressDialog != null && isRunning()) {
                        progressDialog.showDialogSafely()
                    }
                }

                override fun onRightClick() {
                    onCancel()
                }
            })
    }
}
