package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus
import com.solnero.androidrecorder.data.items.FileExtItem
import java.io.File

/**
 * 识别结果通知
 */
data class RecognizeResultCase(
    var item: FileExtItem,
    var type: EnResultStatus,
    var state: EnVoiceToSrtStatus?,
    var throwable: Throwable,
    var file: File?
) : UseCase
