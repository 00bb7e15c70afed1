/*
 * Converts a stored ShotVoiceBean into a TranslateItemViewModel for one translation list item.
 * Each field is copied only when the bean has a non-empty value, so the view model keeps its own
 * defaults otherwise; status is then refreshed and the bean attached.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import android.text.TextUtils
import com.solnero.androidrecorder.data.items.ShotVoiceBean
import com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel
import com.solnero.androidrecorder.provider.ResourceProvider
import javax.inject.Inject

class TransformHelper @Inject constructor(
    private val resourceProvider: ResourceProvider
) {

    fun createItemViewModel(shotVoiceBean: ShotVoiceBean): TranslateItemViewModel {
        var itemViewModel =
            TranslateItemViewModel(shotVoiceBean.recordTypeValue, resourceProvider)

        if (!TextUtils.isEmpty(shotVoiceBean.translateSource)) {

            itemViewModel.sourceText.set (shotVoiceBean.translateSource)
        }
        // Parses wavFileName as a Long and copies it only when non-zero; for example "0" is
        // skipped while "42" becomes 42L.
        if (shotVoiceBean.wavFileName.toLong() != 0L) {
            itemViewModel.wavFileName=  shotVoiceBean.wavFileName.toLong()

        }
        if (!TextUtils.isEmpty(shotVoiceBean.textToVoiceCode)) {
            itemViewModel.textToVoiceCode=  shotVoiceBean.textToVoiceCode
        }
        if (!TextUtils.isEmpty(shotVoiceBean.sourceLanguage)) {
            itemViewModel.sourceLanguage  = shotVoiceBean.sourceLanguage
        }
        if (!TextUtils.isEmpty(shotVoiceBean.targetLanguage)) {
            itemViewModel.targetLanguage  = shotVoiceBean.targetLanguage
        }
        if (!TextUtils.isEmpty(shotVoiceBean.afterTranslateString)) {
            itemViewModel.translatedText.set(shotVoiceBean.afterTranslateString.trim())

        }

        // status holds an integer as text and is parsed before it is set on the observable state.
        if (!TextUtils.isEmpty(shotVoiceBean.status)) {
            itemViewModel.state .set(shotVoiceBean.status.toInt())

        }

        // Runs after every field is copied, so updateStatus sees the final state value.
        itemViewModel.updateStatus()
        itemViewModel.voiceBean = shotVoiceBean

        return itemViewModel
    }

}
