/*
 * Wraps one FileExtItem in a UseCase, and the item reference can be reassigned.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

data class FileExtItemCase(var item: FileExtItem) : UseCase
