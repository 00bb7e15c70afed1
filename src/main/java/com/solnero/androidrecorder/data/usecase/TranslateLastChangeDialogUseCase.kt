package com.solnero.androidrecorder.data.usecase

/**
 * Asks the translate page to show the language choice for the last changed side.
 */
class TranslateLastChangeDialogUseCase : UseCase
