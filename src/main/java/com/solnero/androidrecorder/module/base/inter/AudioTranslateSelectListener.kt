/*
 * Callback interface reporting which recognition language the user picked.
 */
package com.solnero.androidrecorder.module.base.inter

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage

interface AudioTranslateSelectListener {
    fun onLanguageSelected(language: EnRecognizeLanguage)
}
