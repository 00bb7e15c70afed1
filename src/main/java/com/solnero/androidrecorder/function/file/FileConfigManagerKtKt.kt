/*
 * Builds File paths for derived audio artifacts inside directories supplied by FileConfigManager.
 * Each function only constructs a File object and creates nothing on disk.
 */
@file:JvmName("FileConfigManagerKtKt")

package com.solnero.androidrecorder.function.file

import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import java.io.File
import kotlin.io.nameWithoutExtension

fun File.createAudioTagFilePath(): File {
    // The prefix and base name are joined with no separator, so rec.mp3 gives
    // audio_track_tagrec.txt in the tag directory.
    val path = "${FileConfigManager.getAudioTrackTagDir()}${File.separator}audio_track_tag${this.nameWithoutExtension}.txt"
    return File(path)
}

fun File.createAudioTrackFilePath(format:EnAudioWaveFormat): File {
    val path = "${FileConfigManager.getAudioTrackDir()}${File.separator}audio_track${this.nameWithoutExtension}${format.toSuffix()}"
    return File(path)
}

fun File.createRecognizeResultFile(format: EnVoiceOutputTextFormat): File {
    // A dot is inserted before the format text, so meeting.m4a with a format whose text is srt
    // gives meeting.srt.
    val path = "${FileConfigManager.getSrtDir()}${File.separator}${this.nameWithoutExtension}.${format.toString()}"
    return File(path)
}

fun createAudioFile(fileName: String, format: AudioFormat): File {
    val path = "${FileConfigManager.getMusicDir()}${File.separator}${fileName}.${format.format}"
    return File(path)
}
