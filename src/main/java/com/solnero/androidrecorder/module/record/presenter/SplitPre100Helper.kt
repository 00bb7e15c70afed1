/*
 * Splits a string into an ordered list of FileExtra pieces, cutting at each given separator in
 * turn. split applies the separators one after another, and splitAll passes every current piece
 * through splitExtra. Pieces whose isExtra() is true pass through whole.
 */
package com.solnero.androidrecorder.module.record.presenter

import com.solnero.androidrecorder.data.items.FileExtra
import java.util.ArrayList

/**
 * 按照字符串分割成字句
 */
object SplitPre100Helper {

    private fun splitExtra(text: FileExtra, splitStr: FileExtra): List<FileExtra> {
        //判断如果是扩展字符，则不可以分割
        if (text.isExtra()) {
            return arrayListOf(text)
        }
        val res: MutableList<FileExtra> = ArrayList()
        // Example: original "a,b," split by "," gives "a", "b", "". This adds a, sep, b, sep: the
        // empty last part is dropped, but the separator before it is kept.
        val splitList = text.original.split(splitStr.extra)
        splitList.forEachIndexed { index, s ->
            if (s.isNotEmpty()) {
                res.add(FileExtra("", s))
            }
            if (index != splitList.size - 1) {
                res.add(splitStr)
            }
        }
        return res
    }

    private fun splitAll(text: List<FileExtra>, splitStr: FileExtra): List<FileExtra> {
        val res: MutableList<FileExtra> = ArrayList()
        for (l in text) {
            res.addAll(splitExtra(l, splitStr))
        }
        return res
    }


    fun split(text: String, splitStr: List<FileExtra>): List<FileExtra> {
        // Starts as one piece holding the whole text with an empty first field; an empty separator
        // list returns it unchanged.
        var res: List<FileExtra> = arrayListOf(FileExtra("", text))
        for (ss in splitStr) {
            res = splitAll(res, ss)
        }
        return res
    }
}
