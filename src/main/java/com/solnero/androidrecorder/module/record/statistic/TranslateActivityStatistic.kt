/*
 * Resolves the source and destination translation codes to statistic labels through
 * LanguageCountryTypeConverter, then logs a voice-translate click whose second argument joins the
 * two labels.
 */
package com.solnero.androidrecorder.module.record.statistic

import android.content.Context

import androidx.annotation.StringRes

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.country.LanguageCountryTypeConverter

fun Context.trackTranslateLanguageEvent(
    sourceLanguage: String,
    destLanguage: String,
    @StringRes hdName: Int
) {
    //源语言
    val converter = LanguageCountryTypeConverter()
    // Each code goes through fromTranslateCode to a language type, then through
    // getStatisticStringRes to a resource id, and getString resolves that id to text.
    val sourceLanguageString = getString(
        converter.getStatisticStringRes(converter.fromTranslateCode(sourceLanguage))
    )
    val destLanguageString = getString(
        converter.getStatisticStringRes(converter.fromTranslateCode(destLanguage))
    )

    // If either label resolves to empty text, no event is sent. When both are present, labels "X"
    // and "Y" become the range "X-Y".
    if (sourceLanguageString.isNotEmpty() && destLanguageString.isNotEmpty()) {
        val languageRange = "$sourceLanguageString-$destLanguageString"
        trackHdEventButtonClick(
            getString(R.string.statistic_voice_translate),
            languageRange,
            getString(hdName)
        )
    }
}
