package com.solnero.androidrecorder.function.record.ffmpeg

import com.solnero.androidrecorder.data.enums.AudioFormat
import java.util.Locale

/**
 * Builds the FFmpeg command lines of the audio tools. The output's extension picks its codec.
 */
object FFmpegExUtil {

    /** The recorder's PCM cache: 16 kHz, mono, 16-bit little-endian (RecordParamConfig). */
    private const val PCM_SAMPLE_RATE = "16000"
    private const val PCM_CHANNELS = "1"

    /**
     * Cuts startTime to endTime, both in milliseconds, out of srcPath.
     */
    fun buildSplitCommand(srcPath: String, destPath: String, startTime: Long, endTime: Long): Array<String> {
        return arrayOf(
            "ffmpeg", "-y", "-i", srcPath, "-ss", msToSeconds(startTime),
            "-t", msToSeconds(endTime - startTime), "-vn", destPath
        )
    }

    fun buildAudioConvertCommand(srcPath: String, destPath: String): Array<String> {
        return arrayOf("ffmpeg", "-y", "-i", srcPath, "-vn", destPath)
    }

    /**
     * Takes the audio out of a video (or audio) file into the given format.
     */
    fun buildAudioFormatCommand(srcPath: String, destPath: String, audioFormat: AudioFormat): Array<String> {
        val muxer = when (audioFormat) {
            AudioFormat.AAC -> "adts"
            AudioFormat.M4A -> "ipod"
            AudioFormat.WMA -> "asf"
            else -> audioFormat.toString()
        }
        return arrayOf("ffmpeg", "-y", "-i", srcPath, "-vn", "-f", muxer, destPath)
    }

    /**
     * Encodes a raw PCM cache file into destPath.
     */
    fun mergePcmToMp3(pcmPath: String, destPath: String): Array<String> {
        return arrayOf(
            "ffmpeg", "-y", "-f", "s16le", "-ar", PCM_SAMPLE_RATE, "-ac", PCM_CHANNELS,
            "-i", pcmPath, destPath
        )
    }

    /**
     * Joins the files one after another, in list order.
     */
    fun concatAudio(srcPaths: List<String>, destPath: String): Array<String> {
        val cmd = arrayListOf("ffmpeg", "-y")
        val filter = StringBuilder()
        srcPaths.forEachIndexed { index, path ->
            cmd += listOf("-i", path)
            filter.append("[").append(index).append(":a]")
        }
        filter.append("concat=n=").append(srcPaths.size).append(":v=0:a=1[out]")
        cmd += listOf("-filter_complex", filter.toString(), "-map", "[out]", destPath)
        return cmd.toTypedArray()
    }

    /**
     * Loops the numbered images (imagePattern, e.g. "dir/image%d.png") under the audio for
     * duration (an FFmpeg time, e.g. "00:01:05").
     */
    fun buildImageToVideoCommand(imagePattern: String, audioPath: String, duration: String, outPath: String): Array<String> {
        return arrayOf(
            "ffmpeg", "-y", "-framerate", "10", "-stream_loop", "-1", "-i", imagePattern,
            "-i", audioPath, "-t", duration, "-c:v", "libx264", "-pix_fmt", "yuv420p",
            "-c:a", "aac", "-shortest", outPath
        )
    }

    private fun msToSeconds(ms: Long): String = String.format(Locale.US, "%.3f", ms / 1000.0)
}
