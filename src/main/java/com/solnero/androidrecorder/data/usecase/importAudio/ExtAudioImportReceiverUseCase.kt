package com.solnero.androidrecorder.data.usecase.importAudio

import com.solnero.androidrecorder.data.usecase.UseCase

/**
 * 功能：导入音频的时候，扩展程序发送的广播消息用例
 */

class ExtAudioImportReceiverUseCase(
    val filePath: String,
    val fileType: EnImportFileType,
    val code: ExtAudioImportReceiverCode,
    // 是否是缓存的消息
    var isCache: Boolean
) :
    UseCase
