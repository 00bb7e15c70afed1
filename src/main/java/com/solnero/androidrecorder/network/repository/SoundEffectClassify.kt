/*
 * Serializable pair of a sound-effect category id and name.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class SoundEffectClassify(
    val classifyid: String,
    val classifyname: String,

) : Serializable
