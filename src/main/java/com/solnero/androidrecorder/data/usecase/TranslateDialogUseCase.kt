package com.solnero.androidrecorder.data.usecase

/**
 * Asks the translate page to show its language choice; enTranslateSet says which side (1 source, 2 target).
 */
class TranslateDialogUseCase(val enTranslateSet: Int) : UseCase
