/*
 * Callback interface that receives a moved file, or a string-resource message to show.
 */
package com.solnero.androidrecorder.util.file.callback

import androidx.annotation.StringRes

import java.io.File

interface FileMoveCallback {
  fun onFileMoved(newFile: File)
  fun showMessage(@StringRes msgId: Int)
}
