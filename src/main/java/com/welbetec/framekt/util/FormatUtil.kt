/*
 * Turns raw values into display text: masked phone numbers, byte sizes with units, timestamps,
 * hh:mm:ss durations and video-quality labels. formatDate is the only method that uses shared
 * state, the single SimpleDateFormat field. The others build their result from their arguments
 * alone.
 */
package com.welbetec.framekt.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale

object FormatUtil {

    /** Callers reach the object also as FormatUtil.instance. */
    val instance get() = this

    /**
     * The pattern puts three spaces between date and time. Locale.US keeps the digits ASCII
     * whatever the device language.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd   HH:mm", Locale.US)

    fun maskPhoneNumber(phoneNum:String):String{
        // Strings of seven characters or more have indices 3 to 6 replaced by "*": "13812345678"
        // becomes "138****5678". Shorter or empty input comes back unchanged.
        if (!TextUtils.isEmpty(phoneNum)&& phoneNum.length>6)
        {
            val value = StringBuilder()
            phoneNum.forEachIndexed { i, c ->
                if (3<=i && 6>=i){
                    value.append("*")
                }else{
                    value.append(c)
                }
            }
            return value.toString()
        }
        return phoneNum
    }
    /**
     * 格式化文件大小
     *
     * @param size
     * @return
     */
    fun formatFileSize(size: Long): String {
        var fileSizeString = ""
        // GB and MB show two decimals through String.format in the default locale. KB uses integer
        // division, so 1536 gives "1KB" and 1572864 gives "1.50MB". A negative size falls into the
        // "B" branch.
        if (size >= 1024 * 1024 * 1024) {//判断是否大于1GB
            val temp = size.toFloat() / (1024.0f * 1024.0f * 1024.0f)
            fileSizeString = String.format("%.2f", temp) + "GB"
        } else if (size >= 1024 * 1024) {//如果当前Byte的值大于等于1048576为MB单位
            val temp = size.toFloat() / (1024 * 1024).toFloat()//将其转换成MB
            fileSizeString = String.format("%.2f", temp) + "MB"
        } else if (size >= 1024) {//如果当前Byte的值大于等于1024为KB单位
            val temp = size / 1024
            fileSizeString = temp.toString() + "KB"
        } else if (size < 1024) {
            fileSizeString = size.toString() + "B"
        } else {
            fileSizeString = "0" + "KB"
        }
        return fileSizeString
    }

    fun formatDate(time: Long): String {
        return simpleDateFormat.format(Date(time))
    }

    fun formatDuration(timeMs: Long): String {
        val mFormatBuilder = StringBuilder()
        // A new Formatter is built on each call, so calls share nothing.
        val mFormatter = Formatter(mFormatBuilder, Locale.getDefault())

        // Fractions of a second are dropped, and hours do not wrap: 3725000 ms gives "01:02:05",
        // and 90000000 ms gives "25:00:00".
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hour = totalSeconds / 3600
        mFormatBuilder.setLength(0)
        return mFormatter.format("%02d:%02d:%02d", hour, minutes, seconds).toString()
    }

    fun getVideoQuality(width: Int, height: Int): String {

        // The first match wins on either dimension, so 2560x1440 is "2K" and 1280x720 is "720P".
        // Any size that matches none of the checks, 0 included, is labelled "1080P".
        return if (width == 2560 || height == 2560) {
            "2K"
        } else if (width == 720 || height == 720) {
            "720P"
        } else if (width == 480 || height == 480) {
            "480P"
        } else {
            "1080P"
        }
    }
}
