/*
 * Defines the entry points a purchase can start from, each tied to an integer code, and turns a
 * stored code back into its entry.
 */
package com.solnero.androidrecorder.data.enums

import androidx.annotation.IntRange

enum class EnBuySourcePage(@IntRange(from = 0, to = 5) val value: Int) {
    /**
     * 主页录音转写
     */
    RECORD_AND_TRANSLATING(0),

    /**
     * 录音转写批量转写入口
     */
    IMPORT_AUDIO(1),

    /**
     * 语音转文字
     */
    VOICE_TRANSLATE(2),

    /**
     * 文字转语音
     */
    TEXT_TO_VOICE(3),

    /**
     * 视频转写
     */
    VIDEO_TO_TEXT(4),

    /**
     * 快捷入口
     */
    SHORT_CUT(5),

    /**
     * 图片转文字
     */
    IMAGE_TO_TEXT(6);


    companion object {
        /**
         * Matches codes one by one rather than by ordinal, and any code outside 0 to 6, such as -1
         * or 7, falls through the when and yields RECORD_AND_TRANSLATING.
         */
        fun toEnum(value: Int): EnBuySourcePage {
            when (value) {
                0 -> return RECORD_AND_TRANSLATING
                1 -> return IMPORT_AUDIO
                2 -> return VOICE_TRANSLATE
                3 -> return TEXT_TO_VOICE
                4 -> return VIDEO_TO_TEXT
                5 -> return SHORT_CUT
                6 -> return IMAGE_TO_TEXT
            }
            return RECORD_AND_TRANSLATING
        }
    }

    fun value(): Int {
        return this.value
    }
}
