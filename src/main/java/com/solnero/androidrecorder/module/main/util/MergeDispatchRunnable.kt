/*
 * A Runnable that merges the PCM files in files into path through model, choosing by path's
 * extension: an MP3 extension goes to concatPcmFiles, and anything else goes to mergeToWav. All
 * three fields must be set before run is called.
 */
package com.solnero.androidrecorder.module.main.util

import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import java.io.File

 internal class MergeDispatchRunnable : Runnable {

     lateinit var model: MergePcmToWavModel
     lateinit var path: String
     lateinit var files: List<String>

    override fun run() {
        if (AudioFormat.MP3.format == File(path).getExtensionLowCase()) {
            model.concatPcmFiles(files, path)
        } else {
            model.mergeToWav(files, path)
        }
    }
}
