/*
 * Holds the observable state of one translation row and mirrors it into a ShotVoiceBean. On its
 * first call saveBean inserts a new bean through ShotVoiceBeanDbUtil; after that it only copies
 * fields into the held bean. updateStatus turns the numeric state into loading, retry and status
 * text. It must be called after each state change, since nothing here observes state.
 */
package com.solnero.androidrecorder.module.main.viewholer

import android.text.TextUtils
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.ShotVoiceBean
import com.solnero.androidrecorder.function.db.utils.ShotVoiceBeanDbUtil
import com.solnero.androidrecorder.provider.ResourceProvider

class TranslateItemViewModel(val type: Int, private val resourceProvider: ResourceProvider) :
    BaseObservable() {
    val sourceText = ObservableField<String>()
    val translatedText = ObservableField<String>()
    val statusText = ObservableField<String>()
    /**
     * Rows start out loading, with state 0 and no retry button.
     */
    val loading = ObservableBoolean(true)
    val retryVisible = ObservableBoolean(false)
    val selected = ObservableBoolean(false)
    val state = ObservableInt(0)
    val playing = ObservableBoolean(false)
    val enabled = ObservableBoolean()

    /** [ShotVoiceBean.setWavFileName]  */
    var wavFileName: Long = 0

    /** [ShotVoiceBean.setTextToVoiceCode]  */
    var textToVoiceCode = ""

    /** [ShotVoiceBean.setSourceLanguage]  */
    var sourceLanguage = ""

    /** [ShotVoiceBean.setTargetLanguage]  */
    var targetLanguage = ""

    var isTranslating: Boolean = false
    var isActive: Boolean = true
    var voiceBean: ShotVoiceBean? = null

    /**
     * Copies only non-empty values, so a field cleared in the view model keeps its old value in
     * the bean.
     */
    private fun fillBean(voiceBean: ShotVoiceBean) {
        if (!TextUtils.isEmpty(sourceText.get())) {
            voiceBean.translateSource = sourceText.get().toString()
        }
        // Zero counts as unset; for example, 42 is stored as the string "42".
        if (wavFileName != 0L) {
            voiceBean.wavFileName = wavFileName.toString()
        }
        if (!TextUtils.isEmpty(textToVoiceCode)) {
            voiceBean.setTextToVoiceCode(textToVoiceCode)
        }
        if (!TextUtils.isEmpty(sourceLanguage)) {
            voiceBean.setSourceLanguage(sourceLanguage)
        }
        if (!TextUtils.isEmpty(targetLanguage)) {
            voiceBean.setTargetLanguage(targetLanguage)
        }
        if (!TextUtils.isEmpty(translatedText.get())) {
            // Stored trimmed, e.g. " hello " becomes "hello".
            voiceBean.setAfterTranslateString(translatedText.get()?.trim().toString())
        }
    }

    private fun createBean(): ShotVoiceBean {
        val voiceBean = ShotVoiceBean()
        voiceBean.setRecordTypeValue(type)
        fillBean(voiceBean)
        // Keeps the id returned by insertOrReplace on the bean.
        voiceBean.id = ShotVoiceBeanDbUtil.insertOrReplace(voiceBean)
        return voiceBean
    }

    fun saveBean(): TranslateItemViewModel {
        if (voiceBean == null) {
            voiceBean = createBean()
        } else {
            // Later calls change only the in-memory bean; no insert or update happens here.
            fillBean(voiceBean!!)
        }
        return this
    }

    fun updateStatus() {
        when (state.get()) {
            // 翻译失败
            -1 -> {
                loading.set(false)
                retryVisible.set(true)
                statusText.set(resourceProvider.getString(R.string.translate_retry1))
            }

            // 音频失败
            -10 -> {
                loading.set(false)
                retryVisible.set(true)
                statusText.set(resourceProvider.getString(R.string.translate_audio_retry))
            }

            // States 0 and 1 hide retry but leave loading as it is; any other value changes
            // nothing.
            0,
            1 -> {
                retryVisible.set(false)
            }
        }
    }

    companion object {
    }
}
