/*
 * Holds an optional folder name as a UseCase value, and null is allowed.
 */
package com.solnero.androidrecorder.data.usecase

data class FileSearchEnterUseCase(val folderName: String?) : UseCase
