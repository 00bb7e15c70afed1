package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

/**
 * 文件item 事件
 */
class FileAdapterEventUseCase(val fileItem: FileExtItem, val eventType: Int) : UseCase {
}
