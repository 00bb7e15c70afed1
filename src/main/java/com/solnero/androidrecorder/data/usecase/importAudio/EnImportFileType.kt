/*
 * Four categories for an imported file, including an Unknown value.
 */
package com.solnero.androidrecorder.data.usecase.importAudio

enum class EnImportFileType {
    Video, Audio, Document, Unknown
}
