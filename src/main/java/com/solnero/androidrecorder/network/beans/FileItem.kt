/*
 * Holds one file entry: id, name, path, directory flag and image number.
 */
package com.solnero.androidrecorder.network.beans

data class FileItemKt(
    var id: Int,
    var name: String,
    var path: String,
    var isDirectory: Boolean,
    var image: Int
)
