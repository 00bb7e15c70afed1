/*
 * Orders files by last-modified time, oldest first; missing files report 0 and sort first.
 */
package com.solnero.androidrecorder.util.file

import java.io.File
import java.util.Comparator

class FileTimeAscComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
            val lastModified = o1.lastModified()
            val otherLastModified = o2.lastModified()
            // Explicit comparison avoids narrowing a Long difference to Int.
            return if (lastModified < otherLastModified) {
                -1
            } else if (lastModified == otherLastModified) {
                0
            } else {
                1
            }
    }
}
