/*
 * Request body carrying the audio URL to submit for extraction.
 */
package com.solnero.androidrecorder.network.audioexat

/**
 * audio_url is mutable and must be given, since it has no default.
 */
data class VoiceExtractionReq(var audio_url: String) : BaseRequestBean()
