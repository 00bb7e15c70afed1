/*
 * Persists a finished recording and returns the arguments that open it for review. Each call
 * switches to Dispatchers.IO and writes the waveform samples and tag list to text files. It then
 * moves the cached audio to its destination, builds one FileExtItem from the resulting paths and
 * stores it with insertOrReplace. save builds the track and tag paths from FileConfigManager
 * directories and string-resource prefixes. saveWithRecognition takes those paths from the caller,
 * also writes the recognized subtitles as an SRT file and sets the state from the recognition
 * text.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.content.Context
import com.hd.subtitle.srt.util.SRTUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.setRecognizeLanguage
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.module.record.bean.TagBean
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RecordDataSaveUtil {

    /**
     * @param cacheFile 待重名的缓存文件
     * @param destFile  保存到的目标文件
     * @param cacheNameWithoutExtension 无后缀的名字
     * @param voiceList 保存音轨的集合
     * @param tagList 保存标签的集合
     * @return 回放页面的参数
     */
    suspend fun save(
        context: Context,
        cacheFile: File,
        destFile: File,
        cacheNameWithoutExtension: String,
        voiceList: List<Short>,
        tagList: List<TagBean>
    ): AudioReviewArgItem {
        // All file and database work runs on the IO dispatcher, so callers must be in a coroutine.
        // The block's last expression, args, becomes the return value.
        return withContext(Dispatchers.IO) {
            // The item collects each path as its file is written and is stored once, after every
            // file exists.
            val filesBean = FileExtItem()


            //波形图文件名称
            val waveGraphPath = FileConfigManager.getAudioTrackDir() + File.separator +
                    context.getString(R.string.keep_audio_track) +
                    cacheNameWithoutExtension + EnAudioWaveFormat.WG1.toSuffix()
            //保存波形图
            FileRWExtUtil.saveToText(voiceList, waveGraphPath)
            // The path joins the audio track directory, a separator, the resource prefix, the
            // cache name and the WG1 suffix, so each recording name gets its own waveform file.
            filesBean.setWaveGraphPath(waveGraphPath)


            //保存标签
            val audioTrackTagFilePath = FileConfigManager.getAudioTrackTagDir() +
                    File.separator +
                    context.getString(R.string.keep_audio_track_tag) + cacheNameWithoutExtension + ".txt"
            FileRWExtUtil.saveToText(tagList, audioTrackTagFilePath)
            // The tag file follows the same pattern as the waveform file, with its own directory,
            // prefix and a ".txt" suffix.
            filesBean.setTagPath(audioTrackTagFilePath)

            //保存音频
            if (cacheFile.absolutePath != destFile.absolutePath) {
                // The outer check skips the move when both paths are equal, so the file is never
                // copied onto itself and then deleted. renameTo returns false when it cannot move
                // the file, for example across filesystems, and copy-then-delete takes over.
                if (!cacheFile.renameTo(destFile)) {
                    cacheFile.copyTo(destFile, overwrite = true)
                    cacheFile.delete()
                }
            }



            filesBean.setFilePath(destFile.absolutePath)
            // A new recording always starts unrecognized, whatever files exist for it.
            filesBean.setState("20")            //未识别状态
            filesBean.setTasktag(null)
            // The "RECORDER" type and null task tag set these entries apart from the
            // "RECORD_AND_TRANSLATING" entries, which get an empty tag.
            filesBean.setFileType("RECORDER")
            filesBean.setCreateTime(System.currentTimeMillis())
            filesBean.setFileHighLightState(true)

            // 保存记录到数据库
            filesBean.insertOrReplace()


            val args = AudioReviewArgItem()
            // The review screen receives the final audio path, not the cache path, and opens at
            // DEFAULT_PAGE.
            args.setFilePath(destFile.absolutePath)
            args.setFirstEnter(true)
            args.setPage(EnPage.DEFAULT_PAGE)

            args

        }
    }


    /**
     * * @param cacheFile 待重名的缓存文件
     *  @param audioSaveFile  保存到的目标文件
     * * @param  audioSaveFile 保存到的目标文件
     * * @param  recognizeTxtFile 识别结果保存的地方
     * * @param  audioTrackTxtFilePath 音轨保存的地方
     * * @param  audioTrackTagTxtFilePath 音轨标签保存的地方
     * * @param  language 识别语言
     *
     */

    suspend fun saveWithRecognition(
        cacheFile: File,
        audioSaveFile: File,
        recognizeTxtFile: File,
        recognizeResult: String,
        audioTrackTxtFilePath: String,
        audioTrackTagTxtFilePath: String,
        voiceList: List<Short>,
        tagList: List<TagBean>,
        subList: List<Subtitle>,
        language: EnRecognizeLanguage
    ): AudioReviewArgItem {
        // Same IO switch as save; args at the end is returned.
        return withContext(Dispatchers.IO) {
            //保存文件名
            if (!cacheFile.renameTo(audioSaveFile) && cacheFile.absolutePath != audioSaveFile.absolutePath) {
                // Rename is tried first. Copy-then-delete only runs when the rename fails and the
                // paths differ, so a failed rename onto the same path leaves the cache file in
                // place.
                cacheFile.copyTo(audioSaveFile, overwrite = true)
                cacheFile.delete()
            }
            //保存路径
            val recognizeResultTextFile = recognizeTxtFile.absolutePath
            //记录保存到数据库
            val filesBean = FileExtItem()
            filesBean.setFilePath(audioSaveFile.absolutePath)
            // The empty task tag and this type mark the entry as recorded with recognition.
            filesBean.setFileType("RECORD_AND_TRANSLATING")
            //request task tag
            filesBean.setTasktag("")
            filesBean.setCreateTime(System.currentTimeMillis())


            // The state depends only on recognizeResult. An empty string gives "20"; any other
            // text gives "2", even when subList is empty.
            if (recognizeResult.isEmpty()) {
                filesBean.setState("20")            //未识别状态
            } else {
                filesBean.setState("2")                   //识别完成
            }


            //判断识别内容是否为空如果为空这不保存识别内容
            if (recognizeResult.isNotEmpty() && subList.isNotEmpty()) {
                // Starting at 0, the first entry changes only if its startTime is negative. After that,
                // each startTime below the previous entry's endTime is raised to that endTime. Example: previous endTime =
                // 5000 and startTime = 4200 gives startTime = 5000.
                var lastEndTime = 0L
                //如果发现识别结果的下一个开始时间小于结束时间则自动调整
                for (subtitle in subList) {
                    // Only startTime is raised; endTime is kept. The next comparison then uses
                    // this entry's own endTime.
                    if (subtitle.startTime < lastEndTime) {
                        subtitle.startTime = lastEndTime
                        // The text form is refreshed together with the number so the SRT output
                        // matches the adjusted time.
                        subtitle.startTimeText = SRTUtils.formatTime(lastEndTime)
                    }
                    lastEndTime = subtitle.endTime
                }

                // The SRT is written and its path recorded only when both the text and the
                // subtitles are non-empty; otherwise the entry has no recognize path set.
                SRTUtils.writeSrt(subList as ArrayList<Subtitle>, 1L, File(recognizeResultTextFile))
                filesBean.setRecognizeFilePath(recognizeResultTextFile)
            }

            //保存音轨
            FileRWExtUtil.saveToText(voiceList, audioTrackTxtFilePath)
            // The track and tag files are written whatever the recognition outcome.
            filesBean.setWaveGraphPath(audioTrackTxtFilePath)


            //保存标签
            FileRWExtUtil.saveToText(tagList, audioTrackTagTxtFilePath)
            filesBean.setTagPath(audioTrackTagTxtFilePath)

            filesBean.setFileHighLightState(true)
            // Storing the language keeps the record tied to the language the result was produced
            // in.
            filesBean.setRecognizeLanguage(language)

            // 保存记录
            filesBean.insertOrReplace()

            val args = AudioReviewArgItem()
            args.setFilePath(audioSaveFile.absolutePath)
            args.setFirstEnter(true)
            // Unlike save, review opens at FILE_FRAGMENT_PAGE.
            args.setPage(EnPage.FILE_FRAGMENT_PAGE)
            args
        }
    }
}
