package com.solnero.androidrecorder.module.file.inter

import com.solnero.androidrecorder.data.items.FileExtItem

/**
 * Implemented by the owner of a file list. Item actions pass the position, while progress and show
 * changes pass the new value instead.
 */
interface FileAdapterCallback {
    fun onFileItemClick(fileItem: FileExtItem, position: Int)
    fun onFileProgressChanged(fileItem: FileExtItem, progress: Int)
    fun onFileItemEdit(fileItem: FileExtItem, position: Int)
    fun onFileItemDelete(fileItem: FileExtItem, position: Int)
    fun onFileItemShare(fileItem: FileExtItem, position: Int)
    fun onFileItemShowChanged(fileItem: FileExtItem, visibility: Boolean)

    /** A folder row tapped; only lists that hold folders (the file page) act on it. */
    fun onFolderItemClick(fileItem: FileExtItem, position: Int) {}
}
