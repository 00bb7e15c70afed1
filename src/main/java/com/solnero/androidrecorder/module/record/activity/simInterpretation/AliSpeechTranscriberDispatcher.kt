/*
 * Relays each SpeechTranscriberCallback event to a single optional listener, tagging it with an
 * EnSpeechTranscriberStatus value and passing the message and code through unchanged. Sentence
 * begin and end become A_STRING_START and A_STRING_END, result changes become A_STRING_CHANGING,
 * transcription start and completion become SPEECH_START and SPEECH_END, task failure becomes
 * SPEECH_FAIL, and channel close becomes CHANNEL_CLOSE. When no listener is set, events are
 * dropped.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import com.alibaba.idst.util.SpeechTranscriberCallback
import com.solnero.androidrecorder.module.record.activity.EnSpeechTranscriberStatus

class AliSpeechTranscriberDispatcher : SpeechTranscriberCallback {

    /**
     * Only one listener is held. Setting a new one replaces the old one, and setting null stops
     * delivery.
     */
    private var statusListener: ((EnSpeechTranscriberStatus, String, Int) -> Unit)? = null

    fun setStatusListener(call: ((EnSpeechTranscriberStatus, String, Int) -> Unit)?) {
        statusListener = call
    }
    /**
     * 当channel关闭后会触发。
     */
    override fun onChannelClosed(msg: String, code: Int) {
        statusListener?.invoke(EnSpeechTranscriberStatus.CHANNEL_CLOSE, msg, code)
    }

    /**
     * 当句子开始会触发。
     */
    override fun onSentenceBegin(msg: String, code: Int) {
        statusListener?.invoke(EnSpeechTranscriberStatus.A_STRING_START, msg, code)
    }

    /**
     * 当句子结束会触发。
     */
    override fun onSentenceEnd(msg: String, code: Int) {
        statusListener?.invoke(EnSpeechTranscriberStatus.A_STRING_END, msg, code)
    }

    /**
     * 当某个语音段落识别出错时触发该方法。
     */
    override fun onTaskFailed(msg: String, code: Int) {
        statusListener?.invoke(EnSpeechTranscriberStatus.SPEECH_FAIL, msg, code)
    }

    /**
     * 当语音段落识别完成时触发。
     */
    override fun onTranscriptionCompleted(msg: String, code: Int) {
        statusListener?.invoke(EnSpeechTranscriberStatus.SPEECH_END, msg, code)
    }

    /**
     * 识别文本变化时触发。
     */
    override fun onTranscriptionResultChanged(msg: String, code: Int) {
        // This event can fire many times for one sentence, once for each revision of the partial
        // result.
        statusListener?.invoke(EnSpeechTranscriberStatus.A_STRING_CHANGING, msg, code)
    }

    /**
     * 识别开始时触发。
     */
    override fun onTranscriptionStarted(msg: String, code: Int) {
        statusListener?.invoke(EnSpeechTranscriberStatus.SPEECH_START, msg, code)
    }
}
