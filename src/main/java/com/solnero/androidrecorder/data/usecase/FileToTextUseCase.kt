/*
 * Carries one read-only text string as a UseCase value.
 */
package com.solnero.androidrecorder.data.usecase

data class FileToTextUseCase(val content: String) : UseCase
