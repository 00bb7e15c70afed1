/*
 * Adds three task strings to BaseResponse; data-class equality ignores the inherited code and
 * message.
 */
package com.solnero.androidrecorder.network.beans.translate

data class UploadPraResponse(
    val tasktag: String,
    val tasktoken: String,
    val timestamp: String
) : BaseResponse()
