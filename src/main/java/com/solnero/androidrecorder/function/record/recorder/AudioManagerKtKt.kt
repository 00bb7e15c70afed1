/*
 * A Context extension that switches the system AudioManager to normal mode and turns the
 * speakerphone off.
 */
@file:JvmName("AudioManagerKtKt")

package com.solnero.androidrecorder.function.record.recorder

import android.content.Context
import android.media.AudioManager

fun Context.fixAudioRecordNoVoice() {
    (getSystemService(Context.AUDIO_SERVICE) as AudioManager).apply {
        mode = AudioManager.MODE_NORMAL
        isSpeakerphoneOn = false
    }
}
