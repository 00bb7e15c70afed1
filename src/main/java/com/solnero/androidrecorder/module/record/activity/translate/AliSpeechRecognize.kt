/*
 * Wraps the NlsClient speech transcriber: startTranscribe builds and configures a fresh request
 * bound to the shared dispatcher, sendAudio streams bytes into it, and stopTranscribe ends it.
 * Recognition results reach callers only through dispatcher.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechTranscriber
import com.solnero.androidrecorder.module.record.activity.simInterpretation.AliSpeechTranscriberDispatcher
import com.solnero.androidrecorder.util.LOG

/**
 * 阿里云语音识别
 */
class AliSpeechRecognize {


    //阿里云对象
    private var transcriber: SpeechTranscriber? = null
    private var nlsClient = NlsClient()
    val dispatcher = AliSpeechTranscriberDispatcher()

    companion object {
        private const val TAG = "AliSpeechRecognize"
    }


    fun startTranscribe(taskToken: String, appKey: String) {
        // Stops any running request first, so restarting never leaves two transcribers feeding the
        // same dispatcher.
        transcriber?.stop()
        transcriber = nlsClient.createTranscriberRequest(dispatcher)
        transcriber?.setToken(taskToken)
        LOG.e(TAG, "startTranscribe token")
        transcriber?.setAppkey(appKey)
        LOG.e(TAG, "startTranscribe  key")
        transcriber?.enableIntermediateResult(true)
        transcriber?.enablePunctuationPrediction(true)
        transcriber?.enableInverseTextNormalization(true)

        //开始识别
        transcriber?.start()

    }


    fun stopTranscribe() {
        //结束识别
        transcriber?.stop()
    }

    fun sendAudio(bytes: ByteArray) {
        transcriber?.let {
            // A negative return means the send failed, so the request is stopped; the field still
            // holds it, so only startTranscribe resumes streaming.
            if (it.sendAudio(bytes, bytes.size) < 0) {
                //发送音频数据失败
                LOG.i(TAG, "Failed to send audio!")
                it.stop()
            }
        }
    }


}
