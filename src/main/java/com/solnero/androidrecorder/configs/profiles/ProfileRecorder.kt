/*
 * Reads and writes the recording output format and sound effect in its own SharedPreferences file,
 * logging each access. The effect is written as the enum ordinal and read back through
 * MusicFilterType.valueOf, with 0 used when the key is unset. The format is written by enum name
 * and reads as MP3 when unset or empty. AppContext must be set before construction.
 */
package com.solnero.androidrecorder.configs.profiles

import android.content.Context
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.util.LOG
import com.alvaza.models.MusicFilterType

class ProfileRecorder {
    companion object {
        private const val RecorderFormat = "RecorderFormat"
        private const val SoundEffect = "sound_effect"
    }

    private val tag = "ProfileRecorder"
    private val preferences = AppContext.getContext()
        .getSharedPreferences("KEY_ProfileRecorder", Context.MODE_PRIVATE)

    fun getSoundEffect(): MusicFilterType {
        val i = preferences.getInt(SoundEffect, 0)
        LOG.e(tag, "recorderEffect get:$i")
        return MusicFilterType.valueOf(i)
    }

    fun getOutputFormat(): AudioFormat {
        val fromJson = preferences.getString(RecorderFormat, null)
        LOG.e(tag, "outputFormat:$fromJson")
        return if (fromJson.isNullOrEmpty()) {
            AudioFormat.MP3
        } else {
            AudioFormat.toAudioFormat(fromJson)
        }
    }

    fun setSoundEffect(effect: MusicFilterType) {
        LOG.e(tag, "recorderEffect set:${effect.ordinal}")
        preferences.edit().putInt(SoundEffect, effect.ordinal).apply()
    }

    fun setOutputFormat(outputFormat: AudioFormat) {
        preferences.edit().putString(RecorderFormat, outputFormat.name).apply()
    }
}
