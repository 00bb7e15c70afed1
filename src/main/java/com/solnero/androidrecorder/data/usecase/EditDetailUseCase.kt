package com.solnero.androidrecorder.data.usecase

import com.hd.subtitle.srt.util.Subtitle

/**
 * . 结果转译实体
 */
data class EditDetailUseCase(
    val audioPath: String,
    var subtitles: MutableList<Subtitle>,
    val currentTimeInPlay: Long,
) : UseCase
