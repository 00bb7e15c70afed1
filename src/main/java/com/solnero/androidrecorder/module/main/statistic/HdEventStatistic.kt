/*
 * Builds HdFile records that describe a file-processing task and hands each one to
 * HdSensorsUtil.trackHdEventFile with a new HdContextProperties. Every tracker resolves its two
 * label resources to strings through the Context. It then fills in IO direction, extension, size,
 * duration and result as far as that variant allows. The two List<String> helpers supply extension
 * and size for the multi-file variant.
 */
package com.solnero.androidrecorder.module.main.statistic

import android.content.Context

import androidx.annotation.StringRes

import com.solnero.androidrecorder.function.statistics.shence.HdSensorsUtil
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.util.file.getMb
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdFile
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult

import java.io.File

/**
 * 文件处理操作记录
 */

fun List<String>.totalFileSize() :Float{
    // This sums File.length() byte counts as a float, and a missing path adds 0. A float keeps
    // whole numbers exact only up to 16,777,216, so larger totals are rounded.
    var fileSize = 0f
    for (path in this) {
        File(path).length().let {
            fileSize += it
        }
    }
    return fileSize
}

fun List<String>.joinFileExtensions() :String{
    var fileNames = ""
    for (path in this) {
        // Extensions are appended with no separator, so several files give one run-together
        // string. An empty list returns the starting value unchanged.
        fileNames+= File(path).getExtensionLowCase()
    }
    return fileNames
}
//一级页面——二级页面——三级页面——功能执行结果
fun trackHdEventFileWithDuration(context: Context, @StringRes hdAName: Int, @StringRes hdName: Int, hdIO: HdIO, file: File, hdDuration:Int, hdResult: HdTaskResult) {
    val hdFile = HdFile()
    hdFile.hd_aname =context.getString( hdAName)
    hdFile.hd_name =context.getString( hdName)
    hdFile.hd_io = hdIO

    // Size comes from getMb here, while the list variant uses the raw byte total from
    // totalFileSize.
    hdFile.hd_ext=file.getExtensionLowCase()
    hdFile.hd_size=file.getMb()
    hdFile.hd_duration=hdDuration
    hdFile.hd_result = hdResult

    HdSensorsUtil.trackHdEventFile(hdFile,HdContextProperties())
}
/**
 * This is the same as the duration variant, except hd_duration keeps whatever value HdFile()
 * starts with.
 */
fun trackHdEventFileWithoutDuration(context: Context, @StringRes hdAName: Int, @StringRes hdName: Int, hdIO: HdIO, file: File, hdResult: HdTaskResult) {
    val hdFile = HdFile()
    hdFile.hd_aname =context.getString( hdAName)
    hdFile.hd_name =context.getString( hdName)
    hdFile.hd_io = hdIO

    hdFile.hd_ext=file.getExtensionLowCase()
    hdFile.hd_size=file.getMb()
    hdFile.hd_result = hdResult

    HdSensorsUtil.trackHdEventFile(hdFile,HdContextProperties())
}

//一级页面——二级页面——三级页面——功能执行结果
fun trackHdEventFileList(context: Context, @StringRes hdAName: Int, @StringRes hdName: Int, hdIO: HdIO, list: List<String>, hdDuration: Int, hdResult: HdTaskResult) {
    val hdFile = HdFile()
    hdFile.hd_aname =context.getString( hdAName)
    hdFile.hd_name =context.getString( hdName)
    hdFile.hd_io = hdIO

    hdFile.hd_ext=list.joinFileExtensions()
    hdFile.hd_size=list.totalFileSize()
    hdFile.hd_duration=hdDuration
    hdFile.hd_result = hdResult

    HdSensorsUtil.trackHdEventFile(hdFile,HdContextProperties())
}

//一级页面——二级页面——三级页面——功能执行结果
fun trackHdEventFileLimit(context: Context, @StringRes hdAName: Int, @StringRes hdName: Int,hdDuration: Int) {
    val hdFile = HdFile()
    hdFile.hd_aname =context.getString( hdAName)
    hdFile.hd_name =context.getString( hdName)
    hdFile.hd_duration=hdDuration
    // No file is involved, so extension and size stay unset. IO and result are fixed to Input and
    // Success.
    hdFile.hd_io=HdIO.Input
    hdFile.hd_result = HdTaskResult.Success

    HdSensorsUtil.trackHdEventFile(hdFile,HdContextProperties())
}
