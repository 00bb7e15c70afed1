/*
 * Function object that returns a new FolderBatchDeleteModel on every invocation, never a shared
 * one.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.util.FolderBatchDeleteModel

internal object FolderBatchDeleteModelInitializer : () -> FolderBatchDeleteModel {
    override fun invoke(): FolderBatchDeleteModel = FolderBatchDeleteModel()
}
