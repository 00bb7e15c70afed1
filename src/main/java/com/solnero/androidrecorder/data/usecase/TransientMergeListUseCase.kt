package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem
import java.util.LinkedList

/**
 * description : 临时的合并列表
 */

class TransientMergeListUseCase(
    val selectList: LinkedList<FileExtItem>
) : UseCase
