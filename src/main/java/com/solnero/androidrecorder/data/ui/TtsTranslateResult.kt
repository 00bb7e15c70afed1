/*
 * Carries a success flag with a ShotVoiceBean, which is never null.
 */
package com.solnero.androidrecorder.data.ui

import com.solnero.androidrecorder.data.items.ShotVoiceBean

data class TtsTranslateResult(
    val result: Boolean,
    val bean: ShotVoiceBean,
)
