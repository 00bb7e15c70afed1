/*
 * Holds the string constants used as event names for recording which main feature a user opens,
 * plus one for app start time. Each value is the event text itself, so editing a value changes the
 * name every caller reports under. Most values carry the 主功能_ prefix; the last four do not.
 */
package com.solnero.androidrecorder.function.statistics.shence;

/**
 * 主要功能事件录入
 */
public class HdMainFunctionEvents {

    /**
     * Private constructor: the class holds only static constants and nothing creates an instance
     * of it.
     */
    private HdMainFunctionEvents() {}

    //应用程序启动时间
    public static final String MAIN_START_TIME = "应用程序启动时间";
    //主功能_实时录音转文字
    public static final String MAIN_FUNCTION_RECORDING_AND_TRANSLATING = "主功能_实时录音转文字";
    //主功能_语音翻译
    public static final String MAIN_FUNCTION_VOICE_TRANSLATE = "主功能_语音翻译";
    //主功能_文本翻译
    public static final String MAIN_FUNCTION_TEXT_TRANSLATE = "主功能_文本翻译";
    //主功能_文字转语音
    public static final String MAIN_FUNCTION_TEXT_TO_VOICE = "主功能_文字转语音";
    //主功能_变声变调
    public static final String MAIN_FUNCTION_AUDIO_CHANGE_VOICE = "主功能_变声变调";
    //主功能_音频分割
    public static final String MAIN_FUNCTION_AUDIO_SPLIT = "主功能_音频分割";
    //主功能_音频剪辑
    public static final String MAIN_FUNCTION_AUDIO_CUT = "主功能_音频剪辑";
    //主功能_音频合并
    public static final String MAIN_FUNCTION_AUDIO_MERGE = "主功能_音频合并";
    //主功能_音频混合
    public static final String MAIN_FUNCTION_AUDIO_MIXING = "主功能_音频混合";
    //主功能_音频转文字
    public static final String MAIN_FUNCTION_AUDIO_TO_TEXT = "主功能_音频转文字";
    //主功能_视频转音频
    public static final String MAIN_FUNCTION_VIDEO_TO_AUDIO = "主功能_视频转音频";
    //主功能_视频转文字
    public static final String MAIN_FUNCTION_VIDEO_TO_TEXT = "主功能_视频转文字";
    //主功能_图片转语音
    public static final String MAIN_FUNCTION_IMG_TO_VOICE = "主功能_图片转语音";
    //主功能_人声提取
    public static final String MAIN_FUNCTION_AUDIO_EXTRACT_HUMAN_VOICE = "主功能_人声提取";
    //主功能_伴奏提取
    public static final String MAIN_FUNCTION_AUDIO_EXTRACT_APM = "主功能_伴奏提取";
    //主功能_音频格式转换
    public static final String MAIN_FUNCTION_AUDIO_CONVERSION = "主功能_音频格式转换";
    //音频倒放
    public static final String MAIN_FUNCTION_AUDIO_PLAYBACK = "音频倒放";
    //立体声分离
    public static final String MAIN_FUNCTION_AUDIO_STEREO_SEPARATION = "立体声分离";
    //立体声合成
    public static final String MAIN_FUNCTION_AUDIO_STEREO_SYNTHESIS = "立体声合成";
    //立体声环绕
    public static final String MAIN_FUNCTION_AUDIO_STEREO_SURROUND = "立体声环绕";
}
