package com.solnero.androidrecorder.module.record.activity

/**
 * 语音转文字返回数据的状态
 */
enum class EnSpeechTranscriberStatus {
    /**
     * Listed in the order one segment passes through, so reordering changes the ordinal values.
     */
    SPEECH_START,    // 一段话开始
    A_STRING_START,  // 语句的识别开始
    A_STRING_CHANGING, // 识别结果有变化
    A_STRING_END,   // 语句的识别结束
    SPEECH_END,      // 本段话结束
    CHANNEL_CLOSE,
    SPEECH_FAIL,;

}
