/*
 * Lists audio formats and maps between each format and its lowercase name.
 */
package com.solnero.androidrecorder.data.enums

/**
 * 音频格式
 */
enum class AudioFormat {
    /**
     * AAC格式（MP4A格式）
     */
    AAC,

    /**
     * MP3格式
     */
    MP3,

    /**
     * AMR格式
     */
    AMR,

    /**
     * M4A格式
     */
    M4A,

    /**
     * WMA格式
     */
    WMA,

    /**
     * WAV格式
     */
    WAV,

    /**
     * OGG格式
     */
    OGG,

    FLAC;

    /**
     * The getter and toString give the same lowercase name, for example M4A gives "m4a".
     */
    val format: String
        get() = this.name.lowercase()

    override fun toString(): String {
        return this.name.lowercase()
    }

    companion object {
        @JvmStatic
        fun toAudioFormat(string: String): AudioFormat {
            // The input is uppercased first, so "flac" gives FLAC. An unknown name such as "aiff"
            // falls back to MP3 instead of throwing.
            return try {
                AudioFormat.valueOf(string.uppercase())
            } catch (exception: Exception) {
                MP3
            }
        }
    }
}
