/*
 * Pairs an EnAudioOperateResult with optional text; content may be null.
 */
package com.solnero.androidrecorder.data.ui

class AudioOperateResult(
    val result: EnAudioOperateResult,
    val content: String?
)
