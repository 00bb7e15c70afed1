/*
 * Extracts text from a local document. Plain text files are read on the device, while EPUB, PDF
 * and Word files go through a server task: a signed create-task request, upload in 1 MiB blocks
 * through onUploadFileBlock, then status polling until the text comes back. The work runs in one
 * launched Job that cancel() can stop, and a progress dialog plus a cancel-confirmation dialog are
 * wired at construction. Success stores the text in TransientDataProvider and posts true to
 * successLiveData. Failures are wrapped as FileToTextException and posted to errorLiveData.
 */
package com.solnero.androidrecorder.network.request.filetotxt

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import com.solnero.androidrecorder.data.usecase.FileToTextUseCase
import com.solnero.androidrecorder.exception.AppException
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.module.record.statistic.sourcePageToHdNameId
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.request.api.TaskTranslateService
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.ext.toJsonString
import com.solnero.androidrecorder.util.file.isDoc
import com.solnero.androidrecorder.util.file.isDocx
import com.solnero.androidrecorder.util.file.isEpub
import com.solnero.androidrecorder.util.file.isPdf
import com.solnero.androidrecorder.util.file.isTxt
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * 从状态详情中提取数字并取负作为错误码，解析失败时返回 52500
 */
fun String?.parseStatusDetail(): Int {
    LOG.e("", "parseStatusDetail $this")
    var code = 52500
    if (this.isNullOrEmpty()) {
        return 52500
    }
    // The pattern removes every non-digit character, including any minus sign, so only digits
    // remain; "code 201703" leaves "201703", and the result is -201703, a code FileToTextException
    // maps to its own text.
    val digits = Pattern.compile("-?[^0-9]").matcher(this).replaceAll("")
    // An input with no digits leaves an empty string, and a run of digits too long for Int also
    // makes toInt throw; both keep the default 52500.
    try {
        code = -digits.toInt()
    } catch (e: Exception) {
    }
    return code
}

/**
 * An existing FileToTextException is returned unchanged, so its code survives; any other throwable
 * is wrapped, taking its code from getThrowableCode.
 */
internal fun Throwable.toFileToTextException(): FileToTextException {
    return this as? FileToTextException ?: FileToTextException(this)
}

/**
 * Description: 提取文本业务
 */
class FileToTextModel @ViewModelInject constructor(
    @ActivityContext
    context: Context,
    private val service: TaskTranslateService,
    private val transientDataProvider: TransientDataProvider,
    private val mProgressDialogB: FfmpegProgressDialog,
    private val mCancelDialog: OkCancelDialog
) : BaseViewModel() {

    private val tag = "FileToTextModel"

    /**
     * Both are set with postValue, so they can be written from the coroutine; successLiveData only
     * ever receives true.
     */
    private val successLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<FileToTextException>()

    private var file: File? = null
    /**
     * Within this class it is only used for the statistics event logged when the user confirms
     * cancelling.
     */
    private var sourceType: Int = 0

    /**
     * Holds the Job launched by startExtraction; a new call replaces the reference without
     * cancelling the Job it held.
     */
    private var cancelDialog: Job? = null
    /**
     * Set at each start and read by finishWithText to log the total time.
     */
    private var startTime = 0L
    /**
     * Reset to 0 when a task is created; after that, progress is read from and written to the
     * dialog directly.
     */
    private var progress = 0

    init {
        initDialogs(context)
    }

    private fun initDialogs(context: Context) {
        mCancelDialog.setContent(context.getString(R.string.do_you_want_to_cancel_extracting))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                // Only closes the confirmation, so extraction carries on.
                override fun onRightClick() {
                    dismissDialogSafely(mCancelDialog)
                }

                // Confirming logs a statistics click, then cancel() hides both dialogs and stops
                // the Job.
                override fun onLeftClick() {
                    trackHdEventButtonClick(
                        R.string.statistic_to_audio_detail,
                        sourcePageToHdNameId(sourceType),
                        R.string.statistic_cancel_text_extraction
                    )
                    cancel()
                }
            })

        mProgressDialogB.setDialogTitle(context.getString(R.string.text_extracting))
            .setDescription("")
        // The progress dialog's cancel button does not stop the work itself; it only opens
        // mCancelDialog to ask first.
        mProgressDialogB.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                showDialogSafely(mCancelDialog)
            }
        })
    }

    fun setSourceType(type: Int) {
        this.sourceType = type
    }

    /**
     * The CancellationException this raises inside the Job reaches its catch block, but
     * handleError does not post it.
     */
    fun cancel() {
        LOG.e(tag, "cancel")
        dismissDialogSafely(mCancelDialog)
        dismissDialogSafely(mProgressDialogB)
        cancelDialog?.cancel()

    }

    suspend fun startExtraction(file: File, outputExtension: EnVoiceOutputTextFormat) {
        this.file = file

        LOG.e(tag, "doRequest ${file.absolutePath}   outputExtension:${outputExtension}")
        startTime = System.currentTimeMillis()
        // The suspend function returns as soon as the Job is launched; the outcome arrives only
        // through the two LiveData fields.
        cancelDialog = viewModelScope.launch {
            try {
                // Size is checked before type, so a text file over 10 MiB (10,485,760 bytes) is
                // also rejected with 990002. The type checks run EPUB, PDF, Word, then text, and
                // the string given for each is sent to the server as tasktype.
                if (file.length() > 10 * 1024 * 1024) {
                    throw FileToTextException("", 990002)
                } else if (file.isEpub()) {
                    uploadAndRecognize(file, "eb2txt", outputExtension)
                } else if (file.isPdf()) {
                    uploadAndRecognize(file, "pdf2txt", outputExtension)
                } else if (file.isDocx() || file.isDoc()) {
                    uploadAndRecognize(file, "word2txt", outputExtension)
                } else if (file.isTxt()) {
                    val content = readText(file)
                    finishWithText(content)
                } else {
                    throw FileToTextException("", 990001)
                }
            } catch (e: Exception) {
                // Every failure ends here, cancellation included: handleError posts anything that
                // is not a cancellation, and cancel() hides the dialogs.
                LOG.e(tag, "doOperate " + e.message)
                handleError(e)
                cancel()
            }
        }

    }
    /**
     * 上传并识别
     */
    private suspend fun uploadAndRecognize(
        file: File,
        taskType: String,
        outputExtension: EnVoiceOutputTextFormat
    ): Boolean {
        LOG.e(tag, "步骤1：建立任务 开始")
        //建立任务
        val taskBytes = buildCreateTaskBody(file, taskType, outputExtension)
        // A null result from uploadPar throws NullPointerException, which the catch in
        // startExtraction wraps and posts.
        val addTaskBean = service.uploadPar(taskBytes)!!
        progress = 0
        showDialogSafely(mProgressDialogB.setProgress(progress))
        LOG.e(tag, "步骤1建立任务 结束")
        //分块上传
        val fileSize = file.length()
        val blockSize = 1024 * 1024L
        // Ceiling division: a 2,621,440-byte file gives 2 full blocks plus 1 partial, so 3; an
        // empty file gives 0, and no block request is sent.
        val blockCount = if (fileSize % blockSize == 0L) {
            fileSize / blockSize
        } else {
            fileSize / blockSize + 1
        }
        LOG.e(tag, "步骤2：分块上传 开始")
        // Must match blockSize, because onUploadFileBlock finds each block at byte curBlockNum *
        // blockLength.
        val blockLength = 1024 * 1024
        // Blocks are sent one at a time. Each adds 10 to the dialog progress, capped at 50, so
        // from the fifth block on it stays at 50. The response string is only logged, not parsed.
        for (curBlockNum in 0 until blockCount) {
            val uploadFileUrl = buildUploadUrl(
                HttpServerProperties.uploadFileUrl(),
                curBlockNum.toInt(),
                blockCount.toInt(),
                addTaskBean
            )
            LOG.e(tag, "onUploadFileBlock $curBlockNum")
            mProgressDialogB.setProgress((mProgressDialogB.progress + 10).coerceAtMost(50))
            val result = onUploadFileBlock(uploadFileUrl, curBlockNum.toInt(), blockLength, file)
            LOG.e(tag, "onUploadFileBlock result ${result.toJsonString()}")
        }
        LOG.e(tag, "步骤2：分块上传 结束")

        mProgressDialogB.setProgress(50)

        LOG.e(tag, "步骤3：请求识别状态 开始")
        val response = requestTaskState(addTaskBean)
        LOG.e(tag, "步骤3：请求识别状态 结束 ${response}")
        mProgressDialogB.setProgress(100)
        // Only 10000 counts as success. requestTaskState has already handled 52500 and 50000, so
        // any other code becomes an AppException here, which handleError later wraps.
        if (response.code != 10000) {
            throw AppException(response.message, response.code)
        } else {
            delay(200)
            finishWithText(response.txtcontent.nullToEmpty())
            return true
        }
    }

    /**
     * On the JVM the coroutine CancellationException is this java.util.concurrent type, so
     * cancelling the Job posts nothing.
     */
    fun handleError(e: Exception) {
        if (e !is CancellationException) {
            errorLiveData.postValue(e.toFileToTextException())
        }
    }

    /**
     * The text is stored in transientDataProvider before success is posted, so an observer
     * reacting to true can already read it.
     */
    private fun finishWithText(textContent: String) {
        LOG.e(tag, " 任务总耗时 ${System.currentTimeMillis() - startTime}")
        dismissDialogSafely(mCancelDialog)
        dismissDialogSafely(mProgressDialogB)
        transientDataProvider.putUseCase(FileToTextUseCase(textContent))
        successLiveData.postValue(true)
    }


    private fun buildCreateTaskBody(
        file: File,
        taskType: String,
        outputExtension: EnVoiceOutputTextFormat
    ): RequestBody {
        LOG.e(
            tag,
            "obtainCreateTask ${file.absolutePath} taskType:${taskType} outputExtension:${outputExtension}"
        )
        // The timestamp comes from PublicBeanManager.serverTimeSeconds rather than the device
        // clock used for startTime.
        val publicBeanManager = PublicBeanManager.getInstance()
        val systemTimeInSeconds: Long =
            publicBeanManager.serverTimeSeconds
        val parmas = HashMap<String, Any>()
        parmas["tasktype"] = taskType
        parmas["limitsize"] = 10 * 1024
        parmas["filename"] = file.name
        // filecount 1 matches the fixed fileindex=0 that buildUploadUrl puts in every block URL.
        parmas["filecount"] = 1
        parmas["isshare"] = 0
        parmas["isshare"] = 0
        parmas["outputfileextension"] = outputExtension.toString()
        parmas["timestamp"] = systemTimeInSeconds
        parmas["softname"] = "录音转文字助手"
        parmas["softversion"] = HttpServerProperties.appVersion
        parmas["machineid"] = ProfileApp.getInstance().uuid
        parmas["productid"] = "34"

        val userInfoProfiles = ProfileUserInfo.getInstance()
        if (userInfoProfiles.isLogin) {
            val userInfo = userInfoProfiles.userInfo
            if (userInfo != null) {
                parmas["account"] = userInfo.username
                parmas["usertoken"] = userInfo.usertoken
            }
        }
        // The signature covers every parameter set so far, including account and usertoken when
        // logged in. datasign is added only afterwards, so it is never part of its own input, and
        // a field added after this line would not be signed.
        val md5Json = ReqUtil.signParams(parmas)
        val signData = Md5Util.md5(md5Json)
        parmas["datasign"] = signData
        val jsonObject = Gson().toJson(parmas)
        LOG.d(tag, "obtainCreateTask $jsonObject md5Json：$md5Json")
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaType(),
            jsonObject
        )
    }


    private suspend fun requestTaskState(addTaskBean: AddTaskBean): TaskResponse {
        LOG.e(
            tag,
            "requestTaskState ${addTaskBean.toJsonString()}",

            )
        val taskStateBytes: RequestBody = buildTaskStatusBody(addTaskBean)
        val taskResponse = service.getTaskState(taskStateBytes)!!
        // Each query adds 10 to the dialog progress, capped at 95, so the bar moves from 50 toward
        // 95 while polling; only uploadAndRecognize sets 100.
        mProgressDialogB.setProgress((mProgressDialogB.progress + 10).coerceAtMost(95))
        when (taskResponse.code) {
            // 52500 is a failed task: the error code is taken from statusdetail, and the answer's
            // message is shown where that code has no words of its own. 50000 means
            // the task is still running, so the query repeats after 2 s. Any other code goes back
            // to the caller, which accepts only 10000.
            52500 -> {
                LOG.e(
                    tag,
                    "requestTaskState error ${taskResponse.toJsonString()} ${taskResponse.statusdetail.parseStatusDetail()}"
                )
                throw FileToTextException(
                    taskResponse.message,
                    taskResponse.statusdetail.parseStatusDetail()
                )
            }
            // 任务处理中，稍后重新查询
            50000 -> {
                delay(2000)
                // Each retry is a recursive call. Polling has no attempt limit and ends only on a
                // code other than 50000, an exception, or cancellation of the Job, which delay
                // responds to.
                return requestTaskState(addTaskBean)
            }
            else -> {
                return taskResponse
            }
        }

    }

    private fun buildTaskStatusBody(bean: AddTaskBean): RequestBody {
        LOG.e(
            tag,
            "obtainStatus $bean"
        )
        val parmas = HashMap<String, Any>()
        // tasktag from the created task selects which task to query; uploadAndRecognize reads the
        // text from txtcontent in the answer.
        parmas["tasktag"] = bean.tasktag
        parmas["ifshowtxt"] = "1"
        parmas["productinfo"] = "YOUR_PRODUCT_INFO"
        parmas["deviceid"] = ProfileApp.getInstance().uuid
        parmas["devicetype"] = "android"

        val userInfoProfiles = ProfileUserInfo.getInstance()
        if (userInfoProfiles.isLogin) {
            val userInfo = userInfoProfiles.userInfo
            if (userInfo != null) {
                parmas["account"] = userInfo.username
                parmas["usertoken"] = userInfo.usertoken
            }
        }
        val publicBeanManager = PublicBeanManager.getInstance()
        val systemTimeInSeconds: Long =
            publicBeanManager.serverTimeSeconds
        parmas["timestamp"] = systemTimeInSeconds
        // This uses the same signing order as buildCreateTaskBody: timestamp is added first so it
        // is signed, and datasign comes last.
        val md5Json = ReqUtil.signParams(parmas)
        val signData = Md5Util.md5(md5Json)
        parmas["datasign"] = signData
        val jsonObject = Gson().toJson(parmas)
        LOG.d(tag, "obtainStatus $jsonObject md5Json：$md5Json")
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaType(),
            jsonObject
        )

    }


    private fun buildUploadUrl(
        baseUrl: String,
        curBlockNum: Int,
        blockNum: Int,
        taskBean: AddTaskBean
    ): String {
        LOG.e(
            tag,
            "obtainUploadUrl $baseUrl curBlockNum:$curBlockNum blockSize:$blockNum  taskBean:${taskBean}"
        )

        val tasktag = taskBean.tasktag
        val tasktoken = taskBean.tasktoken
        // chunks is the total block count and chunk is the zero-based index, so the second of 3
        // blocks gives chunks=3&chunk=1. tasktag, timestamp and tasktoken all come from the task
        // created in step 1.
        var start =
            "?tasktag=${tasktag}&timestamp=${taskBean.timestamp}&tasktoken=${tasktoken}&fileindex=0&chunks=${blockNum}&chunk=${curBlockNum}"
        var url = baseUrl + start
        LOG.e(tag, "obtainUploadUrl " + "url:" + url)
        return url
    }

    private fun readText(file: File): String {
        return try {
            val readFileText = TextReader().readFileText(file)
            // Keeps at most the first 11000 characters: a 15000-character file yields its first
            // 11000, and a shorter one is returned whole.
            readFileText.substring(0, readFileText.length.coerceAtMost(11000))
        } catch (e: Exception) {
            // Any read error becomes an AppException with code 990000 and the original message,
            // which handleError later wraps.
            throw AppException("" + e.message, 990000)
        }
    }

    fun getFile(): File? {
        return file
    }

    fun getErrorLiveData(): MutableLiveData<FileToTextException> {
        return errorLiveData
    }

    fun getSuccessLiveData(): MutableLiveData<Boolean> {
        return successLiveData
    }

    fun getSourceType(): Int {
        return sourceType
    }

}
