package com.solnero.androidrecorder.network.audioexat

/**
 * The server could not separate the voice from the accompaniment (task code 100603).
 */
class VoiceSeparateException(message: String?) : Exception(message)
