package com.solnero.androidrecorder.util.log

/**
 * 定义统计日志.
 */
enum class EnLogType {
  /**语音转文字日志*/
  TextToVoiceLog,

  /**文件转文字日志*/
  FileTranslateLog,

  /**默认值*/
  Default,
}
