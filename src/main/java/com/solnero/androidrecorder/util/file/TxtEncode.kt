/*
 * Lists text encoding choices as bare constants with no charset behavior.
 */
package com.solnero.androidrecorder.util.file

enum class TxtEncode {
    GB2312,
    UTF_16,
    Unicoce,
    Utf_8
}
