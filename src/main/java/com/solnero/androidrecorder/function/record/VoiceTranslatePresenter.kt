package com.solnero.androidrecorder.function.record

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AliMicrosoftResult
import com.solnero.androidrecorder.data.enums.AliMicrosoftStatus
import com.solnero.androidrecorder.data.enums.AliMicrosoftVoiceVolume
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus
import com.solnero.androidrecorder.data.enums.EnTranslateServer
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.function.record.ali.AliSpeechTranslator
import com.solnero.androidrecorder.function.record.microsoft.MicroSoftSpeechTranslator
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.main.statistic.RecorderHdEventFileReporter
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.dialog.country.LanguageCountryTypeConverter
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Sends speech translation to the Alibaba or Microsoft translator based on the language. Both
 * translators publish to the same three subjects.
 */
class VoiceTranslatePresenter @Inject constructor(
) {
    private val tag = "VoiceTranslatePresenter"

    /**
     * Starts as STOP, so isRecording is false until a translator reports otherwise.
     */
    var status: AliMicrosoftStatus = AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP)

    val statusSubject: PublishSubject<AliMicrosoftStatus> = PublishSubject.create()
    val resultSubject: PublishSubject<AliMicrosoftResult> = PublishSubject.create()
    val volumeSubject: PublishSubject<AliMicrosoftVoiceVolume> = PublishSubject.create()

    /**
     * Set on each start, so stop and durationSeconds reach the translator that was actually
     * started.
     */
    private var translateServer: EnTranslateServer = EnTranslateServer.ALIBABA

    val durationSeconds: Float
        get() = if (translateServer == EnTranslateServer.ALIBABA) {
            aliTranslator.durationSecond
        } else {
            microsoftTranslator.durationSecond
        }

    val isRecording: Boolean
        get() = status.status != EnAliMicrosoftStatus.STOP

    private val converter: LanguageCountryTypeConverter =
        LanguageCountryTypeConverter()
    
    private val eventReporter = RecorderHdEventFileReporter()

    private val aliTranslator: AliSpeechTranslator = AliSpeechTranslator(
        statusSubject,
        resultSubject,
        volumeSubject)
    private val microsoftTranslator: MicroSoftSpeechTranslator = MicroSoftSpeechTranslator(
        statusSubject,
        resultSubject,
        volumeSubject)

    fun startTranslate(languageBean: LanguageBean) {
        // A start while the status is not STOP is only logged and ignored.
        if (isRecording) {
            LOG.e(tag, "识别中又开始了识别 $languageBean")
            return
        }

        LOG.i(tag, "startVoiceTranslate $languageBean")
        val enLanguageCode = languageBean.enLanguageCode
        R.string.statistic_voice_translate_count.trackTask()
        // The server is chosen from the language code alone.
        translateServer = converter.getTranslateServer(enLanguageCode)
        if (translateServer == EnTranslateServer.ALIBABA) {
            aliTranslator.startVoiceTranslate(languageBean)
        } else {
            microsoftTranslator.startVoiceTranslate(languageBean)
        }
    }

    fun stopTranslate(context: Context) {
        LOG.i(tag, "stopVoiceTranslate ")

        // Stopping when already STOP does nothing, so the event is never reported twice.
        if (!isRecording) {
            return
        }

        // Reported before the translator is stopped. Fractional seconds are truncated, so 12.9
        // becomes 12.
        eventReporter.reportEvent(context, durationSeconds.toInt(), HdTaskResult.Success)

        if (translateServer == EnTranslateServer.ALIBABA) {
            aliTranslator.stopVoiceTranslate()
        } else {
            microsoftTranslator.stopVoiceTranslate()
        }
    }
}
