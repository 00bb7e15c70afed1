package com.solnero.androidrecorder.data.usecase

/**
 * Put when the picked image has been handled, so the album screen closes itself.
 */
class ImageAlbumFinishUseCase : UseCase
