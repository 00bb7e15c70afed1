/*
 * Collects string constants naming the file and feature types the recorder works with, from
 * folders and plain recordings to audio editing, conversion and transcription tools. Each value is
 * spelled exactly like its constant name, so a string passed around or stored can be checked
 * against these constants with plain equality.
 */
package com.solnero.androidrecorder.data.enums

/**
 * With SOURCE retention the annotation itself is not kept in compiled classes, while each const
 * value is inlined as a plain string wherever it is read.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EnFileType {
    /**
     * Values here are compared as text, so editing a string changes which existing strings match
     * it even if the constant name stays the same.
     */
    companion object {
        /**
         * 文件夹类型
         */
        const val FOLDER: String = "FOLDER"

        /**
         * 录音类型
         */
        const val RECORDER: String = "RECORDER"

        /**
         * 语音变声
         */
        const val AUDIO_CHANGE_VOICE: String = "AUDIO_CHANGE_VOICE"

        /**
         * 音频格式转换
         */
        const val AUDIO_CONVERSION: String = "AUDIO_CONVERSION"

        /**
         * 音频裁减
         */
        const val AUDIO_CUT: String = "AUDIO_CUT"

        /**
         * 音频提人声和伴奏
         */
        const val AUDIO_EXTRACT_HUMAN_VOICE: String = "AUDIO_EXTRACT_HUMAN_VOICE"

        /**
         * 音频合并
         */
        const val AUDIO_MERGE: String = "AUDIO_MERGE"

        /**
         * 音频混音
         */
        const val AUDIO_MIXING: String = "AUDIO_MIXING"

        /**
         * 音频分割
         */
        const val AUDIO_SPLIT: String = "AUDIO_SPLIT"

        /**
         * 音频提左右声道
         */
        const val AUDIO_STEREO_SEPARATION: String = "AUDIO_STEREO_SEPARATION"

        /**
         * 音频变双声道
         */
        const val AUDIO_STEREO_SURROUND: String = "AUDIO_STEREO_SURROUND"

        /**
         * 音频合成
         */
        const val AUDIO_STEREO_SYNTHESIS: String = "AUDIO_STEREO_SYNTHESIS"

        /**
         * 文件添加
         */
        const val ADD_FILE: String = "ADD_FILE"

        /**
         * Like its neighbours, the value repeats the constant's own name.
         */
        const val GET_MUSIC: String = "GET_MUSIC"

        /**
         * 录音添加
         */
        const val RECORDER_PROMPT: String = "RECORDER_PROMPT"

        const val AUDIO_EXTRACT_APM: String = "AUDIO_EXTRACT_APM"

        /**
         * 边录边译
         */
        const val RECORD_AND_TRANSLATING: String = "RECORD_AND_TRANSLATING"

        const val AUDIO_PLAYBACK: String = "AUDIO_PLAYBACK"

        /**
         * 图片转音频
         */
        const val IMAGE_TO_AUDIO: String = "IMAGE_TO_AUDIO"

        /**
         * 视频转音频
         */
        const val VIDEO_TO_AUDIO: String = "VIDEO_TO_AUDIO"

        /**
         * 视频转文字
         */
        const val VIDEO_TO_TEXT: String = "VIDEO_TO_TEXT"

        /**
         * 语音变声机
         */
        const val VOICE_CHANGER_RECORDER: String = "VOICE_CHANGER_RECORDER"

        /**
         * 同声传译
         */
        const val SIMULTANEOUS_INTERPRETATION: String = "SIMULTANEOUS_INTERPRETATION"

        /**
         * 语音转文字
         */
        const val VOICE_TRANSLATE: String = "VOICE_TRANSLATE"

        /**
         * 文字转语音
         */
        const val TEXT_TO_VOICE: String = "TEXT_TO_VOICE"

        /**
         * 图片转文字
         */
       const val IMAGE_TO_TEXT: String = "IMAGE_TO_TEXT"
    }
}
