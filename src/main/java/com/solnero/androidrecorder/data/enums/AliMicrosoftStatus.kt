/*
 * Pairs a status value with the translation server reporting it.
 */
package com.solnero.androidrecorder.data.enums

data class AliMicrosoftStatus (
    val enTranslateServer: EnTranslateServer,
    val status: EnAliMicrosoftStatus
)
