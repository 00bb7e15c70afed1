/*
 * Value type for one image's file name and path, compared by both.
 */
package com.solnero.androidrecorder.data

data class AlbumImageItem(
    val fileName : String,
    val filePath : String
)
