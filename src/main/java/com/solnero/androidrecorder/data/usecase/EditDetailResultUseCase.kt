package com.solnero.androidrecorder.data.usecase

import com.hd.subtitle.srt.util.Subtitle

/**
 * 转写结果详情实体
 */
data class EditDetailResultUseCase(
    var subtitles: MutableList<Subtitle>,
    val currentTimeInPlay: Double,
) : UseCase
