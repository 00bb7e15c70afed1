/*
 * Kinds of picker files, each with a distinct integer used as the selector's default request code.
 */
package com.solnero.androidrecorder.function.file.selector

enum class EnSystemFileType(val value: Int) {
    VIDEO(101),
    AUDIO(102),
    IMAGE(103),
    OTHER(104),
}
