/*
 * Backs the prompt-reading recorder screen: it holds LiveData for recording state, duration,
 * progress, font changes and save enablement, and saves a finished recording together with its
 * side files. The lifecycle callbacks run only while the instance is registered as a lifecycle
 * observer. ON_CREATE posts the base file name that onSave later reads with a non-null assertion,
 * so a save must not happen before that value has arrived. onSave moves the recorded audio to its
 * final file, writes the recognized text, waveform samples and tags beside it, stores a database
 * row, and posts review arguments for the screen to act on.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.hd.subtitle.srt.util.SRTUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.file.createAudioFile
import com.solnero.androidrecorder.function.file.createAudioTagFilePath
import com.solnero.androidrecorder.function.file.createAudioTrackFilePath
import com.solnero.androidrecorder.function.file.createRecognizeResultFile
import com.solnero.androidrecorder.function.music.millisToIntSeconds
import com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.record.bean.TagBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.createSubtitle
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Built by Hilt with the activity context, so this instance should not outlive that activity.
 */
class RecorderPromptViewModel @ViewModelInject constructor(
    @ActivityContext _context: Context,
    profileApp: ProfileApp,
    val profileRecorder: ProfileRecorder,
    val publicBeanManager: PublicBeanManager,
    private var fontSizeSpSetter: RecorderPromptFontSizeSpSetter
) : BaseViewModel() {
    val context: Context by lazy { _context }
    val enabledLive = MutableLiveData(profileApp.isNsEnabled())
    val indexLive = MutableLiveData<Int>()
    val recordingLive = MutableLiveData(false)
    val durationLive = MutableLiveData(0L)
    val reviewArgLive = MutableLiveData<AudioReviewArgItem>()
    val liveNameWithoutExtension = MutableLiveData<String>()
    val progressLive = MutableLiveData(0)
    val fontChangedLive = MutableLiveData(false)
    val saveEnabledLive = MutableLiveData(false)
    /**
     * Font size snapshot, taken at construction and refreshed on every pause, which onLifeResume
     * compares against the current setting.
     */
    private var lastFontSize = fontSizeSpSetter.getFontSize()

    /**
     * Reads as an empty string until the name posted in onLifeCreate has been delivered.
     */
    val name: String
        get() = liveNameWithoutExtension.value ?: ""

    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }

    val durationMs: Long
        get() = durationLive.value ?: 0L

    /**
     * 是否在录制
     * During the recording--->true
     * After the recording--->false
     */
    val isRecording: Boolean
        get() = recordingLive.value ?: false

    /**
     * 当生命周期为create时触发，这里获取缓存文件名,用来存储用户所录制的音频
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onLifeCreate() {
        // Only the base name of this file is kept; the file object itself is used just for the log
        // line.
        val cacheAudioFile = fileNameBuilder.createNewFile(
            File(""),
            "RECORDER_PROMPT",
            profileRecorder.getOutputFormat()
        )
        LOG.e("RecorderPromptViewModel", "onLifeCreate cacheAudioFile:${cacheAudioFile.absolutePath}")
        // postValue delivers on the main thread later, so the name is not readable right after
        // this call returns.
        liveNameWithoutExtension.postValue(cacheAudioFile.nameWithoutExtension)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifePause() {
        LOG.e("RecorderPromptViewModel", "onLifePause")
        lastFontSize = fontSizeSpSetter.getFontSize()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        LOG.e("RecorderPromptViewModel", "onLifeResume")
        // A font size changed while this screen was paused, for example in another screen, sets
        // the flag. This class never sets it back to false.
        if (lastFontSize != fontSizeSpSetter.getFontSize()) {
            fontChangedLive.value = true
        }
    }

    //保存提词录音的数据
    suspend fun onSave(
        srcFile: File,
        recognizeData: String,
        voiceList: List<Short>,
        tagList: List<TagBean>,
        duration: Long
    ) = withContext(Dispatchers.IO) {
        //创建一个目标文件
        val destFile = createAudioFile(liveNameWithoutExtension.value!!, profileRecorder.getOutputFormat())

        // When the source already sits at the destination path, the file is left as it is.
        LOG.e("RecorderPromptViewModel", "onSave ${srcFile.absolutePath}    destFile:${destFile.absolutePath}")
        if (srcFile.absolutePath != destFile.absolutePath) {
            // 文件重命名
            LOG.e("RecorderPromptViewModel", "onSave 文件重命名")
            // If the rename fails, the file is copied over any existing destination and the source
            // is then deleted, so the audio ends up at destFile either way.
            if (!srcFile.renameTo(destFile)) {
                srcFile.copyTo(destFile, true)
                srcFile.delete()
            }
        }
        // The statistic takes its duration from durationLive, not from the duration parameter, so
        // the two can differ.
        trackHdEventFileWithDuration(
            context,
            R.string.statistic_recorder_prompt,
            R.string.statistic_empty,
            HdIO.Input,
            destFile,
            durationMs.millisToIntSeconds(),
            HdTaskResult.Success
        )
        //创建文本文件对象
        val recognizeFile = destFile.createRecognizeResultFile(EnVoiceOutputTextFormat.TEXT)
        // All of the recognized text becomes one subtitle entry that spans the given duration.
        val listData = ArrayList<Subtitle>().apply {
            add(createSubtitle(recognizeData, duration))
        }
        //保存文本
        SRTUtils.writeSrt(listData, 1, recognizeFile)
        //创建波形图文件
        val waveFile = destFile.createAudioTrackFilePath(EnAudioWaveFormat.WG1)
        //保存波形数据
        FileRWExtUtil.saveToText(voiceList, waveFile.absolutePath)
        // The text, waveform and tag paths are all derived from destFile, so the side files follow
        // the audio file's name.
        val tagFile = destFile.createAudioTagFilePath()
        //保存标记数据
        FileRWExtUtil.saveToText(tagList, tagFile.absolutePath)
        val fileExtItem = FileExtItem()
        fileExtItem.filePath = destFile.absolutePath
        //文本文件的地址
        fileExtItem.recognizeFilePath = recognizeFile.absolutePath
        fileExtItem.setState(20.toString())
        fileExtItem.tasktag = null
        fileExtItem.fileType = "RECORDER_PROMPT"
        //波形数据
        fileExtItem.setWaveGraphPath(waveFile.absolutePath)
        //标记数据
        fileExtItem.setTagPath(tagFile.absolutePath)
        // The creation time comes from the server-synced clock held by publicBeanManager, not from
        // the device clock.
        fileExtItem.createTime = publicBeanManager.serverTimeMillis
        fileExtItem.setFileHighLightState(true)
        //数据存入数据库
        fileExtItem.insertOrReplace()
        //将保存的参数传值出去
        reviewArgLive.postValue(AudioReviewArgItem().apply {
            filePath = destFile.absolutePath
            setFirstEnter(true)
            page = EnPage.DEFAULT_PAGE
        })
    }
}
