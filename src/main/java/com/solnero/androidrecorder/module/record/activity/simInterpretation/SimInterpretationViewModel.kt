/*
 * Runs a simultaneous-interpretation session: it records audio, streams the recorded bytes into a
 * speech recognizer, translates each finished sentence into the target language and builds the
 * saved recording with its side files. AudioRecorderModel calls back into this class with bytes,
 * volume, state and elapsed time, which are forwarded to AudioRecognize or posted to LiveData for
 * the screen. onCreate must run first, because it installs the recognizer callbacks that feed
 * StringHighLighter and StringLiveChanger. Saving stops the recorder, waits for the MP3 flush when
 * needed, then renames the file, writes waveform, tag, SRT and translation files, inserts a
 * FileExtItem and posts an AudioReviewArgItem.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.hd.subtitle.srt.util.SRTParser
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftResultType
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.RecordAbnormalType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.file.createAudioFile
import com.solnero.androidrecorder.function.file.createAudioTagFilePath
import com.solnero.androidrecorder.function.file.createAudioTrackFilePath
import com.solnero.androidrecorder.function.music.millisToIntSeconds
import com.solnero.androidrecorder.function.recorder.AudioRecorderModel
import com.solnero.androidrecorder.function.recorder.EventFlushFinish
import com.solnero.androidrecorder.function.recorder.callback.AudioRecorderModelCallback
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileLimit
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.record.bean.TagBean
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen2
import com.solnero.androidrecorder.module.record.util.srt.SrtUtil
import com.solnero.androidrecorder.network.beans.FastTextTranslateBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.androidrecorder.view.dialog.country.LanguageCountryTypeConverter
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * profileApp is not kept as a field; it is read once to seed vipLive.
 */
class SimInterpretationViewModel @ViewModelInject constructor(
    private val profileRecorder: ProfileRecorder,
    profileApp: ProfileApp,
    private val publicBeanManager: PublicBeanManager,
    private val translateRepository: TranslateRepository
) : BaseViewModel(), AudioRecorderModelCallback {

    /**
     * The view model is its own recorder callback, so every recorder event lands in the override
     * methods below.
     */
    private val recorderModel: AudioRecorderModel =
            AudioRecorderModel(this, true, profileRecorder.getOutputFormat())
    /**
     * Holds the subtitles that saveAndProcess writes to the SRT file, so it lives as long as the
     * view model.
     */
    private val audioRecognize = AudioRecognize()
    /**
     * Read once at construction and not refreshed later in this class.
     */
    val vipLive = MutableLiveData(profileApp.isNsEnabled)
    val volumeLive = MutableLiveData<Double>()
    val timeLive = MutableLiveData<Long>()
    /**
     * Receives the recorder's state ids from onAudioRecorderState.
     */
    private val stateLive: MutableLiveData<Int> = MutableLiveData<Int>()
    val stringHighLighter: StringHighLighter = StringHighLighter()
    val stringLiveChanger: StringLiveChanger = StringLiveChanger()
    /**
     * Set true by startRecording and not cleared by stopRecording, so it marks that a session was
     * started, while runningLive marks whether capture is currently active.
     */
    val recordingLive = MutableLiveData<Boolean>()
    val userInfoLive = MutableLiveData(false)
    val runningLive = MutableLiveData(false)
    val fileNameLive = MutableLiveData<String>()
    val audioReviewLive = MutableLiveData<AudioReviewArgItem>()


    private val languageConverter = LanguageCountryTypeConverter()

    /*
      翻译相关
     */
    val sourceLanguageLive: MutableLiveData<EnLanguageCountry> =
            MutableLiveData<EnLanguageCountry>()
    val targetLanguageLive: MutableLiveData<EnLanguageCountry> =
            MutableLiveData<EnLanguageCountry>()
    val translatingLive = MutableLiveData<Boolean>()
    val translateSuccessLive = MutableLiveData<Boolean>()
    val enabledLive = MutableLiveData(false)
    val errorCodeLive = MutableLiveData<Int>()
    /**
     * Translation coroutines launch here on the main dispatcher; onCleared cancels it, which also
     * cancels any translation still pending.
     */
    private val coroutineScope = MainScope()

    // 控制翻译逻辑
    val translateStatusLive = MutableLiveData<Boolean>()
    val progressLive = MutableLiveData<Int>()

    private val fileNameBuilder by lazy { FileNameBuilder() }
    /**
     * The name is made once and cached in fileNameLive, so the audio file and the SRT file share
     * it. setValue only works on the main thread; startRecording calls this on the main thread
     * first, so later calls from Dispatchers.IO in saveAndProcess find the cached name and return
     * before reaching the setValue call.
     */
    fun getFileName(): String {
        val name = fileNameLive.value
        if (!name.isNullOrEmpty()) {
            return name
        }
        //生成文件名
        val file = fileNameBuilder.createNewFile(File(""),
            "SIMULTANEOUS_INTERPRETATION", profileRecorder.getOutputFormat())
        val nameTmp = file.nameWithoutExtension
        fileNameLive.value = nameTmp
        return nameTmp
    }

    /**
     * default Chinese
     */
    fun getSourceLanguage(): EnLanguageCountry {
        return sourceLanguageLive.value ?: EnLanguageCountry.ZH_CN
    }

    /**
     * default English
     */
    fun getTargetLanguage(): EnLanguageCountry {
        return targetLanguageLive.value ?: EnLanguageCountry.EN_GB
    }

    /**
     * timeLive missing counts as 0; for example 999 ms gives false and 1000 ms gives true.
     */
    val isOverOneSecond: Boolean
        get() {
            val timeSpent = timeLive.value ?: 0L
            return timeSpent >= TimeUnit.SECONDS.toMillis(1)
        }

    val isRecording: Boolean
        get() = recordingLive.value ?: false

    val isRunning: Boolean
        get() = runningLive.value ?: false


    /**
     * Records a Success event when the renamed destination file exists and a Fail event otherwise,
     * both using the recorder's duration in whole seconds.
     */
    private fun recordSimStatistic(context: Context, destFile: File) {
        if (destFile.exists()) {
            trackHdEventFileWithDuration(
                context, com.solnero.androidrecorder.R.string.statistic_sim_interpretation,
                com.solnero.androidrecorder.R.string.statistic_empty,
                HdIO.Input,
                destFile,
                recorderModel.duration.millisToIntSeconds(),
                HdTaskResult.Success
            )
        } else {
            trackHdEventFileWithDuration(
                context, com.solnero.androidrecorder.R.string.statistic_sim_interpretation,
                com.solnero.androidrecorder.R.string.statistic_empty,
                HdIO.Input,
                destFile,
                recorderModel.duration.millisToIntSeconds(),
                HdTaskResult.Fail
            )
        }
        // Uses the same isTimeExpired(0L) check that decides in startRecording whether recognition
        // starts.
        if (!ProfileApp.getInstance().isTimeExpired(0L)) {
            trackHdEventFileLimit(
                context, com.solnero.androidrecorder.R.string.statistic_limit_name,
                com.solnero.androidrecorder.R.string.statistic_sim_interpretation,
                recorderModel.duration.millisToIntSeconds()
            )
        }
    }

    /**
     * 获取语言标签
     */
    fun getLanguagePairLabel(context: Context): String {
        val first: String = context.getString(languageConverter.getStatisticStringRes(getSourceLanguage()))
        val second: String = context.getString(languageConverter.getStatisticStringRes(getTargetLanguage()))
        // Gives the two localized statistic labels joined by a hyphen, source first.
        return String.format("%s-%s", first, second)
    }

    /**
     * runningLive decides the direction, so a paused session resumes through startRecording rather
     * than staying stopped.
     */
    fun toggleRecording() {
        if (isRunning) {
            stopRecording()
        } else {
            startRecording()
        }
    }

    /**
     * Only pauses the recorder; the output file stays open until saveRecordingFile calls
     * stopRecord.
     */
    fun stopRecording() {
        audioRecognize.stopRecognition()
        recorderModel.pauseRecord()
        runningLive.setValue(false)
    }

    /**
     * Must receive a recorder file that is already closed; saveRecordingFile makes sure of this
     * before calling it. All file work runs on Dispatchers.IO, which is why the result is posted
     * rather than set.
     */
    internal suspend fun saveAndProcess(
        context: Context,
        srcFile: File,
        voiceList: List<Short>,
        tagList: List<TagBean>,
        translateString: String
    ) {
        withContext(Dispatchers.IO) {

            // 文件重命名
            val destFile = createAudioFile(getFileName(), profileRecorder.getOutputFormat())
            LOG.e(TAG, "onSave " + destFile.absolutePath + "    destFile:" + destFile.absolutePath)
            // Rename only when the recorder wrote somewhere other than the final name; a failed
            // rename falls back to a copy. The statistic below checks destFile.exists().
            if (srcFile.absolutePath != destFile.absolutePath) {
                LOG.e(TAG, "onSave 文件重命名")
                if (!srcFile.renameTo(destFile)) {
                    srcFile.copyTo(destFile, true)
                    srcFile.delete()
                }
            }

            // 记录统计值
            recordSimStatistic(context, destFile)

            //保存波形数据
            val trackFile = destFile.createAudioTrackFilePath(EnAudioWaveFormat.WG1)
            // The waveform samples go to a file whose path is derived from the final audio file,
            // so they follow the rename above.
            FileRWExtUtil.saveToText(voiceList, trackFile.absolutePath)

            //保存标记数据
            val tagFile = destFile.createAudioTagFilePath()
            FileRWExtUtil.saveToText(tagList, tagFile.absolutePath)

            val fileExtItem = FileExtItem()
            fileExtItem.filePath = destFile.absolutePath
            // The SRT name reuses the cached recording name, and the path is stored on the item
            // only when saving succeeds.
            var recognizeFilePath = FileConfigManager.getSrtDir() + File.separator + getFileName() + ".srt"
            val result: Boolean = SrtUtil.saveSubtitles(audioRecognize.getSubtitleList(), File(recognizeFilePath))
            if (result) {
                fileExtItem.recognizeFilePath = recognizeFilePath
            }
            // An empty translation writes no file, and the item gets no translate path.
            if(translateString.isNotEmpty()){
                // The text file is named by the current time, not by the recording name.
                val translateFilePath = FileConfigManager.getTextDir() + File.separator + "translate_" + System.currentTimeMillis() + ".txt"
                if(FileRWExtUtil.saveText(translateString,translateFilePath)){
                    fileExtItem.setTranslateFilePath(translateFilePath)
                }
            }
            fileExtItem.setState(20.toString())
            fileExtItem.tasktag = null
            fileExtItem.fileType = "SIMULTANEOUS_INTERPRETATION"
            fileExtItem.setWaveGraphPath(trackFile.absolutePath)
            fileExtItem.setTagPath(tagFile.absolutePath)
            // Creation time comes from publicBeanManager.serverTimeMillis, not the device clock.
            fileExtItem.createTime = publicBeanManager.serverTimeMillis
            fileExtItem.setFileHighLightState(true)
            // Stores the item only after its file, SRT, translation, waveform and tag paths have
            // been set.
            fileExtItem.insertOrReplace()

            val audioReviewArgItem = AudioReviewArgItem()
            audioReviewArgItem.filePath = destFile.absolutePath
            audioReviewArgItem.setFirstEnter(true)
            audioReviewArgItem.page = EnPage.DEFAULT_PAGE
            // Posted so the observer can open the review screen for the newly saved file.
            audioReviewLive.postValue(audioReviewArgItem)
        }
    }

    suspend fun saveRecordingFile(context: Context, voiceList: List<Short>, tagList: List<TagBean>, translateString: String) {
        // The recorder's current audio file is the source that saveAndProcess renames to the final
        // name. The recorder is stopped first, so its encoder writes out what it holds and closes the
        // file (a paused recording still holds them); the MP3 encoder posts EventFlushFinish once it
        // has, and only then is the file handed on.
        val flushed = CompletableDeferred<Unit>()
        // Registered before stopRecord so an EventFlushFinish posted during the stop call is not
        // missed.
        val flushWaiter = object {
            @Subscribe
            fun onFlushFinish(event: EventFlushFinish) {
                flushed.complete(Unit)
            }
        }
        EventBus.getDefault().register(flushWaiter)
        try {
            recorderModel.stopRecord()
            // Non-MP3 formats go on at once. flushed is completed only by the event, so for MP3
            // the wait lasts until the event arrives or the coroutine is cancelled.
            if (profileRecorder.getOutputFormat() == AudioFormat.MP3) flushed.await()
        } finally {
            // Runs in finally so a cancelled await still removes the subscriber from EventBus.
            EventBus.getDefault().unregister(flushWaiter)
        }
        // Read after the stop so it names the file the recorder has finished writing.
        val file = recorderModel.outputFile
        saveAndProcess(context, file, voiceList, tagList,translateString)
    }

    /**
     * Flags are set first and the file name is fixed before any audio arrives.
     */
    fun startRecording() {
        recordingLive.setValue(true)
        runningLive.setValue(true)
        getFileName()
        // When isTimeExpired(0L) is true, recognition is not started, but the recorder still
        // starts and its bytes are still passed to audioRecognize.sendAudio.
        if(!ProfileApp.getInstance().isTimeExpired(0L)) {
            audioRecognize.startRecognition(languageConverter.getRecognitionKey(getSourceLanguage()))
        }
        recorderModel.startRecord()
    }

    fun stopRecognize(){
        audioRecognize.stopRecognition()
    }


    /**
     * 设置源语言
     */
    fun setSourceLanguage(enLanguageCountry: EnLanguageCountry) {
        // 如果源语言和目标语言设置为同一种语言，则自动切换语言
        val beforeSource: EnLanguageCountry = getSourceLanguage()
        if (enLanguageCountry == getTargetLanguage()) {
            targetLanguageLive.value = beforeSource
        }
        sourceLanguageLive.value = enLanguageCountry
    }

    /**
     * Mirror of setSourceLanguage: choosing the current source as the target puts the old target
     * into the source.
     */
    fun setTargetLanguage(enLanguageCountry: EnLanguageCountry) {
        // 如果源语言和目标语言设置为同一种语言，则自动切换语言
        val beforeSource: EnLanguageCountry = getSourceLanguage()
        val beforeTarget: EnLanguageCountry = getTargetLanguage()
        if (enLanguageCountry == beforeSource) {
            sourceLanguageLive.value = beforeTarget
        }
        targetLanguageLive.value = enLanguageCountry
    }

    /**
     * Every captured buffer goes to the recognizer, whether or not recognition was started.
     */
    override fun onAudioRecorderModelBytes(bytes: ByteArray) {
        audioRecognize.sendAudio(bytes)
    }

    /**
     * postValue is used because it is safe from any thread.
     */
    override fun onAudioRecorderModelVolumeChange(volume: Double) {
        volumeLive.postValue(volume)
    }

    override fun onAudioRecorderState(msgId: Int) {
        stateLive.postValue(msgId)
    }

    /**
     * The same elapsed milliseconds go to the recognizer as its time offset and to timeLive, which
     * isOverOneSecond reads.
     */
    override fun onAudioRecorderTime(millionSeconds: Long) {
        this.audioRecognize.setTimeOffset(millionSeconds)
        timeLive.postValue(millionSeconds)
    }

    override fun onAudioRecorderAbnormal(type: RecordAbnormalType?) {
    }

    /**
     * Runs when the observed lifecycle reaches ON_CREATE; the recognizer reaches no LiveData until
     * these callbacks are set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        audioRecognize.setStatusCallback { status: EnAliMicrosoftStatus ->
            LOG.e(TAG,"statusCallback "+status)
            // START, RUNNING and CONNECTING count as active and STOP and DISCONNECTING as
            // inactive; any other status leaves translateStatusLive unchanged.
            when (status) {
                EnAliMicrosoftStatus.START -> {
                    translateStatusLive.postValue(true)
                }
                EnAliMicrosoftStatus.RUNNING -> {
                    translateStatusLive.postValue(true)
                }
                EnAliMicrosoftStatus.CONNECTING -> {
                    translateStatusLive.postValue(true)
                }
                EnAliMicrosoftStatus.STOP -> {
                    translateStatusLive.postValue(false)
                }
                EnAliMicrosoftStatus.DISCONNECTING -> {
                    translateStatusLive.postValue(false)
                }
                else -> {
                }
            }
        }
        // Every result, partial or final, sets translatingLive; only an A_STRING_END result is
        // sent for translation.
        audioRecognize.setResultCallback { resultType: EnAliMicrosoftResultType, data: String ->
            translatingLive.postValue(true)
            if (resultType == EnAliMicrosoftResultType.A_STRING_END) {
                coroutineScope.launch {

                    //翻译
                    val fastTranslate: FastTextTranslateBean? =translateRepository.translateFast(data, getTargetLanguage())
                    LOG.e(TAG,"fastTranslate "+resultType+" "+data)
                    // Code 10000 is the success code checked here; a failed or null response
                    // appends an empty string instead of text.
                    if (fastTranslate != null && fastTranslate.code == 10000) {
                        translateSuccessLive.postValue(true)
                        stringLiveChanger.append(fastTranslate.txtcontent)
                    } else {
                        stringLiveChanger.append("")
                    }
                    translatingLive.postValue(true)
                }
            }
        }
        // Passes the finished text, the text still changing and the part to highlight straight to
        // the highlighter.
        audioRecognize.recognizedTextCallback = { aStringEnd: String, aStringChanging: String, highLightString: String ->
            stringHighLighter.highlight(aStringEnd, aStringChanging, highLightString)

        }
        // The VIP flag is read once, when ON_CREATE arrives.
        userInfoLive.value = ProfileUserInfo.getInstance().isVip
    }

    /**
     * Example: source ZH_CN, target EN_GB. setSourceLanguage(EN_GB) matches the target, so the
     * target becomes ZH_CN and the source EN_GB; setTargetLanguage(ZH_CN) then finds no clash and
     * keeps ZH_CN, giving source EN_GB, target ZH_CN.
     */
    fun swapLanguages(){
        val beforeSource: EnLanguageCountry = getSourceLanguage()
        val beforeTarget: EnLanguageCountry = getTargetLanguage()
        setSourceLanguage(beforeTarget)
        setTargetLanguage(beforeSource)
    }

    /**
     * Renames the recorder output to the final name, then runs the file through AudioToSrtQueen2
     * and uses its recognition result to fill the subtitles and the translation before saving.
     */
    private suspend fun onSaveByLimit(context: Context, voiceList: List<Short>, tagList: List<TagBean>) {
        withContext(Dispatchers.IO) {
            val destFile = createAudioFile(getFileName(), profileRecorder.getOutputFormat())
            val outputFile = recorderModel.outputFile
            if (outputFile.absolutePath != destFile.absolutePath) {
                outputFile.renameTo(destFile)
            }
            // The item passed to the recognition task carries only the final path and id 0.
            val fileExtItem = FileExtItem()
            fileExtItem.filePath = destFile.absolutePath
            fileExtItem.id = 0L
            val transientDataProvider = TransientDataProvider()
            // The subscription is set up before startTask, and its handler runs on the main
            // thread.
            transientDataProvider
                    .useCaseObservableUnRemove(RecognizeResultCase::class.java)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { rrc: RecognizeResultCase ->
                        rrc.component1()
                        rrc.component2()
                        rrc.component3()
                        rrc.component4()
                        // The fifth component is the SRT file; its subtitles are parsed with
                        // timings and added to audioRecognize, so saveAndProcess writes them to
                        // the new SRT file.
                        val recognizeFile: File? = rrc.component5()
                        val withTime = true
                        val subtitles: MutableList<Subtitle> =
                            SRTParser.parseFile(recognizeFile?.absolutePath, withTime)
                        audioRecognize.addSubtitles(subtitles)
                        val textBuilder = SpannableStringBuilder()
                        for (subtitle in subtitles) {
                            textBuilder.append(subtitle.text)
                        }
                        val str = textBuilder.toString()
                        // When the parsed text is empty, nothing is translated, shown or saved.
                        if (!TextUtils.isEmpty(str)) {
                            coroutineScope.launch {
                                stringHighLighter.liveText.postValue(textBuilder)
                                val s: String = textBuilder.toString()

                                //翻译
                                val fastTranslate: FastTextTranslateBean? =
                                        translateRepository.translateFast(s, getTargetLanguage())
                                if (fastTranslate != null && fastTranslate.code == 10000) {
                                    translateSuccessLive.postValue(true)
                                    stringLiveChanger.append(fastTranslate.txtcontent)
                                } else {
                                    stringLiveChanger.append("")
                                }
                                translatingLive.postValue(true)
                                // Replaces the translation text shown with this single result,
                                // after the append above.
                                stringLiveChanger.liveText.postValue(SpannableStringBuilder().append(fastTranslate?.txtcontent ?: ""))
                                // The saved translation is this response's text, or an empty
                                // string on failure, which writes no translation file.
                                saveAndProcess(context, recorderModel.outputFile,voiceList,tagList,fastTranslate?.txtcontent ?: "")
                            }
                        }
                    }
            AudioToSrtQueen2(transientDataProvider)
                    .startTask(
                            fileExtItem,
                         EnRecognizeLanguage.toEnum(getSourceLanguage().value.toUpperCase(Locale.ROOT)))
        }
    }

    /**
     * Cancelling the scope stops any translation coroutine still waiting for a response.
     */
    override fun onCleared() {
        super.onCleared()
        coroutineScope.cancel()
    }

    companion object {
        private const val TAG = "SimInterpretationViewModel"
    }

}
