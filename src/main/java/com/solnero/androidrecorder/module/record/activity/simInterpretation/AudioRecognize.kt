/*
 * Runs one speech-recognition session and turns its events into subtitles and text updates.
 * startRecognition needs a stored token, sendAudio feeds audio bytes, and stopRecognition ends the
 * session. Status events from the recognizer's dispatcher drive a STOP/START/RUNNING state that is
 * reported through statusCallback. Sentence payloads, parsed from JSON, become timed Subtitle
 * entries. Finished sentences build up in cachedText and subtitles, while the sentence in progress
 * stays in currentText and currentSubtitle until it ends or the session stops.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.text.TextUtils
import com.hd.subtitle.srt.util.SRTUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftResultType
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.record.ali.AliResultBean
import com.solnero.androidrecorder.module.record.activity.EnSpeechTranscriberStatus
import com.solnero.androidrecorder.module.record.activity.translate.AliSpeechRecognize
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.gson

class AudioRecognize {

    companion object {}

    private var statusCallback: ((EnAliMicrosoftStatus) -> Unit)? = null

    private var resultCallback: ((EnAliMicrosoftResultType, String) -> Unit)? = null

    private var stringCallback: ((String, String, String) -> Unit)? = null

    /**
     * Copied into baseTime at each SPEECH_START, so a change made mid-session only affects the
     * next session.
     */
    private var timeOffset: Long = 0L

    private var baseTime: Long = 0L

    /**
     * Holds only the latest partial result of the open sentence. If the session stops before the
     * sentence ends, updateStatus moves it into subtitles.
     */
    private var currentSubtitle: Subtitle? = null

    /**
     * Starts as STOP, so the first SPEECH_START counts as a real transition and is reported.
     */
    private var status = EnAliMicrosoftStatus.STOP

    private val subtitles = ArrayList<Subtitle>()

    private val speechRecognize = AliSpeechRecognize()

    private var currentText = ""

    /**
     * Concatenation of every finished sentence result. Nothing in this class clears it.
     */
    private val cachedText = StringBuilder("")

    init {
        speechRecognize.apply {
            dispatcher.setStatusListener { theStatus, text, id ->
                LOG.e("AudioRecognize", " statusCallback $theStatus")
                when (theStatus) {
                    EnSpeechTranscriberStatus.SPEECH_START -> {
                        baseTime = timeOffset
                        updateStatus(EnAliMicrosoftStatus.START)
                    }
                    EnSpeechTranscriberStatus.SPEECH_FAIL -> {
                        updateStatus(EnAliMicrosoftStatus.STOP)
                    }
                    EnSpeechTranscriberStatus.SPEECH_END -> {
                        updateStatus(EnAliMicrosoftStatus.STOP)
                    }
                    EnSpeechTranscriberStatus.CHANNEL_CLOSE -> {
                        updateStatus(EnAliMicrosoftStatus.STOP)
                    }
                    // Emits the finished text with an empty partial and empty highlight, so
                    // listeners show only completed sentences while a new one begins.
                    EnSpeechTranscriberStatus.A_STRING_START -> {
                        currentText = ""
                        currentSubtitle = null
                        stringCallback?.invoke(
                            cachedText.toString(),
                            currentText,
                            currentText
                        )
                        updateStatus(EnAliMicrosoftStatus.RUNNING)
                    }
                    EnSpeechTranscriberStatus.A_STRING_CHANGING -> {
                        // The event text is parsed as JSON. If the payload is null, the event is
                        // ignored and no state changes.
                        val payloadBean = gson.fromJson(text, AliResultBean::class.java)
                        payloadBean.payload?.let { payload ->
                            currentText = payload.result
                            currentSubtitle = createSubtitle(payload)
                            // Arguments are finished text, current partial and the part to
                            // highlight. Here the whole partial is highlighted.
                            stringCallback?.invoke(
                                cachedText.toString(),
                                currentText,
                                currentText
                            )
                            resultCallback?.invoke(
                                EnAliMicrosoftResultType.A_STRING_CHANGING,
                                payload.result
                            )
                        }
                    }
                    EnSpeechTranscriberStatus.A_STRING_END -> {
                        val payloadBean = gson.fromJson(text, AliResultBean::class.java)
                        payloadBean.payload?.let { payload ->
                            subtitles.add(createSubtitle(payload))
                            // currentSubtitle is cleared right after its final version is added,
                            // so a later STOP does not add the same sentence twice.
                            currentText = ""
                            currentSubtitle = null
                            cachedText.append(payload.result)
                            // The highlight is the sentence just finished, which is now the tail
                            // of cachedText. For example, with "Hello." cached and "World."
                            // ending, the call is ("Hello.World.", "", "World.").
                            stringCallback?.invoke(
                                cachedText.toString(),
                                currentText,
                                payload.result
                            )
                            resultCallback?.invoke(
                                EnAliMicrosoftResultType.A_STRING_END,
                                payload.result
                            )
                        }
                    }
                    else -> {
                        // Any status not handled above throws from inside the listener.
                        throw Exception("未知状态，请及时添加")
                    }
                }
            }
        }
    }

    /**
     * Alias for stringCallback, exposed as a property.
     */
    var recognizedTextCallback: ((String, String, String) -> Unit)?
        get() = stringCallback
        set(value) {
            stringCallback = value
        }

    /**
     * Times are shifted by the session's baseTime. For example, baseTime 5000 with payload
     * startTime 1200 and time 3400 gives a span from 6200 to 8400. id is always 0.
     */
    private fun createSubtitle(payloadBean: AliResultBean.PayloadBean): Subtitle {
        val subtitle = Subtitle()
        // The time texts are derived from the times, so the times must be set first.
        subtitle.startTime = baseTime + payloadBean.startTime
        subtitle.endTime = baseTime + payloadBean.time
        subtitle.text = payloadBean.result
        subtitle.textLength = payloadBean.result.length
        subtitle.id = 0
        subtitle.startTimeText = SRTUtils.formatTime(subtitle.startTime)
        subtitle.endTimeText = SRTUtils.formatTime(subtitle.endTime)
        return subtitle
    }

    private fun updateStatus(theStatus: EnAliMicrosoftStatus, notifyCallback: (() -> Unit)? = null) {
        // Repeating the same status does nothing, so callbacks fire once per transition.
        if (status != theStatus) {
            status = theStatus
            statusCallback?.invoke(status)
            notifyCallback?.invoke()
            // Moving to STOP saves any unfinished partial subtitle, so speech cut off by a
            // failure, end or channel close is kept.
            when (status) {
                EnAliMicrosoftStatus.STOP -> {
                    currentSubtitle?.let {
                        subtitles.add(it)
                    }
                    currentSubtitle = null
                }
                else -> {}
            }
        }
    }

    fun getTimeOffset(): Long {
        return timeOffset
    }

    fun getResultCallback(): ((EnAliMicrosoftResultType, String) -> Unit)? {
        return resultCallback
    }

    /**
     * Returns the internal list itself, not a copy, so later additions here are visible to the
     * caller.
     */
    fun getSubtitleList(): ArrayList<Subtitle> {
        return subtitles
    }

    fun setTimeOffset(timeOffset: Long) {
        this.timeOffset = timeOffset
    }

    fun setStatusCallback(call: ((EnAliMicrosoftStatus) -> Unit)?) {
        statusCallback = call
    }

    fun setResultCallback(call: ((EnAliMicrosoftResultType, String) -> Unit)?) {
        resultCallback = call
    }

    fun startRecognition(appKey: String) {
        val bean = PublicBeanManager.getInstance()
        val token = bean.aliTaskToken
        // With no token, only a refresh request is broadcast and no recognition starts.
        if (TextUtils.isEmpty(token)) {
            LocalBroadCastUtil.requestRefreshAliToken()
        } else {
            speechRecognize.startTranscribe(token, appKey)
        }
    }

    fun stopRecognition() {
        speechRecognize.stopTranscribe()
    }

    fun sendAudio(bytes: ByteArray) {
        speechRecognize.sendAudio(bytes)
    }

    fun addSubtitles(ls: List<Subtitle>) {
        // Appended at the end, with no sorting or de-duplication against existing entries.
        subtitles.addAll(ls)
    }

}
