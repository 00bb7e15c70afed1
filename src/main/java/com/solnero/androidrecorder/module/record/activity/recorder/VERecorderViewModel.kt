/*
 * Runs a voice-changer recording session and saves its result. Construction picks a fixed output
 * name, points the injected AudioRecordConfig at the PCM directory, and registers
 * VERecorderListener with AudioRecordEntry, so status, volume and duration come back through that
 * listener. startRecording and stopRecording call AudioRecordEntry only when its recording state
 * allows it, and applyVoiceEffect changes the filter both live and in the config. saveRecording
 * then moves the output to its final name on the IO dispatcher, writes wave and tag files beside
 * it, stores a database record and posts a review item.
 */
package com.solnero.androidrecorder.module.record.activity.recorder

import android.content.Context
import android.media.MediaRecorder
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.pridaria.audio.AudioRecordEntry
import com.pridaria.audio.core.AudioRecordConfig
import com.pridaria.audio.core.RecSdkManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.file.createAudioFile
import com.solnero.androidrecorder.function.file.createAudioTagFilePath
import com.solnero.androidrecorder.function.file.createAudioTrackFilePath
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithoutDuration
import com.solnero.androidrecorder.module.record.bean.TagBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.models.MusicFilterType
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VERecorderViewModel @ViewModelInject constructor(
    @ActivityContext _context: Context,
    private val recorderConfig: AudioRecordConfig,
    private val publicBeanManager: PublicBeanManager,
    private val profileRecorder: ProfileRecorder,
    private val profileUserInfo: ProfileUserInfo,
    profileApp: ProfileApp,
) : BaseViewModel() {
    private val audioFormat = AudioFormat.MP3
    val recorderListener = VERecorderListener()
    val fileNameLiveData = MutableLiveData("")
    val audioReviewLiveData = MutableLiveData<AudioReviewArgItem>()
    val noiseReductionLiveData = MutableLiveData(profileApp.isNsEnabled)
    val recordingLiveData = MutableLiveData(false)
    val reviewableLiveData = MutableLiveData(false)
    val stopEnabledLiveData = MutableLiveData<Boolean>()

    /**
     * 会员标签
     */
    val memberLiveData = MutableLiveData(false)

    /**
     *  进度框显示状态
     */
    val progressLiveData = MutableLiveData<Int>()

    private val fileNameBuilder by lazy { FileNameBuilder() }

    /**
     * Chosen once in init, so every start from this ViewModel writes to the same path and
     * publishes the same name.
     */
    private val recordFileName: String

    init {
        val pcmDir = FileConfigManager.getPcmDir() + File.separator
        // Only the base name is kept; the extension from audioFormat is added back when the path
        // is built below.
        recordFileName = fileNameBuilder.createNewFile(File(""), "VOICE_CHANGER_RECORDER", audioFormat).nameWithoutExtension

        recorderConfig.apply {
            setPath(pcmDir + recordFileName + "." + audioFormat.format) // 设置输出文件
            // Starting value only; startRecording sets nsLevel again from the noise-reduction
            // toggle before each start.
            nsLevel = -1
            audioSource = MediaRecorder.AudioSource.MIC
            setFilterType(profileRecorder.getSoundEffect())
        }

        AudioRecordEntry.init(_context)

        // The listener is attached right after init, so the SDK reports status, volume and
        // duration to the shared recorderListener.
        AudioRecordEntry.setMessageListener(recorderListener)
    }

    val fileName: String
        get() = if (fileNameLiveData.value.isNullOrEmpty()) "" else fileNameLiveData.value as String

    val durationMs: Int
        get() = if (recorderListener.durationLiveData.value == null) 0 else recorderListener.durationLiveData.value as Int

    val outputFile: File
        get() = File(recorderConfig.path)

    fun isReviewable(): Boolean = reviewableLiveData.value == true

    fun isStopEnabled(): Boolean = stopEnabledLiveData.value == true

    val safeFileName: String
        get() = fileNameLiveData.value.nullToEmpty()

    /**
     * Moves srcFile to a path built from fileName and the configured output format, records the
     * outcome, writes the voice samples and tags to files next to it, and stores a highlighted
     * database row before posting a review item. Because the body switches to Dispatchers.IO, it
     * can be called from the main thread.
     */
    suspend fun saveRecording(context: Context, srcFile: File, voiceList: List<Short>, tagList: List<TagBean>, duration: Long) {
        withContext(Dispatchers.IO) {
            val destFile = createAudioFile(fileName, profileRecorder.getOutputFormat())

            LOG.e(TAG, "onSave ${srcFile.absolutePath}    destFile:${destFile.absolutePath}" )
            // When both paths match, the file stays where it is.
            if (srcFile.absolutePath != destFile.absolutePath) {
                LOG.e(TAG, "onSave 文件重命名" )
                // renameTo can fail, for example across file systems; the fallback overwrites any
                // existing destination and then removes the source.
                if (!srcFile.renameTo(destFile)) {
                    srcFile.copyTo(destFile, true)
                    srcFile.delete()
                }
            }
            // The statistic outcome depends only on whether the destination exists after the move.
            if (destFile.exists()) {
                trackHdEventFileWithoutDuration(
                    context, R.string.statistic_voice_changer, R.string.statistic_empty,
                    HdIO.Input, destFile, HdTaskResult.Success
                )
            } else {
                trackHdEventFileWithoutDuration(
                    context, R.string.statistic_voice_changer, R.string.statistic_empty,
                    HdIO.Input, destFile, HdTaskResult.Fail
                )
            }
            // Derived from destFile, so the wave file follows the final name.
            val waveFile = destFile.createAudioTrackFilePath(EnAudioWaveFormat.WG1)
            // 创建并写入文件
            FileRWExtUtil.saveToText(voiceList, waveFile.absolutePath)
            val tagFile = destFile.createAudioTagFilePath()
            FileRWExtUtil.saveToText(tagList, tagFile.absolutePath)

            val fileExtItem = FileExtItem().apply {
                setFilePath(destFile.absolutePath)
                setRecognizeFilePath("")
                setState(20.toString())
                setTasktag(null)
                setFileType("VOICE_CHANGER_RECORDER")
                setWaveGraphPath(waveFile.absolutePath)
                setTagPath(tagFile.absolutePath)
                setCreateTime(publicBeanManager.serverTimeMillis)
            }
            // Set before insertOrReplace so the stored row is already highlighted.
            fileExtItem.setFileHighLightState(true)
            fileExtItem.insertOrReplace()

            // postValue is used because this block runs on the IO dispatcher.
            audioReviewLiveData.postValue(AudioReviewArgItem().apply {
                setFilePath(destFile.absolutePath)
                setFirstEnter(true)
                setPage(EnPage.DEFAULT_PAGE)
            })
        }
    }

    fun applyVoiceEffect(context: Context, type: MusicFilterType) {
        // Applied to the SDK right away and kept in the config so that the next startRecording
        // also uses it.
        RecSdkManager.setFilterType(context, type)
        recorderConfig.setFilterType(type)
    }

    fun setCallback(callback: VERecorderCallback) {
        recorderListener.setCallback(callback)
    }

    fun startRecording(context: Context) {
        // nsLevel is written on every call, even when the guard below skips the start because a
        // recording is already running.
        if (isNoiseReductionEnabled()) {
            recorderConfig.nsLevel = -1
        } else {
            recorderConfig.nsLevel = 2
        }
        if (!AudioRecordEntry.isRecording()) {
            AudioRecordEntry.startRecord(context, recorderConfig)
        }
        // The name is published on every call, whether or not a new recording started.
        fileNameLiveData.value = recordFileName
    }

    fun stopRecording(context: Context) {
        if (AudioRecordEntry.isRecording()) {
            AudioRecordEntry.stopRecord(context)
        }
    }
    fun isNoiseReductionEnabled(): Boolean = noiseReductionLiveData.value == true

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        LOG.e("", "onLifePause")
        // Membership is read again on each resume so that the tag matches the current profile.
        memberLiveData.value = profileUserInfo.isVip

    }

    /**
     * Compares with 1000 ms: 999 gives false, 1000 gives true.
     */
    fun isDurationOverOneSecond(): Boolean = durationMs >= TimeUnit.SECONDS.toMillis(1)

    companion object {
        private const val TAG = "RecorderPromptViewModel"
    }
}
