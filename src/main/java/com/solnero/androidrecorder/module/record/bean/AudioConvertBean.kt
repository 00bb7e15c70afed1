/*
 * Extends BaseResponse with a FileExtItem and an output path. The extension starts as a fresh
 * FileExtItem and the path as an empty string, and only the extension can be read back.
 */
package com.solnero.androidrecorder.module.record.bean

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.network.beans.translate.BaseResponse

class AudioConvertBean : BaseResponse() {

    private var title : String = ""
    private var fileExt: FileExtItem = FileExtItem()
    private var outputPath = ""

    fun getFileExt(): FileExtItem {
        return fileExt
    }

    fun setFileExt(fileExt: FileExtItem) {
        this.fileExt = fileExt
    }

    fun setOutputPath(path:String) {
        this.outputPath = path
    }
}
