/*
 * UseCase carrying a mutable list of ScanFileBean entries and a save path that may be null.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean

data class AllAudioImportUseCase(
    val mutableList: MutableList<ScanFileBean>,
    val mSavePath: String?,
) : UseCase
