/*
 * Appends each string to one growing buffer and posts that same buffer instance to liveText.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData

/**
 * 实时文本变更器，主要负责将文本实时更新到LiveData
 */
class StringLiveChanger {

    val liveText: MutableLiveData<SpannableStringBuilder> = MutableLiveData(SpannableStringBuilder(""))

    /**
     * Never cleared, so text keeps accumulating for the object's lifetime.
     */
    private var textBuffer = SpannableStringBuilder("")

    fun append(string: String) {
        textBuffer.append(string)
        liveText.postValue(textBuffer)
    }

}
