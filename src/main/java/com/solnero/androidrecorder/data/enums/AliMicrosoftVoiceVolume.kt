/*
 * Holds an integer code and a byte array; it compares by identity.
 */
package com.solnero.androidrecorder.data.enums

class AliMicrosoftVoiceVolume(
    val ret: Int,
    val bytes: ByteArray
)
