/*
 * Outcomes returned by the share helpers; Txt means the source is plain text and is not shared as
 * subtitles.
 */
package com.solnero.androidrecorder.function.app.share

enum class EnShareResult {
    Success,
    Fail,
    NotExist,
    //不可分享类型
    Txt
}
