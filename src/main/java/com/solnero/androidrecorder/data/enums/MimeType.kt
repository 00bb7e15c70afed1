package com.solnero.androidrecorder.data.enums

/**
 * Image types picked from the album.
 */
enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    HEIC("image/heic")
}
