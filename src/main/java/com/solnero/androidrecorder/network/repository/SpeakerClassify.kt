/*
 * Serializable speaker category holding an id, a display name and an integer order number.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class SpeakerClassify(
    val classifyid: String,
    val classifyname: String,
    val orderno: Int
):Serializable
