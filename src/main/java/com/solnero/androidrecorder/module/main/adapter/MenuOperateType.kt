/*
 * Menu operations, each with a fixed integer code: 1 through 9, then 11 and 12, with no entry for
 * 10.
 */
package com.solnero.androidrecorder.module.main.adapter

enum class MenuOperateType(val value: Int) {

    AUDIO_TO_TEXT(1),

    CLOUD_SAVE(2),

    /** 剪切 */
    AUDIO_TO_CUT(3),

    /** 重命名 */
    AUDIO_RENAME(4),

    /** 移动 */
    AUDIO_MOVE(5),

    /** 删除 */
    AUDIO_DELETE(6),

    /** 重命名文件夹 */
    AUDIO_RENAME_FOLDER(7),

    /** 删除文件夹 */
    AUDIO_DELETE_FOLDER(8),

    /** 分享私密链接 */
    SHARE_PRIVATE_LINK(9),

    /** 音频转换 */
    AUDIO_CONVERSION(11),

    /** 音频拆分 */
    AUDIO_SPLIT(12),
}
