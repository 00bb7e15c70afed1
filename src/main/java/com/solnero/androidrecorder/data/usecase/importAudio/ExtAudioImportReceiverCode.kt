package com.solnero.androidrecorder.data.usecase.importAudio

/**
 * 外部分享导入结果: how receiving an audio file shared into the app went.
 */
enum class ExtAudioImportReceiverCode {
    RECEIVE_SHARE_SUCCESS,
    IMPORT_URL_NULL,
    FILE_PATH_NULL,
    NON_PERMISSION
}
