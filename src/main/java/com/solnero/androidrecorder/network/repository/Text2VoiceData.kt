/*
 * Serializable text-to-voice result holding a file link and a task id, both nullable.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class Text2VoiceData(
    val file_link: String?,
    val task_id: String?
):Serializable
