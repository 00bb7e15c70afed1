package com.solnero.androidrecorder.data.enums

/**
 * 工具枚举类
 */
enum class EnToolsFragmentClick {
    /**
     * Entries carry no explicit codes, so inserting or reordering them shifts ordinal() and the
     * order values() returns.
     */
    VoiceTranslate, Recorder, VideoToAudio, VideoToText, ImgToText, ImgToAudio, AudioConversion, TextToVoice,

    // 音视频剪辑
    AudioMerge, AudioSplit, AudioCut, RecorderPrompt,

    // 实时变声
    VoiceChangerRecorder,

    // 同声传译
    SimultaneousInterpretation, RecordAndTranslating,

    // 混音实验室
    ImportExternalAudio, AudioMixing,

    // 音频处理实验室
    AudioExtractApm,//回声消除
    AudioExtractHumanVoice,//提取人声

    // 唱响实验室
    AudioChangeVoice, // 变声
    AudioPlayBack, // 伴奏

    // 立体实验室
    AudioStereoSurround, // 环绕音生成
    AudioStereoSeparation, // 左右声道分离
    AudioStereoSynthesis; // 左右声道合成

}
