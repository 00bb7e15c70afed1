/*
 * Checks whether a file starts with one fixed 10-byte signature, by hex-encoding its first bytes
 * and comparing the resulting text.
 */
package com.solnero.androidrecorder.function.file.scan.util

import java.io.IOException
import java.io.RandomAccessFile

object RecoverUtil {


    private var folderPattern = "/[a-z0-9]{32}"


    private fun toHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder()
        if (src == null || src.isEmpty()) {
            return null
        }
        for (aSrc in src) {
            // Masking with 0xFF drops sign extension and the padding keeps two digits: byte -1
            // becomes FF, byte 10 becomes 0A.
            val v: Int = aSrc.toInt() and 0xFF
            val hv: String = Integer.toHexString(v).uppercase()
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        println("HexString: $stringBuilder")
        return stringBuilder.toString()
    }

    fun hasMagicHeader(path: String): Boolean {
        return try {
            val ssss = RandomAccessFile(path, "r")
            val headerBtyes = ByteArray(10)
            // A file shorter than ten bytes leaves the rest of the buffer zero; any IOException
            // makes the result false.
            ssss.use { it.read(headerBtyes) }
            val headerStr = toHexString(headerBtyes)
            "02232153494C4B5F5633" == headerStr
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

}
