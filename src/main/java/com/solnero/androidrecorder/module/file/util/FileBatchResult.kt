/*
 * Pairs the folder list and the file list from one batch listing.
 */
package com.solnero.androidrecorder.module.file.util

import com.solnero.androidrecorder.data.items.FileExtItem

data class FileBatchResult(
    val folderList: List<FileExtItem>,
    val fileList: List<FileExtItem>
)
