/*
 * Callback contract through which a scanner reports its status, flat file lists, grouped file
 * lists and string-resource messages, each tagged with a scan type string and, except for status,
 * the search keyword.
 */
package com.solnero.androidrecorder.function.file.scan.callback

import com.solnero.androidrecorder.function.file.scan.bean.EnScanStatus
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import java.util.concurrent.ConcurrentHashMap

interface AudioScannerCallback {
    fun onFileListUpdated(enScanType: String, keyWord: String, fileList: List<ScanFileBean>)
    fun onStatusChanged(enScanType: String, scanStatus: EnScanStatus)
    fun onScanMessage(scanType: String, keyWord: String, msg: Int)
    fun onGroupedResult(enScanType: String, keyWord: String, groupedFiles: ConcurrentHashMap<String, ArrayList<ScanFileBean>>)
}
