/*
 * Records audio and turns it into live subtitles with one of two speech services, chosen at each
 * start and restart by the isTx flag of the recognize-scene language. On the Ali path the recorder
 * pushes PCM bytes to the NlsClient transcriber. On the Tencent path AAIClient reads audio through
 * TencentAudioRecordDataSource, and each result is rewritten into the Ali JSON shape by
 * buildResultJson. SDK callbacks move to the main thread through viewModelScope, so interim
 * results go to updateTxResult and final sentences go to handleSentenceEnd and applySubtitle;
 * these share accumulatedSubtitle, interimText, cacheDistance and the one HighLightMsg in
 * highLightLiveData. The call order is startRecording, then stopRecorder or stopTranscription,
 * where reinitRecognizer restarts recognition only while isRecording is still true, then saveAudio
 * and saveRecording.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechTranscriber
import com.alibaba.idst.util.SpeechTranscriberCallback
import com.google.gson.Gson
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.configs.profiles.ProfileTextConfig
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.enums.RecordAbnormalType
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.music.millisToIntSeconds
import com.solnero.androidrecorder.function.record.ali.AliResultBean
import com.solnero.androidrecorder.function.recorder.TencentAudioRecordDataSource
import com.solnero.androidrecorder.function.recorder.TxAudioRecorderModel
import com.solnero.androidrecorder.function.recorder.callback.AudioRecorderModelCallback
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileLimit
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.record.bean.HighLightMsg
import com.solnero.androidrecorder.module.record.bean.TagBean
import com.solnero.androidrecorder.module.record.util.srt.TextChangeItem
import com.solnero.androidrecorder.module.record.util.srt.TextChangeModel
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.util.IdDisplayUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.toJson
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.tencent.aai.AAIClient
import com.tencent.aai.auth.LocalCredentialProvider
import com.tencent.aai.config.ClientConfiguration
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ServerException
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.AudioRecognizeResult
import com.tencent.aai.model.type.AudioRecognizeConfiguration
import com.tencent.aai.model.type.AudioRecognizeTemplate
import dagger.hilt.android.qualifiers.ActivityContext
import io.reactivex.subjects.PublishSubject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements both SDK callback interfaces itself, so this object is the listener handed to the Ali
 * transcriber and to the Tencent client; the UI reads state from the PublishSubjects and LiveData
 * fields, and the inherited subject receives string resource ids.
 */
class RecordAndTranslatingViewModel @ViewModelInject constructor(
    @ActivityContext context: Context,
    private val profileRecorder: ProfileRecorder,
    private val profileUserInfo: ProfileUserInfo,
    private val profileApp: ProfileApp
) : BaseViewModel(), SpeechTranscriberCallback, AudioRecognizeResultListener {
    /**
     * 语音识别客户端
     */
    private val nlsClient: NlsClient
    /**
     * Holds the subtitle list: addAliResult appends an entry for each final sentence, and
     * setCacheTime receives the recording offset at the end of each recognition round; of its
     * callbacks, only onTooFast forwards anything, to tooFastSubject.
     */
    private val textChangeModel: TextChangeModel
    /**
     * Built in init with a callback that reports elapsed time, volume, raw bytes and abnormal
     * states; its outputFile is the temporary audio handed to the save utility.
     */
    private val audioRecorderModel: TxAudioRecorderModel
    /**
     * Wraps the recorder and its callback and is set as the Tencent request's audio source;
     * saveAudio sets its stop flag before it ends the session.
     */
    private val audioDataSource: TencentAudioRecordDataSource
    /**
     * Emits the item returned by RecordDataSaveUtil.saveWithRecognition once a save finishes.
     */
    val reviewSubject: PublishSubject<AudioReviewArgItem>
    /**
     * Receives "" when Tencent recognition stops or a Tencent sentence ends after recording
     * stopped, and receives the raw completion message when an Ali round completes.
     */
    val textSubject: PublishSubject<String>
    val tooFastSubject: PublishSubject<Boolean>
    val volumeSubject: PublishSubject<Double>
    val timeSubject: PublishSubject<Long>
    val stopSubject: PublishSubject<Boolean>
    val loginLiveData: MutableLiveData<Boolean>
    val savingLiveData: MutableLiveData<Boolean>
    val vipLiveData: MutableLiveData<Boolean>
    val stateLiveData: MutableLiveData<Int>
    val subtitleCountLiveData: MutableLiveData<Int>
    val countLiveData: MutableLiveData<Int>
    val timeLiveData: MutableLiveData<Long>
    /**
     * Read once in init from the recorder profile; isFileNameInvalid and saveRecording build the
     * same music path from it, so the name check and the saved file agree.
     */
    val audioFormat: String

    //时间戳
    private var distanceTime: Long = 0//一句话的长度时间
    /**
     * Value of recordDuration at the last committed round; applySubtitle adds it to sentence
     * times. Example: a round committed at 60000 ms, then a sentence reported as 1200..3400 is
     * stored as 61200..63400.
     */
    private var cacheDistance: Long = 0//所有时长缓存

    //平台类型
    private var isTencent = false

    //腾讯
    private var pendingTxFinish = false
    private var tencentClient: AAIClient? = null
    /**
     * Built in startTxTranscribe; its c() value is stored in requestCode, which
     * setTencentRecognizing passes back to the client.
     */
    private var tencentRequest: AudioRecognizeRequest? = null

    //阿里
    private var transcriber: SpeechTranscriber? = null
    /**
     * Set in saveAudio and cleared inside the coroutine that it launches, so each save request
     * triggers at most one session stop.
     */
    private var isSaving = false

    //计时 音量
    var recordDuration: Long = 0 //计时
    /**
     * Cleared in stopRecorder before stopTranscription, so the reinitRecognizer call that follows
     * does not start a new recognizer.
     */
    var isRecording = false     //录音状态
        private set
    var volume = 0.0 //实时音量

    //识别返回时间
    var lastResultTime: Long = 0 //上次返回识别结果时间

    var recordStartTime: Long = 0 //开始录音时间

    /**
     * 自动换行
     */
    private var enableLineBreak = false
    /**
     * Incremented for every final sentence, even one without a payload, and passed as the sentence
     * index to addAliResult.
     */
    private var sentenceCount = 0//子标
    /**
     * Seeded with an empty HighLightMsg in init; both result handlers change that same object and
     * then assign it back so that observers are notified.
     */
    val highLightLiveData: MutableLiveData<HighLightMsg>

    /**
     * 识别最终结果
     */
    private var resultText = ""
    /**
     * Latest intermediate sentence, shown after accumulatedSubtitle; it is cleared when a round
     * starts or when a final sentence with non-blank text arrives, and it is kept when an interim
     * payload is empty.
     */
    private var interimText = ""
    var fileName = ""//文件名

    var recognizeText = ""
    /**
     * When no subtitle exists at save time and this is non-empty, saveRecording turns it into a
     * single subtitle.
     */
    var tempResultText = "" //实时识别结果

    /**
     * 累计的识别文本
     */
    var accumulatedSubtitle = ""
    /**
     * Ali version of pendingTxFinish: it starts as true, is consumed by onRecognizerFinish and is
     * set again by reinitRecognizer.
     */
    private var needReinit = true
    private var isWaitingResult = true

    /**
     * Starts at 1 and is replaced by the request's c() value after each Tencent start.
     */
    private var requestCode = 1
    /**
     * These three beans are single shared instances; buildResultJson overwrites their fields for
     * each Tencent result before serializing, so each JSON string holds only the current result.
     */
    private var resultBean: AliResultBean
    private var payloadBean: AliResultBean.PayloadBean
    private var headerBean: AliResultBean.HeaderBean
    private val gson = Gson()

    /**
     * Characters appended since the last inserted break, counting the breaks themselves; it drives
     * the 100-character rule in applySubtitle.
     */
    private var charsSinceBreak = 0

    /**
     * 累计的句子时长
     */
    private var accumulatedTime = 0L
    /**
     * End time, on the recording timeline, of the previous final sentence; applySubtitle measures
     * the pause before the next sentence from it.
     */
    private var lastSubtitleEndTime = 0L
    private var speechStartTime = 0L
    /**
     * timeLiveData value when the previous subtitle was added; it is passed to addAliResult
     * together with the current time.
     */
    private var lastSubtitleTime = 0L
    private var tags: List<TagBean> = ArrayList()
    /**
     * Replaced with the caller's list in saveAudio and passed on when the recording is saved.
     */
    private var voiceVolumes = ArrayList<Short>()
    private val volumes = ArrayList<Double>()
    /**
     * Built on first access through recognitionConfiguration and reused for every Tencent start.
     */
    private val audioRecognizeConfiguration: AudioRecognizeConfiguration by lazy {
        AudioRecognizeConfiguration.Builder()
            .e(false)
            .a(5000)
            .c(2000)
            .d(80)
            .b()
    }
    /**
     * Makes the client call on a new thread and picks c or i from the flag; it does nothing while
     * no Tencent client exists, and stopTranscription calls it with false on both paths.
     */
    private fun setTencentRecognizing(isRecognizing: Boolean) {
        Thread {
            if (tencentClient != null) {
                if (isRecognizing) {
                    tencentClient?.c(requestCode)
                } else {
                    tencentClient?.i(requestCode)
                }
            }
        }.start()
    }

    /**
     * do not clean tmp text when stop
     */
    fun stopAliTranscription() {
        if (!isTencent) {
            if (transcriber != null) {
                transcriber!!.stop()
            }
            reinitRecognizer()
        }
    }

    /**
     * A name is rejected if it is empty or if the database already has a file at the same music
     * path; only the duplicate case posts file_name_exist. Example: "memo" with format "mp3" is
     * checked as musicDir/memo.mp3.
     */
    fun isFileNameInvalid(newFileName: String): Boolean {
        var invalid = TextUtils.isEmpty(newFileName)
        val filePath = FileConfigManager.getMusicDir() + File.separator + newFileName + "." + audioFormat
        if (FileExtItemDbUtil.isFileDbExist(
                filePath
            )
        ) {
            invalid = true
            subject.onNext(
                R.string.file_name_exist
            )
        }
        return invalid
    }

    /**
     * Adds a pending interim sentence if needed, builds the output paths from fileName, saves in a
     * coroutine and emits the result on reviewSubject; both analytics events are sent right after
     * the launch, before the save finishes, and always with Success.
     */
    fun saveRecording() {
        //临时文字内容处理
        if (textChangeModel.getSubtitles().isEmpty() && tempResultText.isNotEmpty()) {
            //字幕为空，且识别有新内容，则自动添加一条字幕
            val payloadBean = AliResultBean.PayloadBean()
            // The subtitle covers the whole recording, from 0 to recordDuration.
            payloadBean.index = 1
            payloadBean.startTime = 0
            payloadBean.time = recordDuration
            payloadBean.result = tempResultText
            // timeLiveData starts at 0L in init, so the value is never null here.
            val currentTime = timeLiveData.value!!
            textChangeModel.addAliResult(1, payloadBean, true, lastSubtitleTime, currentTime)
            lastSubtitleTime = currentTime
            resultText = tempResultText
        }
        val item = ProfileTextConfig.getRecognizeSceneLanguage(
            AppContext.getContext()
        )
        //获取文件路径
        val recordFilePath = FileConfigManager.getMusicDir() + File.separator + fileName + "." + audioFormat
        val srtFilePath = FileConfigManager.getSrtDir() + File.separator + fileName + ".srt"
        val wavDir = FileConfigManager.getAudioTrackDir()
        // Example: with fileName "memo" the track file is the keep_audio_track string, then
        // "memo", then the WG1 suffix, inside the audio track directory.
        val wavFilePath = wavDir + File.separator + IdDisplayUtil.getString(R.string.keep_audio_track) + fileName + EnAudioWaveFormat.WG1.toSuffix()
        val wavFileTagPath = FileConfigManager.getAudioTrackTagDir() + File.separator + IdDisplayUtil.getString(R.string.keep_audio_track_tag) + fileName + ".txt"

        //重新赋值
        resultText = highLightLiveData.value!!.getText()
        val recordFile = File(recordFilePath)
        viewModelScope.launch {
            val pcmTempFile = audioRecorderModel.outputFile
            val srtFile = File(srtFilePath)
            val language = item.language
            val audioRecognition = RecordDataSaveUtil.saveWithRecognition(
                pcmTempFile, recordFile, srtFile, resultText, wavFilePath, wavFileTagPath, voiceVolumes, tags, textChangeModel.getSubtitles(), language
            )
            reviewSubject.onNext(audioRecognition)
        }
        trackHdEventFileWithDuration(
            AppContext.getContext(),
            R.string.statistic_record_and_translating, R.string.statistic_empty,
            HdIO.Input,
            recordFile, recordDuration.millisToIntSeconds(), HdTaskResult.Success
        )

        // The limit event is sent only while the time allowance has not run out, which is the same
        // check that blocks recognition.
        if (!ProfileApp.getInstance().isTimeExpired(0)) {
            //次数
            trackHdEventFileLimit(
                AppContext.getContext(),
                R.string.statistic_limit_name,
                R.string.statistic_record_and_translating,
                recordDuration.millisToIntSeconds()
            )
        }
    }

    /**
     * Copies the Tencent text, start, time and sequence into the shared Ali beans under the given
     * header name, so the Ali parsing path can read them; a null result gives "".
     */
    private fun buildResultJson(result: AudioRecognizeResult?, seq: Int, name: String): String {
        if (result == null) {
            return ""
        }

        //TX -> ali
        payloadBean.result = result.i()
        payloadBean.index = seq.toLong()
        payloadBean.startTime = result.h().toLong()
        payloadBean.time = result.d().toLong()
        headerBean.name = name
        resultBean.header = headerBean
        resultBean.payload = payloadBean
        return resultBean.toJson()
    }

    /**
     * 识别结束
     */
    private fun onRecognizerFinish() {
        if (isTencent) {
            if (pendingTxFinish) {
                pendingTxFinish = false
                stopTranscription()
                LocalBroadCastUtil.requestRefreshTxToken()
            }
        } else {
            if (needReinit) {
                needReinit = false
                stopTranscription()
                LocalBroadCastUtil.requestRefreshAliToken()
            }
        }
    }

    /**
     * 停止录音
     */
    fun stopRecorder() {
        LOG.e("RecordAndTranslatingViewModel", "onStopRecorder")
        isRecording = false
        if (!isTencent) {
            audioRecorderModel.pauseRecord()
        }
        stopTranscription()
        if (isTencent) {
            textSubject.onNext("")
        }
    }

    /**
     * 开始
     */
    fun startRecording() {
        isRecording = true
        recordStartTime = SystemClock.elapsedRealtime()
        lastResultTime = SystemClock.elapsedRealtime()
        val item = ProfileTextConfig.getRecognizeSceneLanguage(
            AppContext.getContext()
        )
        isTencent = item.isTx
        if (isTencent) {
            audioRecorderModel.paused = true
            startTxTranscribe()
            onTxStart()
        } else {
            audioRecorderModel.paused = false
            startAliTranscribe()
            audioRecorderModel.startRecord()
        }
    }

    /**
     * stopRecorder runs first so recognition stops before the recorder is finalized.
     */
    private fun stopRecordingSession() {
        stopRecorder()
        audioRecorderModel.stopRecord()
    }

    /**
     * Returns without a recognizer if time has expired or the token is empty; the empty-token case
     * asks for a refresh first. Recording goes on either way, and no subtitles arrive until a
     * later start succeeds.
     */
    private fun startAliTranscribe() {
        if (ProfileApp.getInstance().isTimeExpired(0)) {
            return
        }
        val bean = PublicBeanManager.getInstance()
        if (TextUtils.isEmpty(bean.aliTaskToken)) {
            LocalBroadCastUtil.requestRefreshAliToken()
            return
        }
        LOG.e("RecordAndTranslatingViewModel", "startTranscribe")
        // The old transcriber is stopped before the reference is replaced, so it does not keep
        // receiving callbacks beside the new one.
        if (transcriber != null) {
            transcriber!!.stop()
        }
        transcriber = nlsClient.createTranscriberRequest(this)
        //设置Token
        if (transcriber != null) {
            transcriber!!.setToken(PublicBeanManager.getInstance().aliTaskToken)
        }
        LOG.e("RecordAndTranslatingViewModel", "startTranscribe token")
        if (transcriber != null) {
            val language = ProfileTextConfig.getRecognizeSceneLanguage(
                AppContext.getContext()
            )
            transcriber!!.setAppkey(language.appKey)
        }
        val language = ProfileTextConfig.getRecognizeSceneLanguage(
            AppContext.getContext()
        )
        LOG.e("RecordAndTranslatingViewModel", "startTranscribe  key " + language.appKey)
        //参数设置
        transcriber?.enableIntermediateResult(true)
        transcriber?.enablePunctuationPrediction(true)
        transcriber?.enableInverseTextNormalization(true)
        transcriber?.start()
    }

    /**
     * Builds a client from the temporary credentials in PublicBeanManager and starts the request
     * on a background thread; an empty token only asks for a refresh, and a ClientException is
     * printed and swallowed.
     */
    private fun startTxTranscribe() {
        val profileBean = PublicBeanManager.getInstance()
        if (TextUtils.isEmpty(profileBean.txToken)) {
            LOG.e("RecordAndTranslatingViewModel", "请求刷新token")
            LocalBroadCastUtil.requestRefreshTxToken()
            return
        }
        LOG.e("RecordAndTranslatingViewModel", "startTxTranscribe")
        val item = PublicBeanManager.getInstance().txAccessToken
        val credentials = item.credentials
        val credentialProvider = LocalCredentialProvider(credentials.tmpsecretkey)
        try {
            tencentClient = AAIClient(
                AppContext.getContext(), item.appid, 0,
                credentials.tmpsecretid,
                credentials.tmpsecretkey,
                credentials.token, credentialProvider
            )

            val language = ProfileTextConfig.getRecognizeSceneLanguage(
                AppContext.getContext()
            )
            tencentRequest = AudioRecognizeRequest.Builder()
                .b(audioDataSource)
                .h(
                    AudioRecognizeTemplate(
                        language.appKey,
                        0
                    )
                )
                .c(1)
                .d(0)
                .e(0)
                .f(0)
                .g(1)
                .a()
            // The thread reads tencentClient when it runs, not when it is created.
            Thread {
                if (tencentClient != null) {
                    tencentClient!!.h(
                        tencentRequest,
                        this@RecordAndTranslatingViewModel,
                        null,
                        null,
                        recognitionConfiguration
                    )
                }
            }.start()
            // Read right after the thread starts; the !! throws if the builder returned null.
            requestCode = tencentRequest!!.c()
        } catch (e: ClientException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends user edits of the subtitle text to TextChangeModel; a null sequence is ignored.
     */
    fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, after: Int) {
        if (charSequence != null) {
            textChangeModel.onTextChanged(charSequence, start, before, after)
        }
    }

    /**
     * 腾讯一句话识别结束
     */
    override fun f(request: AudioRecognizeRequest?, result: AudioRecognizeResult?, seq: Int) {
        if (ProfileApp.getInstance().isTimeExpired(0)) {
            LOG.e("RecordAndTranslatingViewModel", "isElapsedTimeRunOut")
            return
        }
        isWaitingResult = false
        viewModelScope.launch(Dispatchers.Main) {
            if (TextUtils.isEmpty(result?.i())){
                return@launch
            }
            var text = buildResultJson(result, seq, "SentenceEnd")
            LOG.e("RecordAndTranslatingViewModel", "onSentenceEnd tx:$text")
            handleSentenceEnd(text)
            if (!isRecording) {
                textSubject.onNext("")
            }
        }
    }

    /**
     * 腾讯中间识别结果
     *
     * @param result 识别结果
     */
    override fun i(request: AudioRecognizeRequest?, result: AudioRecognizeResult?, seq: Int) {
        if (ProfileApp.getInstance().isTimeExpired(0)) {
            LOG.e("RecordAndTranslatingViewModel", "isElapsedTimeRunOut")
            return
        }
        isWaitingResult = false
        viewModelScope.launch(Dispatchers.Main) {
            lastResultTime = SystemClock.elapsedRealtime()
            if (TextUtils.isEmpty(result?.i())){
                return@launch
            }
            val text = buildResultJson(result, seq, "TranscriptionResultChanged")
            LOG.e("RecordAndTranslatingViewModel", "onTranscription tx $text")
            updateTxResult(text)
        }
    }

    /**
     * 刷新文本缓存结果，这部分对于腾讯云和阿里云是通用的。
     */
    private fun updateTxResult(text: String?) {
        val resultBean = gson.fromJson(
            text,
            AliResultBean::class.java
        )
        if (resultBean.payload != null) {
            if (!TextUtils.isEmpty(resultBean.payload.result)) {
                val sentence = resultBean.payload.result
                interimText = sentence
            }
        }

        var hlm = highLightLiveData.value
        if (!TextUtils.isEmpty(accumulatedSubtitle) && !TextUtils.isEmpty(
                interimText
            )
        ) {
            hlm?.setVisible(true)
            hlm?.setStart(accumulatedSubtitle.length)
            hlm?.setEnd(accumulatedSubtitle.length + interimText.length)
            hlm?.setText(accumulatedSubtitle + interimText)
        } else {
            hlm?.setVisible(false)
            hlm?.setText(accumulatedSubtitle + interimText)
        }
        highLightLiveData.value = hlm
    }

    /**
     * 识别请求结束
     */
    override fun d(request: AudioRecognizeRequest?, response: String?) {
        onTxFinish()
    }

    /**
     * Passes "" so the interim display clears while the time offset advances.
     */
    private fun onTxFinish() {
        LOG.e("RecordAndTranslatingViewModel", "识别结果：识别结束")
        viewModelScope.launch(Dispatchers.Main) {
            commitSentence("")
        }
    }

    /**
     * Resets per-round state on the main thread, like onTranscriptionStarted on the Ali side.
     */
    private fun onTxStart() {
        LOG.e("RecordAndTranslatingViewModel", "识别结果:启动识别")
        viewModelScope.launch(Dispatchers.Main) {
            isWaitingResult = true
            interimText = ""
            speechStartTime = SystemClock.elapsedRealtime()
            lastResultTime = SystemClock.elapsedRealtime()
        }
    }


    /**
     * 识别失败
     */
    override fun k(
        request: AudioRecognizeRequest?,
        clientException: ClientException?,
        serverException: ServerException?,
        response: String?
    ) {
        LOG.e(
            "RecordAndTranslatingViewModel",
            "识别结果：识别失败 $clientException,$serverException,$response"
        )
        viewModelScope.launch(Dispatchers.Main) { onRecognizerFinish() }
    }

    /**
     * Closes a recognition round: cacheDistance becomes the current recordDuration and is passed
     * to TextChangeModel, so sentences from the next round are shifted by it.
     */
    private fun commitSentence(msg: String?) {
        //本轮识别结束
        if (msg != null) {
            textSubject.onNext(msg)
        }
        accumulatedTime += distanceTime
        cacheDistance = recordDuration
        textChangeModel.setCacheTime(cacheDistance)
    }

    /**
     * 阿里识别开始
     */
    override fun onTranscriptionStarted(msg: String?, code: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            isWaitingResult = true
            interimText = ""
            speechStartTime = SystemClock.elapsedRealtime()
            lastResultTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Only clears the waiting flag; it updates no text.
     */
    override fun onSentenceBegin(msg: String?, code: Int) {
        isWaitingResult = false
    }

    /**
     * 一句话识别结束
     */
    override fun onSentenceEnd(msg: String?, code: Int) {
        isWaitingResult = false
        viewModelScope.launch(Dispatchers.Main) {
            LOG.e("RecordAndTranslatingViewModel", "onSentenceEnd ali:$msg")
            handleSentenceEnd(msg)
        }
    }

    /**
     * Counts the sentence, adds the subtitle with applySubtitle and then updates the highlight.
     * The subtitle count is taken before applySubtitle adds to it, and the trimming below only
     * decides whether interimText is cleared, because accumulatedSubtitle already holds the
     * untrimmed text.
     */
    private fun handleSentenceEnd(text: String?) {
        val item = gson.fromJson(
            text,
            AliResultBean::class.java
        )
        val payloadBean = item.payload
        sentenceCount++
        if (payloadBean != null) {
            distanceTime = item.payload.time
            LOG.e(
                "MGC",
                "onSentenceEnd startTime=" + payloadBean.startTime + "---endTime=" + item.payload.time + "---mDistanceTime=" + distanceTime
            )
            val size = textChangeModel.getSubtitles().size
            val time = timeLiveData.value!!
            applySubtitle(payloadBean, item, lastSubtitleTime, time)
            lastSubtitleTime = time
            val response = payloadBean.result
            //去除首尾空白字符
            //第一个非空坐标
            var start = 0
            var end = response.length - 1
            //最后一个非空坐标
            var selectStart = true
            while (start <= end) {
                val position = if (selectStart) start else end
                val firstChar = response[position]
                val isSpace = firstChar.toInt() <= 32
                if (!selectStart) {
                    if (isSpace) {
                        end--
                    } else {
                        break
                    }
                } else {
                    if (isSpace) {
                        start++
                    } else {
                        selectStart = !selectStart
                    }
                }
            }
            payloadBean.result = response.subSequence(start, end + 1).toString()
            if (!TextUtils.isEmpty(payloadBean.result)) {
                interimText = ""
            }
            if (highLightLiveData.value == null) {
                highLightLiveData.value = HighLightMsg()
            }
            val hlm = highLightLiveData.value
            // The highlight shows only if a subtitle existed before this sentence. It starts where
            // the last subtitle's text begins: with accumulatedSubtitle at 20 chars and a last
            // textLength of 8, start is 12.
            if (!TextUtils.isEmpty(accumulatedSubtitle) && size > 0) {
                hlm?.setVisible(true)
                hlm?.setStart(accumulatedSubtitle.length - textChangeModel.getSubtitles().get(textChangeModel.getSubtitles().size - 1).textLength)
                hlm?.setEnd(accumulatedSubtitle.length + interimText.length)
                hlm?.setText(accumulatedSubtitle + interimText)
            } else {
                hlm?.setVisible(false)
                hlm?.setText(accumulatedSubtitle + interimText)
            }
            highLightLiveData.value = hlm
        }
    }

    /**
     * Moves the sentence times onto the recording timeline, adds any automatic breaks, appends the
     * text to accumulatedSubtitle and records it in TextChangeModel; it writes the final text back
     * into the payload, so callers see the text with breaks.
     */
    private fun applySubtitle(
        payloadBean: AliResultBean.PayloadBean,
        aliResultBean: AliResultBean?,
        lastTime: Long,
        currentTime: Long
    ) {
        LOG.e("RecordAndTranslatingViewModel", "setSubtitle_payIndex" + payloadBean.index)
        val newSubtitle = Subtitle()
        var startTime = payloadBean.startTime
        var endTime = payloadBean.time
        if (cacheDistance > 0) {
            LOG.e("RecordAndTranslatingViewModel", "mCacheDistance：$cacheDistance")
            startTime += cacheDistance
            endTime += cacheDistance
        }
        newSubtitle.startTime = startTime
        newSubtitle.endTime = endTime
        newSubtitle.text =payloadBean.result
        LOG.e(
            "MGC",
            "setSubtitle startTime=" + newSubtitle.startTime + "---endTime=" + newSubtitle.endTime + "---mCacheDistance=" + cacheDistance
        )
        //处理自动换行
        if (charsSinceBreak != 0 && !textChangeModel.getSubtitles().isEmpty() && lastSubtitleEndTime > 0) {
            val gap = newSubtitle.startTime - lastSubtitleEndTime
            LOG.i(
                "RecordAndTranslatingViewModel",
                "当前两句话的间隔时长：" + newSubtitle.startTime + "-" + lastSubtitleEndTime + "-" + cacheDistance
            )
            if (gap > 5000 && enableLineBreak){
                newSubtitle.text ="\n\n" + payloadBean.result
                charsSinceBreak = 0
            }
        }
        // Length rule example: 95 chars so far plus 10 new gives 105, over 100, so "\n\n" is added
        // after the text and the counter resets.
        charsSinceBreak += newSubtitle.text.length
        if (charsSinceBreak > 100 && enableLineBreak) {
            newSubtitle.text =newSubtitle.text + "\n\n"
            charsSinceBreak = 0
        }
        accumulatedSubtitle += newSubtitle.text
        payloadBean.result = newSubtitle.text

        // Both Tencent finals, named by buildResultJson, and Ali sentence-end messages carry this
        // header name.
        val isFinal = "SentenceEnd" == aliResultBean?.header?.name
        textChangeModel.addAliResult(sentenceCount, payloadBean, isFinal, lastTime, currentTime)
        lastSubtitleEndTime = newSubtitle.endTime
    }

    companion object {}

    /**
     * 释放资源
     */
    override fun onCleared() {
        if (transcriber != null) {
            transcriber!!.stop()
        }
        nlsClient.release()
        audioRecorderModel.stopRecordAndFinalize()

        //释放腾讯
        if (tencentClient != null) {
            tencentClient!!.f()
        }
        super.onCleared()
    }

    /**
     * Refreshes loginLiveData from profileUserInfo.isVip each time the observed lifecycle resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        loginLiveData.value = profileUserInfo.isVip
    }

    /**
     * Only logs; a closed channel changes no state.
     */
    override fun onChannelClosed(msg: String?, code: Int) {
        LOG.e("RecordAndTranslatingViewModel", "onChannelClosed")
    }

    /**
     * 识别过程出错
     */
    override fun onTaskFailed(msg: String?, code: Int) {
        LOG.e("RecordAndTranslatingViewModel", "识别结果：识别失败 $msg: $code")
        viewModelScope.launch(Dispatchers.Main) { onRecognizerFinish() }
    }

    /**
     * 全部识别结束
     */
    override fun onTranscriptionCompleted(msg: String?, code: Int) {
        LOG.e(
            "RecordAndTranslatingViewModel",
            "onTranscriptionCompleted识别结果：识别结束 $msg: $code"
        )
        viewModelScope.launch(Dispatchers.Main) { commitSentence(msg) }
    }

    /**
     * 中间识别结果
     */
    override fun onTranscriptionResultChanged(msg: String?, code: Int) {
        isWaitingResult = false
        viewModelScope.launch(Dispatchers.Main) {
            lastResultTime = SystemClock.elapsedRealtime()
            LOG.e("RecordAndTranslatingViewModel", "onTranscription ali $msg")
            updateTxResult(msg)
        }
    }

    /**
     * Calls setTencentRecognizing on both platforms, where it does nothing without a client, and
     * stops any transcriber; reinitRecognizer then restarts only if isRecording is still true.
     */
    fun stopTranscription() {
        setTencentRecognizing(false)
        if (transcriber != null) {
            transcriber!!.stop()
        }
        reinitRecognizer()
    }

    /**
     * Re-reads the platform so a language change takes effect on restart, and sets that platform's
     * finish flag.
     */
    fun reinitRecognizer() {
        LOG.e("RecordAndTranslatingViewModel", "reInit")
        val item = ProfileTextConfig.getRecognizeSceneLanguage(
            AppContext.getContext()
        )
        isTencent = item.isTx
        //切换平台
        if (isTencent) {
            pendingTxFinish = true
            if (isRecording) {
                startTxTranscribe()
            }
        } else {
            needReinit = true
            if (isRecording) {
                startAliTranscribe()
            }
        }
    }

    /**
     * Example: 800 ms is rejected with save_recorder_fail_too_short. Otherwise the lists are
     * copied, then the coroutine stops the data source and the session; saveRecording is called
     * separately.
     */
    fun saveAudio(voiceVolumes: List<Short>, tags: List<TagBean>) {
        if (recordDuration < 1000) {
            subject.onNext(R.string.save_recorder_fail_too_short)
            return
        }
        isSaving = true
        this.voiceVolumes.clear()
        this.voiceVolumes.addAll(voiceVolumes)
        this.tags = tags
        viewModelScope.launch {
            if (isSaving) {
                isSaving = false
                audioDataSource.setStopRequested(true)
                stopRecordingSession()
            }
        }
    }

    /**
     * Getter that returns the lazy configuration used in startTxTranscribe.
     */
    private val recognitionConfiguration: AudioRecognizeConfiguration
        private get() {
            return audioRecognizeConfiguration
        }

    /**
     * Order matters here: the recorder must exist before audioDataSource is built from its
     * callback, and highLightLiveData is given a non-null HighLightMsg that saveRecording's !!
     * depends on.
     */
    init {
        nlsClient = NlsClient()
        resultText = ""
        tags = ArrayList()
        audioFormat = profileRecorder.getOutputFormat().format
        fileName = ""
        recognizeText = ""
        tempResultText = ""
        enableLineBreak = ProfileTextConfig.isAutoWarpEnable(context)
        reviewSubject = PublishSubject.create()
        textSubject = PublishSubject.create()
        tooFastSubject = PublishSubject.create()
        volumeSubject = PublishSubject.create()
        timeSubject = PublishSubject.create()
        stopSubject = PublishSubject.create()
        loginLiveData = MutableLiveData(false)
        savingLiveData = MutableLiveData(false)
        vipLiveData = MutableLiveData(profileApp.isNsEnabled)
        stateLiveData = MutableLiveData()
        subtitleCountLiveData = MutableLiveData(0)
        countLiveData = MutableLiveData(0)
        timeLiveData = MutableLiveData(0L)
        textChangeModel = TextChangeModel(object : TextChangeModel.TextChangeModelCallback {
            override fun onTooFast(tooFast: Boolean) {
                tooFastSubject.onNext(tooFast)
            }

            override fun onSubtitlesChanged(
                subtitles: List<Subtitle>,
                text: String,
                changeType: TextChangeItem
            ) {
            }

            override fun onChangeFailed() {}
        })
        val outputFormat = profileRecorder.getOutputFormat()
        audioRecorderModel = TxAudioRecorderModel(object : AudioRecorderModelCallback {
            override fun onAudioRecorderState(msgId: Int) {
                subject.onNext(msgId)
            }

            override fun onAudioRecorderTime(millionSeconds: Long) {
                viewModelScope.launch(Dispatchers.Main) {
                    timeLiveData.value = millionSeconds
                    timeSubject.onNext(millionSeconds)
                    recordDuration = millionSeconds
                }
            }

            override fun onAudioRecorderModelBytes(bytes: ByteArray) {
                if (!isTencent) {
                    transcriber?.let {
                        val code: Int = it.sendAudio(bytes, bytes.size) //send Audio Data to STT
                        if (code < 0) {
                            LOG.i("RecordAndTranslatingViewModel", "Failed to send audio!")
                            // 发送失败，停止识别
                            it.stop()
                        }
                    }
                }
            }

            override fun onAudioRecorderModelVolumeChange(volume: Double) {
                viewModelScope.launch(Dispatchers.Main) {
                    this@RecordAndTranslatingViewModel.volume = volume
                    volumeSubject.onNext(volume)
                }
            }

            override fun onAudioRecorderAbnormal(type: RecordAbnormalType) {
                if (type == RecordAbnormalType.DEFAULT) {
                    viewModelScope.launch(Dispatchers.Main) {
                        stopSubject.onNext(true)
                    }
                }
            }
        }, true, outputFormat)
        // The !! throws if the recorder has no callback after construction.
        audioDataSource = audioRecorderModel.callback?.let {
            TencentAudioRecordDataSource(audioRecorderModel, it)
        }!!
        ClientConfiguration.j(1)
        ClientConfiguration.k(1)
        resultBean = AliResultBean()
        payloadBean = AliResultBean.PayloadBean()
        headerBean = AliResultBean.HeaderBean()
        val highLightMsg = HighLightMsg()
        highLightLiveData = MutableLiveData(highLightMsg)
    }
}
