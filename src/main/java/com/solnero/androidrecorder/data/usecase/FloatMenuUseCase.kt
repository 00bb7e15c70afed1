/*
 * Pairs a FileExtItem with a MenuOperateType in one UseCase value, and data-class equality
 * compares both fields.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.module.main.adapter.MenuOperateType

data class FloatMenuUseCase(val fileItem: FileExtItem, val menuOperateType: MenuOperateType) :
    UseCase
