/*
 * Named, serializable list of background voices; id is outside data-class equality.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class BackGroundVoiceData(
    val name: String,
    val list: List<BackGroundVoice>
) : Serializable {
    var id: String = ""
}
