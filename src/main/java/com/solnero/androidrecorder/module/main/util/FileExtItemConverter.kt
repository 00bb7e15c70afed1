/*
 * Reads a recording's state string as an integer code, where 0 means success and -1 means absent
 * or unreadable.
 */
package com.solnero.androidrecorder.module.main.util

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.nullToEmpty

/**
 *  用于FileExtItem的转换函数
 */
class FileExtItemConverter {
    companion object

    /**
     * 是否录制成功
     */
    fun isRecordSuccess(item: FileExtItem): Boolean {
        // A null state becomes empty, so it yields -1 and counts as not successful.
        val status = parseRecordStatus(item.state.nullToEmpty())
        return status == 0
    }

    /**
     * 解析录制的状态
     */
    fun parseRecordStatus(strStatus: String?): Int {
        // Empty input returns -1, the same as unparsable text, so callers cannot tell the two
        // apart.
        if (strStatus == null || strStatus.isEmpty()) {
            return -1
        }
        var status = -1
        // For example, "0" gives 0, "3" gives 3, and "ok" or " 0" throws, is logged and leaves -1.
        try {
            status = Integer.parseInt(strStatus)
        } catch (e: Exception) {
            LOG.e("FileExtItemConverter", "translateRecordStatusString $strStatus")
        }
        return status
    }
}
