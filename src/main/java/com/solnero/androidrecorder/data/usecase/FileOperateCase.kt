package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.enums.EnFileExtItemOperateType
import com.solnero.androidrecorder.data.items.FileExtItem

/**
 * 文件item 事件
 */
data class FileOperateCase(
    @EnFileExtItemOperateType
    var operateType: Int,
    var fileExtItem: FileExtItem
) : UseCase
