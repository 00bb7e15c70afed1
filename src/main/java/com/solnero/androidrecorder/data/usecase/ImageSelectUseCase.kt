/*
 * Wraps one AlbumImageItem as an immutable UseCase that compares by its value.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.AlbumImageItem

data class ImageSelectUseCase(val albumImageItem: AlbumImageItem) : UseCase
