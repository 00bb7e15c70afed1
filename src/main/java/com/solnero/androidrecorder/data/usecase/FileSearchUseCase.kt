/*
 * Wraps a single read-only FileExtItem reference as a UseCase value.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

data class FileSearchUseCase(val fileItem: FileExtItem) : UseCase
