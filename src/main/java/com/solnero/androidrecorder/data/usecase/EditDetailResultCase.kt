/*
 * Wraps a reassignable, mutable ArrayList of Subtitle objects as a UseCase value.
 */
package com.solnero.androidrecorder.data.usecase

import com.hd.subtitle.srt.util.Subtitle

import java.util.ArrayList

data class EditDetailResultCase(
    var subtitles: ArrayList<Subtitle>
) : UseCase
