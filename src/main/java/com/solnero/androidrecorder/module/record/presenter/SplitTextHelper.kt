/*
 * Holds a private list of separator strings: sentence punctuation in ASCII and full-width forms,
 * commas, newline and space.
 */
package com.solnero.androidrecorder.module.record.presenter

object SplitTextHelper {
    /**
     * 分隔符集合
     */
    private val separators: ArrayList<String> = arrayListOf(
        ".",
        "。",
        "!",
        "!",
        "?",
        "？",


        ",",
        "，",
        "\n",
        " "
    )

}
