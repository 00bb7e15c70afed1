/*
 * Tags a result string with its source server and result type.
 */
package com.solnero.androidrecorder.data.enums

data class AliMicrosoftResult (
    val enTranslateServer: EnTranslateServer,
    val type: EnAliMicrosoftResultType,
    val result: String
)
