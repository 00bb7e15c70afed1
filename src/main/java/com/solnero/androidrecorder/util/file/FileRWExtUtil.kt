/*
 * Wraps file work in static helpers that report failure through return values or a callback
 * instead of throwing. moveFile tries a rename and falls back to copyFile plus deleting the
 * source. Text is read and written as UTF-8, with saveToText and readFile adding Gson JSON on the
 * IO dispatcher. readShorts decodes a whole file as little-endian 16-bit values.
 */
package com.solnero.androidrecorder.util.file

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.callback.FileMoveCallback
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileRWExtUtil {

    private const val TAG = "FileRWExtUtil"

    /**
     * @param oldPath 原文件路径
     * @param newPath 复制后路径
     */
    @JvmStatic
    fun copyFile(oldPath: String, newPath: String): Boolean {
        // Returns true once the copy finishes, and false after any exception, which is only
        // logged.
        LOG.e(TAG, "copyFile oldPath:$oldPath newPath:$newPath")
        var out: FileOutputStream? = null
        try {
            val oldFile = File(oldPath)  //文件路径 (例如：sdcard/haha.mp3)
            if (!oldFile.exists()) {   //文件不存在返回true
                return true
            }
            val inByte = ByteArray(1444)
            var length: Int
            val inStream = FileInputStream(oldPath)
            //文件存在时
            inStream.use {
                // The destination is opened after the source, so failing to open the source leaves
                // the destination untouched.
                out = FileOutputStream(newPath) //目标文件 (例如：mnt/sdcard/haha.mp3)
                // Only the bytes actually read are written, so a 3000-byte file typically copies
                // as 1444, 1444 and 112.
                while (it.read(inByte).also { len -> length = len } != -1) {
                    out!!.write(inByte, 0, length)
                }
            }

            return true
        } catch (e: Exception) {
            LOG.e(TAG, "copyFile oldPath:$oldPath newPath:$newPath")
        } finally {
            IOUtil.closeOutputStream(out)
        }
        return false
    }

    /**
     * Reports the outcome only through callback: onFileMoved with the resulting file, or
     * showMessage when the source is missing, the target is already in the library, or rename and
     * copy both fail.
     */
    @JvmStatic
    fun moveFile(
        srcFile: File,
        destFile: File,
        destFolder: File,
        callback: FileMoveCallback
    ) {
        //判断原文件是否存在
        if (!srcFile.exists() || !srcFile.isFile) {
            callback.showMessage(R.string.move_file_fail_file_not_exist)
            return
        }
        //判断目标文件夹是否存在,不存在时创建该文件夹
        if (!destFolder.exists()) {
            destFolder.mkdirs()
        }
        val originTargetFilePath = destFolder.absolutePath + File.separator + srcFile.name
        // This returned path drives the library check, the log and the copy fallback.
        val destFilePath = FileConfigManager.getUniqueFilePathInDir(originTargetFilePath, destFolder.absolutePath)
        if (FileExtItemDbUtil.isFileDbExist(destFilePath)) {
            // 目标文件已在语音库中存在时，提示无法移动
            callback.showMessage(R.string.move_file_fail_file_library_exist)
            return
        }
        //删除目标文件，当文件存在的时候
        FileUtils.deleteFile(destFile)
        LOG.e(TAG, "移动到 ${destFilePath}")
        // renameTo returns false rather than throwing when it cannot rename, for example across
        // storage volumes.
        if (srcFile.renameTo(destFile)) {
            //文件移动成功
            callback.onFileMoved(destFile)
        } else {
            //重命名失败时，改为拷贝文件
            val srcFilePath = srcFile.absolutePath

            //复制文件
            val copyResult = copyFile(srcFilePath, destFilePath)
            if (copyResult) {
                // Deleting only after a successful copy leaves the original intact when copying
                // fails.
                srcFile.delete()
                callback.onFileMoved(File(destFilePath))
            } else {
                //文件移动失败
                callback.showMessage(R.string.move_file_fail)
            }
        }
    }


    /**
     * An odd trailing byte is dropped, so 5 bytes give 2 shorts; little-endian bytes 0x34, 0x12
     * give 0x1234.
     */
    private fun toShortArray(bytes: ByteArray?, byteOrder: ByteOrder): ShortArray? {
        if (bytes == null) {
            return null
        }
        val shorts = ShortArray(bytes.size / 2)
        ByteBuffer.wrap(bytes).order(byteOrder).asShortBuffer()[shorts]
        return shorts
    }

    /**
     * 读取整个文件内容
     * @param filePath 文件存放路径
     * @return 内容
     */
    @JvmStatic
    fun readFileText(filePath: String?): String {
        if (filePath == null || filePath.isEmpty()) {
            return ""
        }
        val stringBuilder = StringBuilder()
        var bufferedReader: BufferedReader? = null
        var inputStreamReader: InputStreamReader? = null
        try {
            FileInputStream(filePath).use {
                val streamReader = InputStreamReader(it, StandardCharsets.UTF_8)
                inputStreamReader = streamReader
                val reader = BufferedReader(streamReader)
                bufferedReader = reader
                while (true){
                    // readLine strips each terminator and a newline follows every line, so
                    // "a\r\nb" reads back as "a\nb\n".
                    val line = reader.readLine() ?: break
                    stringBuilder.append(line)
                    stringBuilder.append("\n")
                }
            }
        }catch (e: Exception) {
            // 读取失败时返回已读取的内容
        } finally {
            IOUtil.closeBufferedReader(bufferedReader)
            IOUtil.closeInputStreamReader(inputStreamReader)
        }

        return stringBuilder.toString()
    }

    /**
     * Creates or truncates path and writes text as UTF-8; any exception, such as a null path, is
     * printed and yields false.
     */
    @JvmStatic
    fun saveText(text: String?, path: String?): Boolean {
        var bufferedWriter: BufferedWriter? = null
        var outputStreamWriter: OutputStreamWriter? = null
        try {
            FileOutputStream(path).use {
                val writer = OutputStreamWriter(it, StandardCharsets.UTF_8)
                outputStreamWriter = writer
                val buffered = BufferedWriter(writer)
                bufferedWriter = buffered
                buffered.write(text)
                // Flushed outermost first so buffered characters reach the file before use closes
                // the stream.
                buffered.flush()
                writer.flush()
                it.flush()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            IOUtil.closeBufferedWriter(bufferedWriter)
            IOUtil.closeOutputStreamWriter(outputStreamWriter)
        }
        return false
    }


    /**
     * The buffer is sized from the channel; an empty or unreadable file leaves bytes null, so the
     * result is null.
     */
    fun readShorts(filePath: String?): ShortArray? {
        var bytes: ByteArray? = null
        val file = File(filePath)
        try {
            FileInputStream(file).use { fileInputStream ->
                val channel = fileInputStream.channel
                val bf = ByteBuffer.allocate(channel.size().toInt())
                while (channel.read(bf) > 0) {
                    bytes = bf.array()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return toShortArray(bytes, ByteOrder.LITTLE_ENDIAN)
    }

    /**
     * Empty whenever the path is null or empty or readShorts returns null.
     */
    fun readShortList(filePath: String?): List<Short> {
        if (filePath == null || filePath.isEmpty()) {
            return ArrayList()
        }
        val shorts = readShorts(filePath) ?: return ArrayList()
        val shortList: MutableList<Short> = ArrayList()
        for (s in shorts) {
            shortList.add(s)
        }
        return shortList
    }

    /**
     * A null obj serializes to the text null.
     */
    suspend fun saveToText(obj: Any?, path: String?): Boolean = withContext(Dispatchers.IO){
        return@withContext saveText(Gson().toJson(obj), path)
    }

    fun shortArrayToList(shorts: ShortArray): MutableList<Short> {
        val shortList: MutableList<Short> = java.util.ArrayList()
        for (s in shorts) {
            shortList.add(s)
        }
        return shortList
    }

    /**
     * 读取Text文本文件
     */
    suspend inline fun <reified T> readFile(filePath: String): T? = withContext(Dispatchers.IO) {
        try {
            val readFileText = readFileText(filePath)
            Gson().fromJson<T>(readFileText, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

}
