/*
 * Carries editable text with two HashSet collections of FileExtra; both sets are val references
 * but can still be changed.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtra
import java.util.HashSet

data class RecognizeEditUseCase(
    var editContent: String,
    val fileExtraSet: HashSet<FileExtra>,
    val fileExtraList: HashSet<FileExtra>,
) : UseCase
