package com.solnero.androidrecorder.data.usecase

/**
 * Asks the text-to-voice page to show the voice choice.
 */
class VoiceDialogUseCase : UseCase
