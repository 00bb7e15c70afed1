/*
 * Loads the waveform and tag data shown for an audio file, and builds a new wave file with FFmpeg
 * when no stored one can be read. loadWaveViewData picks a loader from the stored wave path's
 * format. WG1 files are parsed as JSON shorts and WG2 files are read as a binary short list. If
 * either loader returns false, createFfmpegWave compresses the audio into a WG2 file. Every result
 * is posted to waveLiveData and passed to callBack. The compressing and processing flags are
 * shared between createFfmpegWave and cancelCompress.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.databinding.ObservableBoolean
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.recorder.RecordParamConfig
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.bean.TagBean
import com.solnero.androidrecorder.module.record.bean.WaveBean
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.mediakits.ffmpegextent.DrawingWaveData
import com.solnero.mediakits.fftools.FFmpegCmd
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WaveViewModel @ViewModelInject constructor(): BaseViewModel() {


    /**
     * Set true just before compression starts and cleared only by cancelCompress; onCompressEnd
     * reads it to decide whether to publish the result or delete the wave file.
     */
    private var compressing = false


    /**
     * Observable busy flag for UI binding, set true at the start of createFfmpegWave.
     */
    private val processing = ObservableBoolean()


    fun getProcessing(): ObservableBoolean {
        return processing
    }

    private var callBack: LoadWaveCallBack? = null

    val waveLiveData: MutableLiveData<WaveBean> = MutableLiveData()

    //取第一个采样值作为最大音量

    private fun getMax(shorts: ShortArray?): Float {
        // A null or empty array gives 0f, and a max of 0 or below makes loadAudioTrackFFmpeg
        // reject the file if that value is later passed back to it.
        var result = 0f
        if (null != shorts && shorts.isNotEmpty()) {
            result = shorts[0].toFloat()
        }
        return result
    }

    interface LoadWaveCallBack {
        fun onWaveLoaded(waveBean: WaveBean)
    }

    /**
     * Cancels a running compression without waiting for it: onCompressEnd may still fire
     * afterwards, but with compressing false it only deletes the wave file.
     */
    fun cancelCompress() {
        compressing = false
        processing.set(false)
        FFmpegCmd.cancel()
    }

    companion object {
        private val gson = Gson()
    }

    /**
     * Builds the output path from the track dir, the localized audiotrack string, the audio name
     * without extension and the WG2 suffix; for "/x/rec1.mp3" the name part is "rec1".
     */
    suspend fun createFfmpegWave(fileExtItem: FileExtItem, audioFilePath: String) = withContext(Dispatchers.IO) {
        processing.set(true)
        val fileName = File(audioFilePath).nameWithoutExtension
        val audioTrackName = AppContext.instance.getApplication().getString(R.string.audiotrack)
        val wavePath =
            FileConfigManager.getAudioTrackDir() + File.separator + "$audioTrackName$fileName${EnAudioWaveFormat.WG2.toSuffix()}"
        // Stops any FFmpeg command still running and waits 200 ms before this run creates its own.
        FFmpegCmd.cancel()
        delay(200)
        LOG.i("WaveViewModel", "DrawingWave_Path:$audioFilePath-$wavePath")
        val mDrawingWaveData = DrawingWaveData(audioFilePath, wavePath, FileConfigManager.getTempPcmDir())
        val framePerS = RecordParamConfig.getFramesPerSecond()

        compressing = true
        // The result is handled inside the listener, not as this function's return value.
        mDrawingWaveData.startCompress(framePerS, 3, object : DrawingWaveData.OnCompressHandleListener {
            override fun onCompressEnd(resultCode: Int, message: String?) {
                LOG.e("WaveViewModel", "onCompressEnd $resultCode $message")
                mDrawingWaveData.close()
                // cancelCompress clears this flag, so a result that arrives after cancelling is
                // thrown away and its wave file is deleted.
                if (compressing) {
                    LOG.e("WaveViewModel", "onCompressEnd1 $resultCode $message")
                    // The max volume comes from maxData through getMax, so it is the first value
                    // of that array.
                    val max = getMax(mDrawingWaveData.maxData)
                    FFmpegCmd.cancel()
                    mDrawingWaveData.data?.let {
                        val mayaData = FileRWExtUtil.shortArrayToList(it)
                        waveLiveData.postValue(
                            WaveBean(
                                mayaData,
                                ArrayList(),
                                max,
                                EnAudioWaveFormat.WG2
                            )
                        )
                        // The callback gets its own WaveBean holding the same list and max as the
                        // posted one.
                        callBack?.onWaveLoaded(
                            WaveBean(
                                mayaData, ArrayList(), max, EnAudioWaveFormat.WG2
                            )
                        )
                    }
                    // The wave path and max volume are stored only when the audio file has a
                    // database row and the wave file was written.
                    if (FileExtItemDbUtil.isFileDbExist(audioFilePath) && File(wavePath).exists()) {
                        fileExtItem.setWaveGraphPath(wavePath)
                        fileExtItem.setMaxVolume(max)
                        fileExtItem.update()
                    }

                    // The processing flag is cleared here after a completed run that was not
                    // cancelled; cancelCompress clears it when a run is cancelled.
                    processing.set(false)
                } else {
                    // A cancelled run leaves no partial wave file behind, and processing keeps
                    // whatever value cancelCompress set.
                    File(wavePath).delete()
                }
            }

            override fun onCompressBegin() {
                LOG.e("WaveViewModel", "onCompressBegin")
            }

            override fun onCompress(curProgress: Int, sumProgress: Int) {
                LOG.e("WaveViewModel", "onCompress $curProgress $sumProgress")
            }

        })
    }

    /**
     * Parses the file as a JSON array of TagBean; any read or parse exception gives null.
     */
    private fun getTags(path: String): List<TagBean>? {
        return try {
            val textContent = FileRWExtUtil.readFileText(path)
            val listType = object : TypeToken<List<TagBean>?>() {}.type
            gson.fromJson(textContent, listType)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns true only when the wave file exists, the tags parse to non-null and the wave JSON
     * parses to non-null. A missing or broken tag file therefore yields false, which makes
     * loadWaveViewData rebuild the wave.
     */
    suspend fun loadAudioTrackTxt(
        audioTrackPath: String,
        tagInfoPath: String,
    ): Boolean = withContext(Dispatchers.IO) {
        LOG.e("WaveViewModel", "loadAudioTrackTxt ")
        var waveData: List<Short>?
        if (!File(audioTrackPath).exists()) {
            return@withContext false
        }
        val tags = withContext(Dispatchers.IO) {
            getTags(tagInfoPath)
        }
        tags?.let {
            waveData = withContext(Dispatchers.IO) {
                try {
                    val textContent = FileRWExtUtil.readFileText(audioTrackPath)
                    val listType = object : TypeToken<List<Short>?>() {}.type
                    gson.fromJson<List<Short>>(textContent, listType)
                } catch (e: Exception) {
                    null
                }
            }
            waveData?.let { wave ->
                waveLiveData.postValue(WaveBean(wave, it, 0F, EnAudioWaveFormat.WG1))
                callBack?.onWaveLoaded(WaveBean(wave, it, 0F, EnAudioWaveFormat.WG1))
                return@withContext true
            } ?: kotlin.run {
                return@withContext false
            }
        }
        return@withContext false

    }

    /**
     * Unlike the WG1 loader, missing tags are tolerated and replaced by an empty list, but a
     * stored max volume of 0 or below or a missing file returns false.
     */
    suspend fun loadAudioTrackFFmpeg(
        audioTrackPath: String, tagInfoPath: String, maxVolume: Float,
    ): Boolean = withContext(Dispatchers.IO) {
        LOG.e("WaveViewModel", "loadAudioTrackFFmpeg ")
        if (maxVolume <= 0) {
            return@withContext false
        }
        if (!File(audioTrackPath.nullToEmpty()).exists()) {
            return@withContext false
        }
        // The file is read as a binary short list, not parsed as JSON like WG1 files.
        val waveData = FileRWExtUtil.readShortList(audioTrackPath)
        val tags = withContext(Dispatchers.IO) {
            getTags(tagInfoPath)
        }
        waveLiveData.postValue(
            WaveBean(waveData, tags ?: ArrayList(), maxVolume, EnAudioWaveFormat.WG2)
        )
        callBack?.onWaveLoaded(
            WaveBean(
                waveData, tags ?: ArrayList(), maxVolume, EnAudioWaveFormat.WG2
            )
        )
        return@withContext true
    }


    /**
     * Runs in viewModelScope, so loading and any rebuild stop when the ViewModel is cleared. A
     * format other than WG1 or WG2 counts as a failed load. Example: a WG1 path whose tag file is
     * missing returns false, so createFfmpegWave writes a WG2 file for audioFilePath and updates
     * item.
     */
    fun loadWaveViewData(
        audioFilePath: String, audioInfoItem: AudioInfoItem, item: FileExtItem,
    ) {
        var loadRet: Boolean
        audioInfoItem.let {
            val wgPath = it.wgPath
            val tagPath = it.tagPath
            val maxV = it.maxV
            viewModelScope.launch {
                val wavFormat = EnAudioWaveFormat.getFormat(wgPath)
                loadRet = when (wavFormat) {
                    EnAudioWaveFormat.WG1 -> {
                        loadAudioTrackTxt(wgPath, tagPath)
                    }
                    EnAudioWaveFormat.WG2 -> {
                        loadAudioTrackFFmpeg(wgPath, tagPath, maxV)
                    }
                    else -> false
                }

                if (!loadRet) {
                    createFfmpegWave(item, audioFilePath)
                }
            }
        }
    }
}
