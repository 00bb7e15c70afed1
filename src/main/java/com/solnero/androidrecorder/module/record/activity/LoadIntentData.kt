/*
 * Fills the review activity's state from its launch intent and then builds the waveform. It reads
 * the argument and file items, and replaces the file item with its newest stored copy. It then
 * derives paths, language, file type and flags, computes the waveform data off the main thread,
 * and gives it to the wave view.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.configs.profiles.ProfileTextConfig
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.getRecognizeLanguage
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.music.millisToFloatSeconds
import com.solnero.androidrecorder.module.file.util.refreshAudioFileInfo
import com.solnero.androidrecorder.util.AudioWaveUtil
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.util.file.ARFileTypeUtil
import com.alvaza.VirtualAudio
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun AudioReviewActivity.loadIntentData(scope: CoroutineScope) {
    // Both extras are cast to non-null types, so a missing or wrongly typed extra throws here.
    var argItem: AudioReviewArgItem =
        intent.getSerializableExtra("key.data") as AudioReviewArgItem
    mAudioReviewArgItem = argItem
    mFileExtItem = intent.getSerializableExtra("FileExtItem数据结构体") as FileExtItem

    // Every field set below reads from the queried copy, not from the item that came in the
    // intent.
    mFileExtItem = mFileExtItem.queryNewest()
    refreshAudioFileInfo(mFileExtItem)

    isFirstEnter = mAudioReviewArgItem.isFirstEnter()
    audioFilePath = mAudioReviewArgItem.filePath
    initFileData(mFileExtItem)
    translateFilePath = nullToEmpty(mFileExtItem.translateFilePath)
    srtFilePath = nullToEmpty(mFileExtItem.recognizeFilePath)
    recognizeLanguage = mFileExtItem.getRecognizeLanguage()
    fileType = nullToEmpty(mFileExtItem.fileType)
    audioFile = File(audioFilePath)


    // audioLength goes through millisToFloatSeconds before it is shown as the duration.
    playerModel.durationLiveData.value = mFileExtItem.audioLength.millisToFloatSeconds()
    isAutoWarp = ProfileTextConfig.isAutoWarpEnable(this)
    // Recognition counts as present only when the subtitle path passes the subtitle file check.
    isRecognizing = ARFileTypeUtil.isSubtitleFile(srtFilePath)
    var virtualAudio = VirtualAudio(this)
    virtualAudio.addMusic(audioFilePath)

    val waveformArr = arrayListOf<Float>()
    // withContext suspends until the IO work finishes, so waveformArr is fully filled before the
    // Main launch reads it.
    withContext(Dispatchers.IO) {
        val waveformList = AudioWaveUtil.getWaveformData(virtualAudio.addMusic(audioFilePath))
        waveformArr.addAll(waveformList)
    }
    // The launch runs on Main in the caller's scope because the wave view must be updated on the
    // UI thread.
    scope.launch(Dispatchers.Main) {
        mBinding.waveView.setWaveform(waveformArr)
    }
}
