/*
 * Exposes suspend functions that fetch background music, sound effects, speaker lists and
 * synthesised speech, unwrapping service responses through the apiMessageCall, apiDataCall and
 * apiCall helpers inherited from HdBaseRepository. Text-to-speech submits a job and, when no file
 * link comes back at once, polls a task endpoint with the returned task id until a link appears.
 * Sound effect and speaker lookups read rows from a local database instead of the network when the
 * class id is "-1000". Downloads stream a response body to disk through the local service and
 * return the written file's absolute path.
 */
package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.network.service.OcpcService
import android.text.TextUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.exception.AppException
import com.solnero.androidrecorder.function.db.utils.SoundEffectListBeanDbUtil
import com.solnero.androidrecorder.function.db.utils.SpeakerListBeanDbUtil
import com.solnero.androidrecorder.network.repository.BackGroundVoiceData
import com.solnero.androidrecorder.network.repository.SoundEffect
import com.solnero.androidrecorder.network.repository.SoundEffectClassify
import com.solnero.androidrecorder.network.repository.SpeakerClassifyData
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import com.solnero.androidrecorder.network.repository.Text2VoiceData
import com.solnero.androidrecorder.network.repository.local.LocalService
import com.solnero.androidrecorder.util.ext.toJson
import kotlinx.coroutines.delay
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.io.File

/**
 * mNormalService is also handed to HdBaseRepository, so the inherited call helpers and this class
 * share one service instance.
 */
class HttpRepository(
    private val mNormalService: NormalService,
    private val mLocalService: LocalService,
    private val mText2VoiceService: Text2VoiceService,
    private val mOcpcService: OcpcService,
    private val speakerService: SpeakerService
) : HdBaseRepository(mNormalService) {


    suspend fun uploadBgm(
        filename: String,
        maxsize: String,
        foldername: String,
        chunk: String,
        body: RequestBody
    ): String? {
        return apiMessageCall { mNormalService.uploadBgm(filename, maxsize, foldername, chunk, body) }
    }

    /**
     * Turns the id-keyed map from bgmusic into a list, copying each key into its entry's id field;
     * null entries are skipped, and list order follows the map's key iteration.
     */
    suspend fun bgmusic(): List<BackGroundVoiceData> {
        val apiCall = apiDataCall { mText2VoiceService.bgmusic() }
        val mutableListOf = mutableListOf<BackGroundVoiceData>()
        for (id in apiCall.keys) {
            val data = apiCall[id]
            data?.let {
                it.id = id
                mutableListOf.add(it)
            }
        }
        return mutableListOf
    }

    suspend fun delBgm(cosfilepath: String): String? {
        return apiMessageCall { mNormalService.delBgm(cosfilepath) }
    }

    /**
     * A null or empty url returns an empty string without any network call, while a file missing
     * after the write raises AppException with code 1.
     */
    suspend fun downloadFile(downloadUrl: String?, targetPath: String): String {
        // 1. 文件地址为空直接返回
        if (downloadUrl == null || downloadUrl.isEmpty()) return ""

        // 2. 进行下载工作
        val body: ResponseBody = mNormalService.download(downloadUrl)

        // 3. 文件写入磁盘
        val file: File = mLocalService.writeResponseBodyToDisk(body, targetPath)
        if (!file.exists()) {
            throw AppException("文件下载失敗", 1)
        }
        return file.absolutePath
    }

    /**
     * Volume and speech rate default to 5 each and are sent to the service as strings.
     */
    suspend fun texttoaudio(
        text: String,
        voice: String,
        supplier: String,
        volume: Int = 5,
        speech_rate: Int = 5
    ): String {
        // 轮询间隔基数（秒）
        val queryTime = 1L

        val result = apiDataCall {
            mText2VoiceService.texttoaudio(
                text,
                voice,
                supplier,
                volume.toString(),
                speech_rate.toString()
            )
        }
        val fileLink = result.file_link

        // A non-null link means the result is already available, so no polling happens; an empty
        // but non-null link is also returned as is.
        if (fileLink != null) {
            return fileLink
        }

        val taskId = result.task_id

        // Without a task id there is nothing to poll, so this fails straight away with code -1.
        if (TextUtils.isEmpty(taskId)) {
            throw AppException("获取音频失败", -1)
        }

        // The first poll waits queryTime * 2 * 1000 = 2000 ms, the same interval used inside the
        // loop.
        delay(queryTime * 2 * 1000)
        var taskInfo: Text2VoiceData = apiDataCall {
            mText2VoiceService.textTaskInfo(
                taskId!!
            )
        }

        // Polls every 2 s until the task reports a non-empty file link. The loop exits only on
        // that condition or when apiDataCall throws.
        while (true) {
            if (!TextUtils.isEmpty(taskInfo.file_link)) break
            delay(queryTime * 2 * 1000)
            taskInfo = apiDataCall {
                mText2VoiceService.textTaskInfo(
                    taskId!!
                )
            }
        }
        if (TextUtils.isEmpty(taskInfo.file_link)) {
            throw AppException("获取音频失败", -1)
        }
        return taskInfo.file_link!!
    }


    //加载音效
    suspend fun requestSoundEffect(classid: String): List<SoundEffect> {

        // The id "-1000" selects the local database: each row's soundEffect string is parsed by
        // Gson as a SoundEffect, and the list keeps the order returned by loadAll.
        if (classid == "-1000") {
            val soundListData = ArrayList<SoundEffect>()
            val soundEffectListBean = SoundEffectListBeanDbUtil.loadAll()
            for (index in 0 until soundEffectListBean.size) {
                val gson = Gson()
                soundListData.add(
                    gson.fromJson(
                        soundEffectListBean[index].soundEffect,
                        SoundEffect::class.java
                    )
                )
            }
            return soundListData
        } else {
            // Any other id is sent to the network, and the data field of the unwrapped response is
            // returned.
            return apiCall { mNormalService.getSoundEffect(classid) }.data
        }
    }

    suspend fun requestSoundEffectClassify(): List<SoundEffectClassify> {
        return apiCall { mNormalService.getSoundEffectClassify() }.classify
    }


    suspend fun requestVoiceList(classid: String): SpeakerClassifyData {

        // Uses the same "-1000" local branch as sound effects, returning the parsed speakers with
        // null as the first constructor argument.
        if (classid == "-1000") {
            val newSpeakerList = ArrayList<SpeakerNewBean>()
            val newSpeakerListBean = SpeakerListBeanDbUtil.loadAll()
            for (index in 0 until newSpeakerListBean.size) {
                val gson = Gson()
                newSpeakerList.add(
                    gson.fromJson(
                        newSpeakerListBean[index].newSpeaker,
                        SpeakerNewBean::class.java
                    )
                )
            }
            return SpeakerClassifyData(null, newSpeakerList)
        } else {
            // The second argument is always the string "0" in this call.
            return apiCall {
                speakerService.getVoiceList(
                    classid,
                    "0"
                )
            }.apply {

                // apply returns the unwrapped response itself, so the toJson result does not
                // change what the caller receives.
                this.toJson()
            }
        }

    }

}
