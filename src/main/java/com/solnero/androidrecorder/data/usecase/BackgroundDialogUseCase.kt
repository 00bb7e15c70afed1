package com.solnero.androidrecorder.data.usecase

/**
 * Asks the text-to-voice page to show the background music choice.
 */
class BackgroundDialogUseCase : UseCase
