/*
 * Copies a bundled sample MP3 and its SRT subtitle file from the assets "demo" folder into the
 * app's internal files directory, then records both paths in the database as a single file entry.
 * The destination names come from string resources. The import runs only while the ProfileFree
 * demo-audio flag is set. That flag is cleared before any copying starts. The database row is
 * written only after both copies finish without an IOException.
 */
package com.solnero.androidrecorder.module.start.util

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileFree
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.setFileSource
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

//加载默认音频
class LoadDemoAudioModel {
    companion object

    //初始默认音频资源
    fun importDemoAudio(context: Context) {
        LOG.i("LoadDemoAudioModel", "initDemoAudio")

        if (ProfileFree.getInstance().isAddDemoAudio()) {
            LOG.i("LoadDemoAudioModel", "导入默认音频资源")
            // The flag is cleared before the copy, so a later call skips the import even if the
            // copy below throws.
            ProfileFree.getInstance().isAddDemoAudio = false

            val assetsManager = context.assets
            try {
                val filesDir = context.filesDir
                // The file name comes from a string resource, so it depends on the resources in
                // effect at import time; for example, filesDir/<sample_audio>.mp3.
                val toFilePath = filesDir.toString() + File.separator + context.getString(
                    R.string.sample_audio
                ) + ".mp3"
                val toRecognizeFilePath = filesDir.toString() + File.separator + context.getString(
                    R.string.sample_txt
                ) + ".srt"
                val fromFilePath = "demo" + File.separator + "示例音频.mp3"
                val fromRecognizeFilePath = "demo" + File.separator + "示例文本.srt"
                // demo is a folder in assets.
                FileOutputStream(toFilePath).use { fos ->
                    assetsManager.open(fromFilePath).use { `is` ->
                        var len: Int
                        val buffer = ByteArray(1024)
                        // read returns -1 at end of stream, and only len bytes are written because
                        // the last chunk can be short; a 2500-byte asset is written as 1024, 1024,
                        // then 452 bytes.
                        while (`is`.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                        }
                        fos.flush()

                        //识别
                        val targetFile = File(toRecognizeFilePath)
                        FileUtils.prepareFile(targetFile)
                        // The subtitle copy is nested inside the MP3 stream's use block, so the
                        // MP3 output stays open until the subtitle copy and the insert finish.
                        FileOutputStream(targetFile).use { fos1 ->
                            assetsManager.open(fromRecognizeFilePath).use { `is` ->
                                var len: Int
                                val buffer = ByteArray(1024)
                                while (`is`.read(buffer).also { len = it } != -1) {
                                    fos1.write(buffer, 0, len)
                                }
                                fos1.flush()
                                //数据库插入
                                val data = FileExtItem()
                                data.setFileType("ADD_FILE")
                                data.setFilePath(toFilePath)
                                data.setRecognizeFilePath(toRecognizeFilePath)
                                data.setState("2")

                                // The highlight flag and source value are set on the item before
                                // it is handed to insertOrReplace.
                                data.setFileHighLightState(true).setFileSource(1).insertOrReplace()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught here, and only its message is logged.
                LOG.e("LoadDemoAudioModel", "initDemoAudio  " + e.message)
            }
        }
    }
}
