/*
 * Carries a FileExtItem with a Long position, curPos, as one UseCase value.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

data class FrameFlagUseCase(val audioInfoItem: FileExtItem, val curPos: Long) : UseCase
