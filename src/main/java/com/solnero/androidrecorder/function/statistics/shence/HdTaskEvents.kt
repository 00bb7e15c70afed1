/*
 * Defines string constants that label audio editing and conversion tasks, image and text
 * conversions, and file import. The string values themselves are the labels, so editing one
 * changes the text that callers use.
 */
package com.solnero.androidrecorder.function.statistics.shence

object HdTaskEvents {
    const val TASK_AUDIO_CROP = "音频剪辑"
    const val TASK_AUDIO_SPLIT = "音频分割"
    const val TASK_AUDIO_CHANGE_VOICE = "变声变调"
    const val TASK_AUDIO_MERGE = "音频合并"
    const val TASK_AUDIO_AUTO_SPLIT = "音频自动分割"
    const val TASK_AUDIO_PLAYBACK = "音频倒放"
    const val TASK_AUDIO_STEREO_SEPARATION = "立体声分离"
    const val TASK_AUDIO_STEREO_SURROUND = "立体声环绕"
    const val TASK_AUDIO_STEREO_SYNTHESIS = "立体声合成"
    const val TASK_AUDIO_CONVERSION = "音频格式转换"
    const val TASK_AUDIO_MIXING = "音频混合"
    const val TASK_AUDIO_TO_TEXT = "音频转文字"
    const val TASK_AUDIO_EXTRACT_APM = "伴奏提取"
    const val TASK_AUDIO_EXTRACT_HUMAN_VOICE = "人声提取"
    const val TASK_IMAGE_TO_VOICE = "图片转语音"
    const val TASK_IMAGE_TO_TEXT = "图片转文字"
    const val TASK_TEXT_TO_VOICE = "文字转语音"

    /**
     * Kept apart from the processing-task labels above.
     */
    const val TASK_IMPORT_FILE = "导入文件"
}
