/*
 * Request body describing one chunk of a file upload.
 */
package com.solnero.androidrecorder.network.audioexat

/**
 * All four fields are immutable and required, with no defaults.
 */
data class UploadChunk(
    val filemd5: String,
    val chunksize: Int,
    val chunkindex: Int,
    val chunkcount: Int
) : BaseRequestBean()
