package com.solnero.androidrecorder.data.usecase

/**
 * Put when the merge selection changed on the search screen, so the merge screen reloads it.
 */
class UpdateFileMergeUseCase : UseCase
