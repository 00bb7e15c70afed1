package com.solnero.androidrecorder.module.file.inter

import com.solnero.androidrecorder.data.enums.EnFileSource

/**
 * Reports a chosen audio file, with its source, its audioUrl and its index.
 */
interface AudioFileSelectInterface {
    /**
     * 回调
     *
     * @param source   source
     * @param audioUrl audioUrl
     * @param index    index
     */
    fun onAudioFileSelected(
        source: EnFileSource,
        audioUrl: String,
        index: Int
    )
}
