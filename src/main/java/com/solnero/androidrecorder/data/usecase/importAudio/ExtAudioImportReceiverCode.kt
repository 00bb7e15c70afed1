package com.solnero.androidrecorder.data.usecase.importAudio

/**
 * 外部分享导入结果: how receiving an audio file shared into the app went.
 */
enum class ExtAudioImportReceiverCode {
    SUCCESS,
    RECEIVE_SHARE_SUCCESS,
    IMPORT_URL_NULL,
    PARSE_URL_FAIL,
    FILE_PATH_NULL,
    SECURITY_FAIL,
    NON_PERMISSION,
    PERMISSION_NOT_GRANTED
}
