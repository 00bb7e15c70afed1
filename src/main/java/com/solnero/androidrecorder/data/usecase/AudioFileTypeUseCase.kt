package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity

/**
 * 音频文件选择类型对应的使用case
 */
data class AudioFileTypeUseCase(
    var audioFileSelectType: AudioFileSelectActivity.AudioFileSelectType
):UseCase
