/*
 * Wraps a list of TagBean items in a read-only property as a UseCase value.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.module.record.bean.TagBean

data class RefreshTagUseCase(
    val tagList: List<TagBean>
) : UseCase
