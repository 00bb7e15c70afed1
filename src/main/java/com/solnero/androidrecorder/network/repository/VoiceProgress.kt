/*
 * Pairs a mutable playback progress value with its duration.
 */
package com.solnero.androidrecorder.network.repository

data class VoiceProgress(var progress: Int, var duration: Int)
