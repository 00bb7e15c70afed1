/*
 * Holds one cut from a source file: its id, source and destination paths, and start and end times.
 */
package com.solnero.androidrecorder.module.main.util

/**
 * 自动拆分使用实体
 */
class AutoSplitBean(
        val id : Long,  //被截取文件id
        private val srcPath : String,   //被截取文件地址
        val destPath : String,  //截取后文件地址
        val startTime : Long,   //起始时间
        val endTime : Long, //结束时间
) {
    /**
     * srcPath is private, so this string is the only place it is read.
     */
    override fun toString(): String {
        return ("id=" + id + " srcPath="+ srcPath + " destPath=" +destPath + " startTime=" +startTime + " endTime="+ endTime)
    }
}
