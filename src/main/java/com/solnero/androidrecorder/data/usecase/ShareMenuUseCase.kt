package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

/**
 * description : 更多菜单的点击事件
 */
data class ShareMenuUseCase(
    val fileItem: FileExtItem,// 文件实例,不要修改!!
    val menuType: EnShareMenuType// 更多菜单点击事件类型
) : UseCase
